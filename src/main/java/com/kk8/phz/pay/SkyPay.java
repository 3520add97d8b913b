/*
 * Starts an SMS payment through SkyPayServer and reports the outcome with toasts. pay lazily
 * creates one shared SkyPayHandle and initializes the server with it. It then builds a signed
 * order from fixed merchant settings plus the amount, order id and player id, adds the unsigned
 * order fields, and starts the payment activity on gContext. The server later sends results to the
 * handler as message 1000, whose text is a list of key=value pairs joined by &.
 */
package com.kk8.phz.pay;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.kk8.phz.activity.LoadingLoginActivity;
import com.skymobi.pay.sdk.SkyPayServer;
import com.skymobi.pay.sdk.SkyPaySignerInfo;

import java.util.HashMap;
import java.util.Map;

public class SkyPay {
	
	/**
	 * Parses result strings only for message 1000; other messages are ignored.
	 */
	public static class SkyPayHandle extends Handler{
		
		public static final String STRING_PAY_PRICE="pay_price"; //实际支付金额，以分为单位
		public static final String STRING_PAY_STATUS="pay_status"; //返回码，101： 失败，102： 成功
		public static final String STRING_MSG_CODE="msg_code"; //处理分支标识，100： 支付过程回来的消息
		public static final String STRING_ERROR_CODE="error_code";
		public static final String STRING_CHARGE_STATUS="3rdpay_status";
		
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			if (msg.what == 1000) //this is SkyPay Info
			{
				String retInfo = (String)msg.obj;
				Map<String, String> map = new HashMap<String, String>();
				// Splitting on & and = yields alternating keys and values, so
				// msg_code=100&pay_status=102&pay_price=500 becomes three pairs.
				String[] keyValues = retInfo.split("&|=");
				for(int i = 0; i<keyValues.length; i+=2)
				{
					map.put(keyValues[i], keyValues[i+1]);
				}
				// Code 100 marks a message from the payment flow; any other code is reported as a
				// failure with its error_code.
				if( Integer.parseInt(map.get(STRING_MSG_CODE)) == 100) //支付过程回来的消息
				{
					if(null != map.get(STRING_PAY_STATUS))
					{
						int pay_status = Integer.parseInt(map.get(STRING_PAY_STATUS));
						// pay_price is in fen, so the success toast divides by 100 with integer
						// division: 500 shows 5 yuan, and 550 also shows 5.
						int pay_price = Integer.parseInt(map.get(STRING_PAY_PRICE));
						// error_code defaults to 0 when the result omits it.
						int error_code = 0;
						if( null != map.get(STRING_ERROR_CODE))
						{
							error_code = Integer.parseInt(map.get(STRING_ERROR_CODE));
						}
						// Only 102 and 101 produce a toast; other statuses are dropped silently.
						switch(pay_status)
						{
						case 102:
						{
							Toast.makeText(LoadingLoginActivity.gContext, "付费成功" + pay_price/100 + "元", Toast.LENGTH_LONG).show();
						}
							break;
						case 101:
						{
							Toast.makeText(LoadingLoginActivity.gContext, "付费失败！原因：" + error_code, Toast.LENGTH_LONG).show();
						}
						break;
						}
						
					}	
				}
				else 
				{
					int error_code = Integer.parseInt(map.get(STRING_ERROR_CODE)); //错误码
					Toast.makeText(LoadingLoginActivity.gContext, "付费失败！原因：" + error_code, Toast.LENGTH_LONG).show();
				}				
			} 
		}
	}
	
	private static final String ORDER_INFO_PAY_METHOD = "payMethod";
	private static final String ORDER_INFO_SYSTEM_ID = "systemId";
	private static final String ORDER_INFO_CHANNEL_ID = "channelId";
	private static final String ORDER_INFO_PAY_POINT_NUM = "payPointNum";
	private static final String ORDER_INFO_GAME_TYPE = "gameType";
	private static final String ORDER_INFO_ORDER_DESC = "orderDesc";
	
	private static final String ORDER_MERCHANT_ID = "YOUR_MERCHANT_ID";
	private static final String ORDER_MERCHANT_PWD = "YOUR_MERCHANT_PASSWORD";
	private static final String ORDER_APP_ID = "YOUR_APP_ID";
	private static final String ORDER_NOTIFY_ADDRESS = "http://api.paygame.example/pay/SkyPay/Callback.aspx";
	private static SkyPayServer mSkyPayServer = null;
	private static SkyPayHandle mPayHandler = null;
	private static String mOrderInfo = null;
	private static PackageInfo packInfo = null;
	
	public static void pay(String PlayerId,final int MONEY ,String orderID)
	{
		// The handler is created once and reused, so Looper.prepare runs only on the first call,
		// for the calling thread.
		if (null == mPayHandler)
		{
			Looper.prepare();
			mPayHandler = new SkyPayHandle();
		}
		
		mSkyPayServer = SkyPayServer.getInstance();
		mSkyPayServer.init(mPayHandler);
		
		/****************************************************************
    	 * 公共参数
    	 ****************************************************************/
		String merchantPasswd = ORDER_MERCHANT_PWD;
		String merchantId = ORDER_MERCHANT_ID;
		
		// Both credentials are non-null constants, so this branch always runs.
		if (merchantId != null && merchantPasswd != null)
		{
	        String appId = ORDER_APP_ID;//"APPID";
	        String paymethod = "sms";	//支付方法
	        String appName = "百战跑胡子"; //商品名称
	        String appVersion = "1";
	        
	        try 
	        {
	        	packInfo = LoadingLoginActivity.getContext().getPackageManager().getPackageInfo(LoadingLoginActivity.gContext.getPackageName(), 0);
				// The app's versionCode replaces the default 1 when the package lookup succeeds;
				// any exception keeps 1.
				appVersion = packInfo.versionCode +"";
			} 
			catch (Exception e) {}
	        
			String systemId = "300024";
			// Converted to fen: 5 becomes 500.
			String price = "" + (MONEY * 100);
			String channelId = "daiji_BZ";
			String payType = "1";
			String notifyAddress = ORDER_NOTIFY_ADDRESS;
			
			//添加支付平台参数
			SkyPaySignerInfo skyPaySignerInfo = new SkyPaySignerInfo();
			skyPaySignerInfo.setMerchantPasswd(merchantPasswd);		//商户密码
			skyPaySignerInfo.setMerchantId(merchantId);				//商户号
			skyPaySignerInfo.setAppId(appId);						//APPID
			skyPaySignerInfo.setNotifyAddress(notifyAddress);		//通知地址
			skyPaySignerInfo.setAppName(appName);					//APP名称
			skyPaySignerInfo.setAppVersion(appVersion);				//APP版本
			skyPaySignerInfo.setPayType(payType);					//交易类型
			skyPaySignerInfo.setPrice(price);						//商品价格, 单位为分
			skyPaySignerInfo.setOrderId(orderID);					//交易订单号
			
			skyPaySignerInfo.setReserved1(PlayerId, false);		//保留字段，传入玩家ID
			
			// The pay point is chosen from the amount: 2 maps to 1, 5 to 2, and any other amount
			// to 3.
			String payPointNum;
			if(MONEY==2)
				payPointNum = "1";
			else if(MONEY==5)
				payPointNum = "2";
			else
				payPointNum = "3";
			
			String gameType = "1";
			String orderDesc = "跑胡子，赢话费！需花费N.NN元。";
			
			//获取签名订单信息
			String signOrderInfo = mSkyPayServer.getSignOrderString(skyPaySignerInfo);
			//拼接订单信息
			mOrderInfo = ORDER_INFO_PAY_METHOD + "=" + paymethod + "&" + ORDER_INFO_SYSTEM_ID + "=" + systemId+ "&" + ORDER_INFO_CHANNEL_ID + "=" + channelId + "&" +ORDER_INFO_PAY_POINT_NUM+ "=" +payPointNum + "&" + ORDER_INFO_GAME_TYPE + "=" + gameType+"&" +ORDER_INFO_ORDER_DESC+"="+orderDesc+ "&" + signOrderInfo;
			
			// The order string is the unsigned fields joined as key=value pairs with &, followed
			// by the server's signed string. A return of 0 means the payment activity was started;
			// the payment result arrives later through the handler.
			int payRet = mSkyPayServer.startActivityAndPay((Activity) LoadingLoginActivity.gContext, mOrderInfo);
		
			if (0 == payRet)
			{
				Toast.makeText(LoadingLoginActivity.gContext, "付费调用成功", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(LoadingLoginActivity.gContext, "付费调用失败" + payRet, Toast.LENGTH_LONG).show();
			}
		}
	}
	

}
