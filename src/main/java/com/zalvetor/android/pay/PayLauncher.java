/*
 * Runnable posted by PayManager.startPay that builds a payment request and starts the SDK's
 * PayProxyActivity for result with request code 199, which PayManager.onPayResult matches.
 */
package com.zalvetor.android.pay;

import android.app.Activity;
import android.content.Intent;

import com.appchina.pay.api.android.PayProxyActivity;
import com.appchina.pay.api.android.PayRequest;
import com.zalvetor.android.GameApp;

final class PayLauncher implements Runnable
{
	private final Activity activity;

	PayLauncher(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// The order id must be stored before launching because onPayResult verifies the returned
		// signature against it; e.g. account 42 and player id 255 give "42-ff-3106".
		PayManager.orderId = String.valueOf(GameApp.getInstance().accountId) + "-" + Long.toHexString(GameApp.getInstance().player.id) + "-" + "3106";
		Intent intent = new Intent(activity, PayProxyActivity.class);
		
		PayRequest requset = new PayRequest(activity);

		// 应用APP KEY
		requset.addParam("appkey", "YOUR_APP_KEY");

		// 应用模版编号
		requset.addParam("appmodkey", "YOUR_APP_MOD_KEY");

		// 应用响应秘钥KEY
		requset.addParam("appresppkey", "YOUR_APP_RESP_KEY");

		// 支付点封装编号
		requset.addParam("waresid", "YOUR_WARES_ID");

		// 支付点
		requset.addParam("ChargePoint", 1002601);

		// 商品购买数量
		requset.addParam("Quantity", 1);

		// 商户私有订单信息
		requset.addParam("exOrderNo", PayManager.orderId);

		// 商品额度信息
		requset.addParam("price", 30);

		requset.addParam("keyFlag", 1);

		// The request travels to the payment activity as its string form in the pay_url extra.
		intent.putExtra("pay_url", requset.toString());

		activity.startActivityForResult(intent, 199);
	}
}
