/*
 * Settings screen that switches boosting on and off and keeps the state in the "active"
 * preference. Switching it on posts notification 111. If AC or USB power is already connected, it
 * acts at once: following the spinner choice it disables Bluetooth and Wi-Fi and stores "wifi" as
 * 0 or 1, then kills other apps' background processes. Without power it starts Srv to do that work
 * once charging begins. Switching it off stops Srv, cancels the notification and restores the off
 * visuals.
 */
package usa.mobile.boostcharge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.List;

public class Test extends Activity implements AdapterView.OnItemSelectedListener {
	public Button boostButton;
	public SharedPreferences sp;
	public SharedPreferences.Editor ed;
	/**
	 * Copy of the "active" preference, 0 for off and 1 for on. It is loaded in onCreate and
	 * changed only by active(View).
	 */
	int active;
	BluetoothAdapter bluetooth;
	/**
	 * Holds Yes or No from the spinner. It starts as Yes, so the radios are disabled unless
	 * another item is picked.
	 */
	String answer;
	Spinner dspinner;
	RelativeLayout layout;

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "206428672", true);

		setContentView(R.layout.menu);
		layout = findViewById(R.id.xxx);
		sp = getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE);
		boostButton = findViewById(R.id.bac);
		ed = sp.edit();

		answer = "Yes";
		dspinner = findViewById(R.id.ddspinner);
		dspinner.setOnItemSelectedListener(this);

		// Restores the saved state so the drawables match it: act/backoff when off, des/backon
		// when on.
		active = sp.getInt("active", 0);

		if (active == 0) {
			boostButton.setBackgroundResource(R.drawable.act);
			layout.setBackgroundResource(R.drawable.backoff);
		} else {
			boostButton.setBackgroundResource(R.drawable.des);
			layout.setBackgroundResource(R.drawable.backon);
		}
		StartAppAd.showAd(this);

	}

	public void active(View v) {

		if (active == 0) {
			layout.setBackgroundResource(R.drawable.backon);
			boostButton.setBackgroundResource(R.drawable.des);
			ed.putInt("active", 1);
			ed.commit();
			active = 1;
			// Tapping the notification reopens this screen. FLAG_ONE_SHOT lets the pending intent
			// fire only once.
			Intent myIntent = new Intent(Test.this, Test.class);
			Notification notification = new Notification(R.drawable.ic_launcher,
					"Battery Fast Charge Boost",
					System.currentTimeMillis());
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
					myIntent, PendingIntent.FLAG_ONE_SHOT);
			notification.setLatestEventInfo(getApplicationContext(),
					"Battery Fast Charge Boost", "Active",
					pendingIntent);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.notify(111, notification);

			if (checkac(getApplicationContext())) {
				// Only the Yes path stores wifi 0. Srv reads the same key, so this choice also
				// decides what later runs of the service do.
				if (answer.equals("Yes")) {

					bluetooth = BluetoothAdapter.getDefaultAdapter();
					if (bluetooth.isEnabled()) {
						bluetooth.disable();

					}
					ed.putInt("wifi", 0);
					ed.commit();
					ConnectivityManager conManager = (ConnectivityManager) getApplicationContext()
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo wifiInfo = conManager
							.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					if (wifiInfo.isAvailable()) {

						WifiManager wm = (WifiManager) getApplicationContext()
								.getSystemService(Context.WIFI_SERVICE);
						wm.setWifiEnabled(false);
					}

				} else {

					ed.putInt("wifi", 1);
					ed.commit();

				}
				// stop the background processes of all other apps
				final List<ApplicationInfo> apps = getApplicationContext()
						.getPackageManager().getInstalledApplications(0);

				ActivityManager activityManager = (ActivityManager) getApplicationContext()
						.getSystemService(ACTIVITY_SERVICE);
				for (ApplicationInfo appInfo : apps) {
					if (!appInfo.packageName.equals(getApplicationContext()
							.getPackageName())) {
						activityManager
								.killBackgroundProcesses(appInfo.packageName);
					}

				}
			} else {
				// Not charging yet, so the work goes to Srv, which repeats it on power connection
				// and on battery updates while plugged in. The wifi key is not written here, so
				// Srv uses the last stored value.
				startService(new Intent(getApplicationContext(),
						Srv.class));
				StartAppAd.showAd(this);

			}

		} else {
			StartAppAd.showAd(this);

			stopService(new Intent(getApplicationContext(), Srv.class));
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancel(111);

			layout.setBackgroundResource(R.drawable.backoff);
			boostButton.setBackgroundResource(R.drawable.act);
			ed.putInt("active", 0);
			ed.commit();
			active = 0;
		}
	}

	public static boolean checkac(Context context) {
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// A null receiver just returns the sticky battery-status intent. EXTRA_PLUGGED falls back
		// to -1; wireless charging or -1 gives false, while BATTERY_PLUGGED_USB gives true.
		Intent status = context.registerReceiver(null, filter);
		int plugged = status.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

		boolean isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC
				|| plugged == BatteryManager.BATTERY_PLUGGED_USB;
		return isCharging;

	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

		// Reads the spinner's current position rather than arg2: position 0 maps to Yes, any other
		// to No.
		if (dspinner.getSelectedItemPosition() == 0) {
			answer = "Yes";

		} else
			answer = "No";
		Log.i("dsdsds", answer);

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
