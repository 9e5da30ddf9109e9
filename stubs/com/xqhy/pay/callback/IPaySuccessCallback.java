/* Stand-in for the xqhy pay SDK: the answers of GMPayManager.getPayGame. */
package com.xqhy.pay.callback;

public interface IPaySuccessCallback {
	void payResultSuccess(int payType, String orderNo);

	void orderResultSuccess(String orderNo, int payType);

	void orderResultError(String msg);

	void payResultError(String msg);
}
