// Stand-in for Wanpu pay (a billing SDK, not rebuilt here): it logs what it is handed, reaches no
// network and answers unpaid through the caller's listener on the main thread.
package com.wanpu.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PayConnect
{
	private static final String TAG = "PayConnect";
	/** The answer pay() gives: unpaid. */
	public static int resultCode = -1;
	public static String resultString = "未支付";
	public static int payType = 0;
	private static PayConnect instance = null;

	public static PayConnect getInstance(String appId, String channel, Context context)
	{
		Log.i(TAG, "registered app " + appId + " on channel " + channel);
		instance = new PayConnect();
		return instance;
	}

	public static PayConnect getInstance(Context context)
	{
		return instance != null ? instance : getInstance(null, null, context);
	}

	public void pay(final Context context, final String orderId, String userId, final float price,
			String goodsName, String goodsDesc, String notifyUrl, final PayResultListener listener)
	{
		Log.i(TAG, "pay order " + orderId + " of user " + userId + ": " + price + " yuan for " + goodsName
				+ " (" + goodsDesc + "), notify " + notifyUrl);
		final int code = resultCode, type = payType;
		final String text = resultString, goods = goodsName;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				listener.onPayFinish(context, orderId, code, text, type, price, goods);
			}
		});
	}

	public void closePayView(Context payViewContext)
	{
		Log.i(TAG, "pay view closed");
	}

	public void confirm(String orderId, int payType)
	{
		Log.i(TAG, "confirmed order " + orderId + " paid by type " + payType);
	}

	public void close()
	{
		Log.i(TAG, "closed");
		instance = null;
	}
}
