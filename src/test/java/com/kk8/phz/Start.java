/*
 * Holds the helpers both test classes share, and a run() test that prints what a launch hands the
 * game and broadcasts and, given -Dpay, the toasts a recharge shows. Tests set the phone with
 * phone(), call in with fromGame(), then read results with logs() and toasts().
 */
package com.kk8.phz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.kk8.phz.activity.LoadingLoginActivity;
import com.kk8.phz.pay.CommonPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: Android's part, played by Robolectric. It gives the phone an IMEI and a SIM operator,
 * launches LoadingLoginActivity as the launcher does and, with -Dpay, recharges as the game does.
 * Run it with: mvn -q test -Dtest=Start [-Dimei=…] [-Doperator=…] [-Dpay=5 -Dplayer=… -DpayKey=…]
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	/** Calls into the app as the native game does, from a thread of its own, then runs out that thread's looper and the main one. */
	public static void fromGame(final Runnable call) throws InterruptedException
	{
		// If the call made a Looper here, quitSafely() before loop() runs the messages already
		// queued and then returns; looping first would never end and join() would hang.
		Thread game = new Thread(() -> {
			call.run();
			if (Looper.myLooper() != null)
			{
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}, "game");
		game.start();
		game.join();
		// Callbacks and toasts posted to the main looper run only here, after the game thread has
		// finished.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void phone(String imei, String operator)
	{
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(tm).setDeviceId(imei);
		shadowOf(tm).setSimOperator(operator);
	}

	/** The texts of the toasts shown so far, in order. */
	public static List<String> toasts()
	{
		List<String> texts = new ArrayList<>();
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
			texts.add(ReflectionHelpers.getField(shadowOf(toast), "text"));
		return texts;
	}

	/** What a tag logged so far, a line a message. */
	public static String logs(String tag)
	{
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			text.append(item.msg).append('\n');
		return text.toString();
	}

	@Test
	public void run() throws Exception
	{
		// Every log line is also printed to the console.
		ShadowLog.stream = System.out;
		phone(System.getProperty("imei", "860000000000001"), System.getProperty("operator", "46000"));
		ActivityController<LoadingLoginActivity> app = Robolectric.buildActivity(LoadingLoginActivity.class).setup();
		for (String key : new String[] {"deviceId", "spreader", "version"})
			System.out.println("handed the game: " + key + " = " + System.getProperty("game." + key));
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			System.out.println("broadcast: " + sent.getAction() + " " + sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		String money = System.getProperty("pay");
		if (money != null)
		{
			// Player defaults to 10001 and game key to 0; a -Dpay that is not a number makes
			// parseInt throw.
			fromGame(() -> CommonPay.Common_Pay(System.getProperty("player", "10001"), Integer.parseInt(money),
					Integer.getInteger("payKey", 0)));
			for (String toast : toasts())
				System.out.println("toast: " + toast);
		}
		// Destroying at the end lets the exit path, such as PayConnect's close, show in the
		// printed log.
		app.destroy();
	}
}
