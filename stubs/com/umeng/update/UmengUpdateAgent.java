// Stand-in for Umeng's update agent: the update service cannot be had here, so it finds no update.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent
{
	public static void update(Context context)
	{
		// Only logs; Umeng's agent asks its server for updates.
		Log.i("UmengUpdateAgent", "update asked by " + context.getPackageName() + ": no update service here");
	}
}
