// Stand-in for SkyPay's signer info (a billing SDK, not rebuilt here): the order fields to be signed.
package com.skymobi.pay.sdk;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SkyPaySignerInfo
{
	String merchantPasswd, merchantId, appId, notifyAddress, appName, appVersion, payType, price, orderId, reserved1;

	public void setMerchantPasswd(String merchantPasswd) { this.merchantPasswd = merchantPasswd; }
	public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
	public void setAppId(String appId) { this.appId = appId; }
	public void setNotifyAddress(String notifyAddress) { this.notifyAddress = notifyAddress; }
	public void setAppName(String appName) { this.appName = appName; }
	public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
	public void setPayType(String payType) { this.payType = payType; }
	public void setPrice(String price) { this.price = price; }
	public void setOrderId(String orderId) { this.orderId = orderId; }

	public void setReserved1(String reserved1, boolean urlEncode)
	{
		this.reserved1 = urlEncode ? URLEncoder.encode(reserved1, StandardCharsets.UTF_8) : reserved1;
	}
}
