/*
 * Drives CommonPay.Common_Pay as the game would and checks, through the billing classes' log lines
 * and the toasts, which SDK each operator and amount goes to, how order numbers are built and
 * signed and how each answer is shown. Each test launches LoadingLoginActivity first and sets the
 * SDKs' static answers itself.
 */
package com.kk8.phz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kk8.phz.activity.LoadingLoginActivity;
import com.kk8.phz.pay.CommonPay;
import com.kk8.phz.pay.SkyPay;
import com.skymobi.pay.sdk.SkyPayServer;
import com.vsofo.vpaysmszf.SDKAPI;
import com.wanpu.pay.PayConnect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PayTest
{
	@Before
	public void launch()
	{
		Robolectric.buildActivity(LoadingLoginActivity.class).setup();
	}

	/**
	 * These are the values the classes start with; static fields would otherwise carry a paid
	 * answer into the next test.
	 */
	@After
	public void unpaid()
	{
		SDKAPI.resultCode = 101;
		PayConnect.resultCode = -1;
		PayConnect.resultString = "未支付";
		PayConnect.payType = 0;
		SkyPayServer.payStatus = 101;
	}

	/** The game calls from its one thread; here each call has a thread of its own, on which SkyPay makes its handler anew. */
	private static void fromGame(Runnable call) throws Exception
	{
		// Clearing the log lets Start.logs() see only this call, so each route or result is
		// checked alone.
		ShadowLog.clear();
		ReflectionHelpers.setStaticField(SkyPay.class, "mPayHandler", null);
		Start.fromGame(call);
	}

	private static void pay(String operator, int money) throws Exception
	{
		Start.phone("860000000000001", operator);
		// Player 10001 and game key 3, which is why the order numbers below start with 500_3_.
		fromGame(() -> CommonPay.Common_Pay("10001", money, 3));
	}

	@Test
	public void rechargeGoesBySimOperatorForFiveAndTenYuanElseToWanpu() throws Exception
	{
		// Each row is operator, yuan, expected SDK: 46000, 46002 and 46007 pay 5 or 10 yuan by
		// SDKAPI, 46001, 46003 and 20404 by SkyPayServer, and an unknown operator or 20 or 2 yuan
		// by PayConnect.
		String[][] routes = {{"46000", "5", "SDKAPI"}, {"46002", "10", "SDKAPI"}, {"46007", "5", "SDKAPI"},
				{"46001", "5", "SkyPayServer"}, {"46003", "10", "SkyPayServer"}, {"20404", "5", "SkyPayServer"},
				{"99999", "5", "PayConnect"}, {"46000", "20", "PayConnect"}, {"46001", "2", "PayConnect"}};
		for (String[] route : routes)
		{
			pay(route[0], Integer.parseInt(route[1]));
			for (String sdk : new String[] {"SDKAPI", "SkyPayServer", "PayConnect"})
				assertEquals(Arrays.toString(route) + " " + sdk, sdk.equals(route[2]), Start.logs(sdk).contains("pay"));
		}
	}

	@Test
	public void orderNumberIsGameKeyAndTimeCutTo21Characters()
	{
		// Times taken before and after bracket the call, so a second passing in between still
		// matches.
		String before = new SimpleDateFormat("MMddHHmmss").format(new Date());
		String order = CommonPay.getOutOrderNo(3);
		String after = new SimpleDateFormat("MMddHHmmss").format(new Date());
		assertTrue(order, order.matches("500_3_(" + before + "|" + after + ")-?\\d+") && order.length() <= 21);
		// "500_123456789_" is already 14 characters, so only 7 of the time remain before the cut
		// at 21.
		String longKey = CommonPay.getOutOrderNo(123456789);
		assertEquals("500_123456789_", longKey.substring(0, 14));
		assertEquals(21, longKey.length());
	}

	@Test
	public void yhxfSignsTheCallbackAndShowsEachResult() throws Exception
	{
		String[] shown = {"支付请求已提交，请返回账户查询余额。", "未支付", "未支付", "请到收件箱接收短信，并回复确认支付。", "未支付"};
		for (int code = 100; code <= 104; code++)
		{
			SDKAPI.resultCode = code;
			pay("46000", 5);
			assertEquals(shown[code - 100], ShadowToast.getTextOfLatestToast());
		}
		// fromGame() clears the log before each pay, so the URL matched is the one from the last
		// call, code 104.
		Matcher url = Pattern.compile("Server_App\\.aspx\\?mz=5&md5=(\\w+)&uid=10001&oid=([\\w-]+)\n").matcher(Start.logs("SDKAPI"));
		assertTrue(url.find());
		// The signature is MD5 of amount, sign key, player and order id run together, as 32
		// lowercase hex digits with leading zeros kept.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(("5YOUR_SIGN_KEY10001" + url.group(2)).getBytes());
		assertEquals(String.format("%032x", new BigInteger(1, md5)), url.group(1));
	}

	@Test
	public void wanpuChargesInYuanAndConfirmsOnlyWhenPaid() throws Exception
	{
		pay("46000", 20);
		assertTrue(Start.logs("PayConnect").contains(": 20.0 yuan for 金币 (金币充值), notify http://api.paygame.example/pay/WanpuPay/"));
		assertEquals("未支付", ShadowToast.getTextOfLatestToast());
		assertFalse(Start.logs("PayConnect").contains("confirmed"));
		PayConnect.resultCode = 0;
		PayConnect.resultString = "支付成功";
		PayConnect.payType = 2;
		pay("46000", 20);
		assertEquals("支付成功：20.0元", ShadowToast.getTextOfLatestToast());
		// (?s) lets .* cross lines; the last two lines must be the pay view's close, then the
		// confirmation with pay type 2.
		assertTrue(Start.logs("PayConnect").matches("(?s).*pay view closed\nconfirmed order 500_3_[-\\d]+ paid by type 2\n"));
	}

	@Test
	public void skyPayPicksThePayPointAndShowsTheResult() throws Exception
	{
		pay("46001", 5);
		// 5 yuan is sent as price 500 at pay point 2, with the player in reserved1.
		assertTrue(Start.logs("SkyPayServer").matches("(?s).*payPointNum=2&.*&price=500&orderId=500_3_.*&reserved1=10001&.*"));
		assertEquals(Arrays.asList("付费调用成功", "付费失败！原因：1"), Start.toasts());
		SkyPayServer.payStatus = 102;
		pay("46001", 10);
		assertTrue(Start.logs("SkyPayServer").contains("payPointNum=3&"));
		assertEquals("付费成功10元", ShadowToast.getTextOfLatestToast());
		// The routes send 2 yuan to PayConnect, so pay point 1 is reached only by calling
		// SkyPay.pay directly.
		fromGame(() -> SkyPay.pay("10001", 2, "500_3_0000000000"));
		assertTrue(Start.logs("SkyPayServer").contains("payPointNum=1&"));
	}

	@Test
	public void skyPayHandleShowsTheErrorCodeOfAFailure()
	{
		SkyPay.SkyPayHandle handle = new SkyPay.SkyPayHandle();
		// Without an error_code field the failure shows reason 0; with one, its value is shown.
		handle.handleMessage(handle.obtainMessage(1000, "msg_code=100&pay_status=101&pay_price=500"));
		assertEquals("付费失败！原因：0", ShadowToast.getTextOfLatestToast());
		handle.handleMessage(handle.obtainMessage(1000, "msg_code=101&error_code=7"));
		assertEquals("付费失败！原因：7", ShadowToast.getTextOfLatestToast());
	}
}
