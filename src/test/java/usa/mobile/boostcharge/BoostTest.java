/*
 * Robolectric tests that reach the boost screen through the app's own menu and check what its
 * on/off button, its Yes/No spinner and the service Srv do to the "myPrefs" keys, the radios,
 * notification 111 and other apps' background processes. Each test sets the host's plug type
 * before acting, since the expected results differ by plug type. Robolectric only records a
 * started service, so the service tests build Srv by hand from the recorded intent and drive its
 * lifecycle themselves.
 */
package usa.mobile.boostcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Jobs 5 to 9: the boost screen, its on/off button, the service Srv and Test.checkac. */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Mode 0 is MODE_PRIVATE; the tests seed and read "active" and "wifi" in the file the app is
	 * expected to share.
	 */
	SharedPreferences prefs = app.getSharedPreferences("myPrefs", 0);
	BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
	WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	NotificationManager notifications = (NotificationManager) app
			.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * Runs before each test, so the radios start enabled and an assertFalse afterwards shows the
	 * app itself switched them off.
	 */
	@Before
	public void radiosOn() {
		bluetooth.enable();
		wifi.setWifiEnabled(true);
	}

	/** The host's battery: the sticky ACTION_BATTERY_CHANGED with its plug type (0 unplugged). */
	void plug(int plugged) {
		// A sticky broadcast stays available to later ACTION_BATTERY_CHANGED registrations and is
		// delivered to receivers already registered; each call replaces the previous value.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
	}

	void installAnotherApp() {
		// Gives the kill step another package to target; killed() then returns the package last
		// passed to killBackgroundProcesses, or null if none was.
		shadowOf(app.getPackageManager()).addPackage("com.other.app");
	}

	String killed() {
		return shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.getBackgroundPackage();
	}

	/** Opens the boost screen as a user does: the launcher, then the menu's start button. */
	Test open() throws Exception {
		// Building with the intent the menu's start button fired gives the activity the same
		// extras a user would; idling then runs work posted during setup.
		Test boost = Robolectric.buildActivity(Test.class, MmTest.click(R.id.startapp)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return boost;
	}

	static int background(Test boost, int viewId) {
		// Returns the drawable resource id the background was loaded from, so it compares directly
		// with R.drawable ids.
		return shadowOf(boost.findViewById(viewId).getBackground()).getCreatedFromResId();
	}

	@org.junit.Test
	public void boostScreenShowsSavedState() throws Exception {
		Test off = open();
		assertEquals(R.drawable.act, background(off, R.id.bac));
		assertEquals(R.drawable.backoff, background(off, R.id.xxx));
		Spinner choice = off.findViewById(R.id.ddspinner);
		assertEquals(2, choice.getCount());
		assertEquals("Yes", choice.getItemAtPosition(0));
		assertEquals("No", choice.getItemAtPosition(1));

		// commit() writes synchronously, so the second open() reads active = 1.
		prefs.edit().putInt("active", 1).commit();
		Test on = open();
		assertEquals(R.drawable.des, background(on, R.id.bac));
		assertEquals(R.drawable.backon, background(on, R.id.xxx));
	}

	@org.junit.Test
	public void turnOnOnAcWithYesTurnsRadiosOffAndKillsOtherApps() throws Exception {
		plug(BatteryManager.BATTERY_PLUGGED_AC);
		installAnotherApp();
		open().findViewById(R.id.bac).performClick();

		Notification posted = shadowOf(notifications).getNotification(111);
		assertEquals(Test.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(1, prefs.getInt("active", -1));
		// The tests expect "wifi" to hold the spinner position: 0 for Yes here, 1 for No in the
		// USB test.
		assertEquals(0, prefs.getInt("wifi", -1));
		assertFalse(bluetooth.isEnabled());
		assertFalse(wifi.isWifiEnabled());
		assertEquals("com.other.app", killed());
	}

	@org.junit.Test
	public void turnOnOnUsbWithNoLeavesRadiosAndOwnProcesses() throws Exception {
		plug(BatteryManager.BATTERY_PLUGGED_USB);
		Test boost = open();
		((Spinner) boost.findViewById(R.id.ddspinner)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		boost.findViewById(R.id.bac).performClick();

		assertEquals(1, prefs.getInt("active", -1));
		assertEquals(1, prefs.getInt("wifi", -1));
		assertTrue(bluetooth.isEnabled());
		assertTrue(wifi.isWifiEnabled());
		assertNull(killed());
	}

	@org.junit.Test
	public void turnOnOnWirelessStartsServiceThatActsOnPower() throws Exception {
		plug(BatteryManager.BATTERY_PLUGGED_WIRELESS);
		installAnotherApp();
		open().findViewById(R.id.bac).performClick();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(Srv.class.getName(), started.getComponent().getClassName());
		// create() and startCommand() run the service's lifecycle, which the tests expect to
		// register its receiver.
		Robolectric.buildService(Srv.class, started).create().startCommand(0, 1);
		// Sent after the service exists so its receiver sees it; wireless power is not AC or USB,
		// so nothing is expected to be killed.
		plug(BatteryManager.BATTERY_PLUGGED_WIRELESS);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(killed());
		assertTrue(bluetooth.isEnabled());

		powerConnectedWithRadiosOn();
		assertEquals("com.other.app", killed());
		assertFalse(bluetooth.isEnabled());
		assertFalse(wifi.isWifiEnabled());

		// With the stored choice set to No, the next power-connected event is expected to leave
		// both radios on.
		prefs.edit().putInt("wifi", 1).commit();
		powerConnectedWithRadiosOn();
		assertTrue(bluetooth.isEnabled());
		assertTrue(wifi.isWifiEnabled());
	}

	@org.junit.Test
	public void turnOffStopsServiceAndClearsState() throws Exception {
		// Unplugged still lets the button start the service.
		plug(0);
		Test boost = open();
		View button = boost.findViewById(R.id.bac);
		button.performClick();
		ServiceController<Srv> srv = Robolectric
				.buildService(Srv.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		assertTrue(hasReceiver());

		button.performClick();
		assertEquals(Srv.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// The stop was only recorded, so destroy() runs onDestroy, which is expected to unregister
		// Srv.Rcv.
		srv.destroy();
		assertFalse(hasReceiver());
		assertNull(shadowOf(notifications).getNotification(111));
		assertEquals(0, prefs.getInt("active", -1));
		assertEquals(R.drawable.act, background(boost, R.id.bac));
		assertEquals(R.drawable.backoff, background(boost, R.id.xxx));
	}

	void powerConnectedWithRadiosOn() {
		// Re-enables the radios first so each event's effect is visible afresh.
		radiosOn();
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	boolean hasReceiver() {
		return shadowOf(app).getRegisteredReceivers().stream()
				.anyMatch(registered -> registered.broadcastReceiver instanceof Srv.Rcv);
	}

	@org.junit.Test
	public void checkacTrueOnlyOnAcOrUsb() {
		// AC and USB count as charging by wire; wireless and 0 (unplugged) do not.
		plug(BatteryManager.BATTERY_PLUGGED_AC);
		assertTrue(Test.checkac(app));
		plug(BatteryManager.BATTERY_PLUGGED_USB);
		assertTrue(Test.checkac(app));
		plug(BatteryManager.BATTERY_PLUGGED_WIRELESS);
		assertFalse(Test.checkac(app));
		plug(0);
		assertFalse(Test.checkac(app));
	}
}
