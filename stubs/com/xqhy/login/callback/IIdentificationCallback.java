/* Stand-in for the xqhy login SDK: told when real-name identification succeeds. */
package com.xqhy.login.callback;

public interface IIdentificationCallback {
	void identificationSuccess(int ageStatus);
}
