// Stand-in for SkyPay (a billing SDK, not rebuilt here): it signs the order with MD5, logs what it is
// handed, sends no SMS, reaches no network and answers unpaid through the Handler given to init().
package com.skymobi.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SkyPayServer
{
	/** The answer startActivityAndPay() sends: pay_status 101 (failed) with this error code. */
	public static int payStatus = 101;
	public static int errorCode = 1;
	private static final SkyPayServer instance = new SkyPayServer();
	private Handler handler = null;

	public static SkyPayServer getInstance()
	{
		return instance;
	}

	public void init(Handler handler)
	{
		this.handler = handler;
	}

	public String getSignOrderString(SkyPaySignerInfo info)
	{
		String order = "merchantId=" + info.merchantId + "&appId=" + info.appId + "&notifyAddress=" + info.notifyAddress
				+ "&appName=" + info.appName + "&appVersion=" + info.appVersion + "&payType=" + info.payType
				+ "&price=" + info.price + "&orderId=" + info.orderId + "&reserved1=" + info.reserved1;
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest((order + info.merchantPasswd).getBytes("UTF-8"));
			return order + "&merchantSign=" + String.format("%032x", new BigInteger(1, digest));
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	public int startActivityAndPay(Activity activity, String orderInfo)
	{
		Log.i("SkyPayServer", "pay " + orderInfo);
		String price = "0";
		for (String pair : orderInfo.split("&"))
		{
			if (pair.startsWith("price="))
				price = pair.substring(6);
		}
		// The activity goes unused: no pay screen opens, and the answer is queued at once.
		handler.obtainMessage(1000, "msg_code=100&pay_status=" + payStatus + "&pay_price=" + price
				+ "&error_code=" + errorCode).sendToTarget();
		return 0;
	}
}
