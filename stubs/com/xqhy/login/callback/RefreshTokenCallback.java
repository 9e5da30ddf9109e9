/* Stand-in for the xqhy login SDK: told when the SDK renews the session token. */
package com.xqhy.login.callback;

import com.xqhy.login.bean.LoginBean;

public interface RefreshTokenCallback {
	void refreshCallback(LoginBean loginBean);
}
