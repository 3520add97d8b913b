// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here):
// a plain Activity whose static getContext() returns the running activity.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity
{
	private static Context sContext = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Unlike the engine's onCreate, no GL view is created here.
		sContext = this;
	}

	public static Context getContext()
	{
		return sContext;
	}
}
