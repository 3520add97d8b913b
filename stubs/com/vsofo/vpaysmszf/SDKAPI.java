// Stand-in for the Yhxf SMS pay SDK (a billing SDK, not rebuilt here): it logs what it is handed,
// sends no SMS, reaches no network and answers unpaid through the callback on the main thread.
package com.vsofo.vpaysmszf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SDKAPI
{
	/** The answer startPay() gives: unpaid. */
	public static int resultCode = 101;
	public static String signValue = "未支付";

	public static void startPay(Activity activity, final String callbackUrl, String spName,
			final IPayResultCallback callback)
	{
		Log.i("SDKAPI", "SMS pay for " + spName + ", callback " + callbackUrl);
		final int code = resultCode;
		final String value = signValue;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				callback.onPayResult(code, value, callbackUrl);
			}
		});
	}
}
