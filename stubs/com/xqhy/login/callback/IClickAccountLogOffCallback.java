/* Stand-in for the xqhy login SDK: told when the user taps account log-off. */
package com.xqhy.login.callback;

public interface IClickAccountLogOffCallback {
	void clickAccountLogOff();
}
