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
		String far_serverCallbackUrl = serverCallbackUrl;
		String far_outTradeId =  orderID;
		String far_spName = "百战跑胡子";
		
		 //签名,用于安全校验
		String far_sign = "12345678901234567890123456789012";	//默认签名
		try 
		{
			String waterString =""+MONEY+"YOUR_SIGN_KEY"+PlayerId+far_outTradeId;
			MessageDigest md = MessageDigest.getInstance("MD5");
	        md.update(waterString.getBytes());//使用指定的字节更新摘要
	        byte[] resultByte = md.digest();//通过执行诸如填充之类的最终操作完成哈希计算      
	        
	        int j = resultByte.length;
	        StringBuffer sb = new StringBuffer(resultByte.length * 2);
	        for (int i = 0; i < resultByte.length; i++) 
	        {
	            sb.append(Character.forDigit((resultByte[i] & 0xf0) >> 4, 16));
	            sb.append(Character.forDigit(resultByte[i] & 0xf, 16));
	        }
	        far_sign = sb.toString();
		}
		catch(Exception ee){}
		far_serverCallbackUrl = far_serverCallbackUrl + "?mz=" +MONEY+ "&md5=" +far_sign+ "&uid=" +PlayerId+ "&oid=" + far_outTradeId;
        SDKAPI.startPay((Activity)LoadingLoginActivity.gContext, far_serverCallbackUrl,far_spName,
                new IPayResultCallback() {
                    @Override
                    public void onPayResult(int resultCode, String signValue,String resultInfo) {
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
