// Stand-in for the Yhxf SMS pay SDK's result callback (the billing SDK is not rebuilt here).
package com.vsofo.vpaysmszf;

public interface IPayResultCallback
{
	void onPayResult(int resultCode, String signValue, String resultInfo);
}
