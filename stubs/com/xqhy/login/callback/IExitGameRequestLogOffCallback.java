/* Stand-in for the xqhy login SDK: told when an account log-off that passed its check needs the game to exit. */
package com.xqhy.login.callback;

public interface IExitGameRequestLogOffCallback {
	void exitGameRequestLogOff();
}
