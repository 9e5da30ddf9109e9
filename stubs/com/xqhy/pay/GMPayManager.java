/*
 * Stand-in for the xqhy pay SDK, a billing service: it creates an order number for an order with a
 * trade number and a price, then answers unpaid. Nothing here switches it to paid; only test code
 * sets paid and payType.
 */
package com.xqhy.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.xqhy.pay.bean.PayBean;
import com.xqhy.pay.callback.IPaySuccessCallback;

public class GMPayManager {
	private static final String TAG = "GMPayManager";
	private static boolean paid = false;
	private static int payType = 0;

	public static void getPayGame(Activity activity, PayBean payBean, IPaySuccessCallback callback) {
		Log.d(TAG, "getPayGame: " + payBean);
		if (TextUtils.isEmpty(payBean.getTrade_no()) || TextUtils.isEmpty(payBean.getPrice())) {
			callback.orderResultError("订单缺少订单号或金额");
			return;
		}
		String orderNo = "GM" + System.currentTimeMillis() + payBean.getTrade_no();
		callback.orderResultSuccess(orderNo, payType);
		if (paid) {
			callback.payResultSuccess(payType, orderNo);
		} else {
			callback.payResultError("未支付");
		}
	}
}
