/*
 * Starts an SMS payment through SDKAPI, passing a callback URL whose query carries the amount, an
 * MD5 signature, the player id and the order id. The result callback turns the SDK's result code
 * into a toast.
 */
package com.kk8.phz.pay;

import android.app.Activity;
import android.widget.Toast;

import com.kk8.phz.activity.LoadingLoginActivity;
import com.vsofo.vpaysmszf.IPayResultCallback;
import com.vsofo.vpaysmszf.SDKAPI;

import java.security.MessageDigest;

public class Yhxf 
{
	static String serverCallbackUrl = "http://api.paygame.example/pay/YHXFPay/Server_App.aspx";
	public static void Yhxf_pay(String PlayerId,String MONEY,String orderID)
	{
		String callbackUrl = serverCallbackUrl;
		String spName = "百战跑胡子";
		
		 //签名,用于安全校验
		String sign = "12345678901234567890123456789012";	//默认签名
		// The signature is the MD5 of the amount, sign key, player id and order id concatenated in
		// that order; if hashing throws, the preset sign is kept.
		try 
		{
			String signString = MONEY+"YOUR_SIGN_KEY"+PlayerId+orderID;
			MessageDigest md = MessageDigest.getInstance("MD5");
	        md.update(signString.getBytes());//使用指定的字节更新摘要
	        byte[] resultByte = md.digest();//通过执行诸如填充之类的最终操作完成哈希计算      
	        
	        StringBuffer sb = new StringBuffer(resultByte.length * 2);
	        for (int i = 0; i < resultByte.length; i++) 
	        {
	            // Each byte becomes two lowercase hex digits, high nibble first, so 0x3A gives 3a
	            // and the 16-byte digest gives 32 characters.
	            sb.append(Character.forDigit((resultByte[i] & 0xf0) >> 4, 16));
	            sb.append(Character.forDigit(resultByte[i] & 0xf, 16));
	        }
	        sign = sb.toString();
		}
		catch(Exception ee){}
		// The query keys are mz for the amount, md5 for the signature, uid for the player id and
		// oid for the order id.
		callbackUrl = callbackUrl + "?mz=" +MONEY+ "&md5=" +sign+ "&uid=" +PlayerId+ "&oid=" + orderID;
        SDKAPI.startPay((Activity)LoadingLoginActivity.gContext, callbackUrl,spName,
                new IPayResultCallback() {
                    @Override
                    public void onPayResult(int resultCode, String signValue,String resultInfo) {
                    	// Codes 100 and 103 replace signValue with fixed messages, while 101, 102
                    	// and 104 show signValue as the SDK sent it; any other code shows nothing.
                    	if(100==resultCode)
                    	{//已提交支付请求
                    		signValue="支付请求已提交，请返回账户查询余额。";
                    		Toast.makeText(LoadingLoginActivity.gContext, signValue,Toast.LENGTH_LONG).show();
                    	}
                        if(101==resultCode)
                        {
                        	Toast.makeText(LoadingLoginActivity.gContext, signValue,Toast.LENGTH_LONG).show();
                        }
                        if(102==resultCode)
                        {
                        	Toast.makeText(LoadingLoginActivity.gContext, signValue,Toast.LENGTH_LONG).show();
                        }
                        if(103==resultCode)
                        {//需用户回复短信确认支付
                        	signValue="请到收件箱接收短信，并回复确认支付。";
                        	Toast.makeText(LoadingLoginActivity.gContext, signValue,Toast.LENGTH_LONG).show();
                        }
                        if(104==resultCode)
                        {
                        	Toast.makeText(LoadingLoginActivity.gContext, signValue,Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
