/*
 * Declares native setters that take device id, spreader and version strings for native code.
 */
package com.kk8.phz.activity;

public class Helper 
{
	public static native void setDeviceId(String id);
	public static native void setSpreader(String spreader);
	public static native void setVersion(String version);
	
	public Helper()
	{
		
	}
}
