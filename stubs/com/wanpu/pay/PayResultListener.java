// Stand-in for Wanpu pay's result callback (the billing SDK is not rebuilt here).
package com.wanpu.pay;

import android.content.Context;

public interface PayResultListener
{
	void onPayFinish(Context payViewContext, String orderId, int resultCode, String resultString,
			int payType, float amount, String goodsName);
}
