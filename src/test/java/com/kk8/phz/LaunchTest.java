/*
 * Launches LoadingLoginActivity under Robolectric and checks what it leaves behind: the game.*
 * system properties taken from the phone, the keep-screen-on flag, one PayConnect registration and
 * one update request, a single install-shortcut broadcast over two launches, and PayConnect's
 * close on destroy. Start.phone() sets the phone and Start.logs() reads the SDK calls back as
 * text.
 */
package com.kk8.phz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;

import com.kk8.phz.activity.LoadingLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup() takes the activity through create, start, resume and visible, as a tap on the
	 * launcher icon would.
	 */
	private static ActivityController<LoadingLoginActivity> launch()
	{
		return Robolectric.buildActivity(LoadingLoginActivity.class).setup();
	}

	@Test
	public void launchHandsTheGameDeviceSpreaderAndVersion()
	{
		// System properties outlive a test in the same JVM, so values left by an earlier launch
		// are cleared first.
		for (String key : new String[] {"deviceId", "spreader", "version"})
			System.clearProperty("game." + key);
		Start.phone("860000000000002", "46000");
		LoadingLoginActivity activity = launch().get();
		// The expected deviceId is "M" before the IMEI set just above.
		assertEquals("M860000000000002", System.getProperty("game.deviceId"));
		assertEquals("BZ", System.getProperty("game.spreader"));
		assertEquals("1.0", System.getProperty("game.version"));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Exact equality means the launch registered with PayConnect once, on the same channel BZ
		// it hands the game as spreader.
		assertEquals("registered app YOUR_WAPS_APP_ID on channel BZ\n", Start.logs("PayConnect"));
		assertTrue(Start.logs("UmengUpdateAgent").startsWith("update asked by com.kk8.phz"));
	}

	@Test
	public void firstLaunchAloneBroadcastsTheShortcut()
	{
		// Over two launches the test expects only one broadcast, with run/isrun true afterwards.
		launch().destroy();
		launch();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size());
		Intent shortcut = sent.get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("百战跑胡子", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("com.kk8.phz:drawable/icon", icon.resourceName);
		Intent start = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(LoadingLoginActivity.class.getName(), start.getComponent().getClassName());
		assertTrue(app.getSharedPreferences("run", 0).getBoolean("isrun", false));
	}

	@Test
	public void exitClosesWanpuPay()
	{
		ActivityController<LoadingLoginActivity> launched = launch();
		assertFalse(Start.logs("PayConnect").contains("closed"));
		launched.destroy();
		assertTrue(Start.logs("PayConnect").endsWith("closed\n"));
	}
}
