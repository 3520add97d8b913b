/*
 * Routes a purchase to one of three payment SDK wrappers after building an order number that
 * encodes where the payment came from. Amounts of 5 and 10 are routed by the SIM operator code,
 * and every other amount goes to Waps.
 */
package com.kk8.phz.pay;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.kk8.phz.activity.LoadingLoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CommonPay 
{
	static final int PAY_FROM_HALL=0;
	static final int PAY_FROM_LEVEL_DOWN=1;
	static final int PAY_FROM_LEVEL_UP=2;
	static final int PAY_FROM_BANK_RUPT=3;
	
	static final int PAY_CHANNEL_WAPS = 0;  	//万普支付
	static final int PAY_CHANNEL_YHXF = 1;  	//易和信付
	
	final static String GAME_ID = "500";		//游戏ID
	
	public CommonPay()
	{
		
	}
	
	public static void Common_Pay(String PlayerId,int MONEY, int nPayKey)
	{
		final String orderID = getOutOrderNo(nPayKey);	//根据充值来源,生成订单号
		
		switch(MONEY)
		{
			case 5:
			case 10:
			{
				// 获取运营商代码
		        TelephonyManager telManager = (TelephonyManager)LoadingLoginActivity.gContext.getSystemService(Context.TELEPHONY_SERVICE);
		        String operator = telManager.getSimOperator();
				
				// The first code group selects Yhxf and the second selects SkyPay; an unmatched or
				// empty operator string falls through to Waps.
				if (operator.equals("46000")||operator.equals("46002")||operator.equals("46007"))
				{
					Yhxf.Yhxf_pay(PlayerId,String.valueOf(MONEY),orderID);//中国移动
				}
				else if(operator.equals("46001")||operator.equals("46003")||operator.equals("20404"))
				{
					SkyPay.pay(PlayerId, MONEY, orderID);
				}
				else
				{
					Waps.Waps_pay(PlayerId,MONEY,orderID);//调用万朴支付
				}
			}
			break;
			default:
			{
				Waps.Waps_pay(PlayerId,MONEY,orderID);//调用万朴支付
			}
			break;
				
		}
	}
	/**
	 * 生成订单号
	 * @param nPayKey 充值来源
	 */
	public static String getOutOrderNo(int nPayKey)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = GAME_ID+ "_" +nPayKey+"_";
		key = key + dateFormat.format(date);
		Random r = new Random();
		key = key + r.nextInt();
		// Capped at 21 characters: for nPayKey 2, the prefix 500_2_ plus the ten-digit date is 16
		// characters, which leaves five digits of the random int, e.g. 500_2_030514070912345.
		key = key.substring(0, Math.min(21, key.length()));
		return key;
	}
}
