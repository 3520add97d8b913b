/*
 * Sends a purchase to the PayConnect SDK with the order id, player id and amount in yuan, and
 * handles its result callback. On success the listener shows the result with the amount, closes
 * the pay view and confirms the order with PayConnect. On failure it only shows the SDK's message.
 */
package com.kk8.phz.pay;

import android.content.Context;
import android.widget.Toast;

import com.kk8.phz.activity.LoadingLoginActivity;
import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;

public class Waps 
{
	public static final String WAPS_NOTIFY_URL = "http://api.paygame.example/pay/WanpuPay/Callback.aspx";
	public static void Waps_pay(String PlayerId,int MONEY,String orderID)
	{
		// Uses the PayConnect instance registered in LoadingLoginActivity.onCreate, looked up
		// again through gContext.
		PayConnect.getInstance(LoadingLoginActivity.gContext).pay(LoadingLoginActivity.gContext,
				orderID,//订单号
                PlayerId,//用户ID
                MONEY,//金额，单位为元
                "金币",//商品名称
                "金币充值",//商品描述
                WAPS_NOTIFY_URL,//回调地址
                new MyPayResultListener());
	}
	public static class MyPayResultListener implements PayResultListener 
    {
        @Override
        public void onPayFinish(Context payViewContext,String order_id, int resultCode,
                String resultString, int payType, float amount,
                String goods_name) 
        {
            // resultCode 0 is the only success path, and confirm is sent only then.
            if (resultCode == 0) 
            {
                Toast.makeText(LoadingLoginActivity.gContext, resultString + "：" + amount + "元", Toast.LENGTH_LONG).show();
                PayConnect.getInstance(LoadingLoginActivity.gContext).closePayView(payViewContext);      
                PayConnect.getInstance(LoadingLoginActivity.gContext)
                        .confirm(order_id, payType);
            } 
            else 
            {
                Toast.makeText(LoadingLoginActivity.gContext, resultString, Toast.LENGTH_LONG).show();
            }
        }
    }
}
