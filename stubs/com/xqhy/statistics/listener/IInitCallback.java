/* Stand-in for the xqhy statistics SDK: the answer of SDKConfigure.init. */
package com.xqhy.statistics.listener;

public interface IInitCallback {
	void initSuccess();

	void initError(int code, String msg);
}
