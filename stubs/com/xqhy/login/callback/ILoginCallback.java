/* Stand-in for the xqhy login SDK: the answer of autoLogin. */
package com.xqhy.login.callback;

import com.xqhy.login.bean.LoginBean;

public interface ILoginCallback {
	void loginSuccess(LoginBean loginBean);

	void loginDefeat(int code, String msg);
}
