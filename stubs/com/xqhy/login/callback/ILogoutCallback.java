/* Stand-in for the xqhy login SDK: told when the session ends. */
package com.xqhy.login.callback;

public interface ILogoutCallback {
	void logout();
}
