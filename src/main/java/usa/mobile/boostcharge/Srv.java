/*
 * Background service that registers an Rcv receiver when started and unregisters it in onDestroy.
 * Each broadcast Rcv handles kills other apps' background processes. When the shared "wifi"
 * preference is 0, it also turns off Wi-Fi and Bluetooth. Test starts and stops the service and
 * writes that preference, and Rcv reuses Test.checkac to test for AC or USB power. Binding is not
 * supported, because onBind returns null.
 */
package usa.mobile.boostcharge;

import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;

/**
 * Once started, listens for power-connected and battery-changed broadcasts and reacts to each
 * power-connected one, and to battery-changed ones while on AC or USB power.
 */
public class Srv extends Service {

	public SharedPreferences sp;
	public SharedPreferences.Editor ed;
	BluetoothAdapter bluetooth;

	IntentFilter filters = null;
	int wifiSetting = 0;

	BroadcastReceiver receiver = null;

	@Override
	public IBinder onBind(Intent arg0) {

		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Registering at runtime is what lets the service get ACTION_BATTERY_CHANGED, which the
		// system delivers only to dynamically registered receivers.
		filters = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
		filters.addAction(Intent.ACTION_BATTERY_CHANGED);
		receiver = new Rcv();
		registerReceiver(receiver, filters);

		return super.onStartCommand(intent, flags, startId);

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Drops the receiver stored by the latest onStartCommand.
		unregisterReceiver(receiver);

	}

	@Override
	public void onCreate() {

		super.onCreate();

	}

	public class Rcv extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Runs on every battery broadcast while on AC or USB power, so other apps' background
			// processes are killed repeatedly while charging.
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()) && !Test.checkac(context))
				return;
			// Power-connected broadcasts always reach this point, whatever the plug type.
			stopapp();
			// Same preference file and key that Test writes. A missing key reads as 0, so the
			// radios are turned off unless the user chose No in Test's spinner.
			sp = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
			ed = sp.edit();
			wifiSetting = sp.getInt("wifi", 0);
			if (wifiSetting == 0) {

				// Availability means a Wi-Fi network could be used, not that one is connected.
				if (isWifiAvailable(getApplicationContext())) {
					WifiManager wm = (WifiManager) getApplicationContext()
							.getSystemService(Context.WIFI_SERVICE);
					wm.setWifiEnabled(false);
				}
				bluetooth = BluetoothAdapter.getDefaultAdapter();
				if (bluetooth.isEnabled()) {
					bluetooth.disable();

				}

			}

		}

		public void stopapp() {

			// Flag 0 lists every installed package, and the loop skips only this app's own
			// package.
			final List<ApplicationInfo> apps = getApplicationContext()
					.getPackageManager().getInstalledApplications(0);

			ActivityManager activityManager = (ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			for (ApplicationInfo appInfo : apps) {
				if (!appInfo.packageName.equals(getApplicationContext()
						.getPackageName())) {
					activityManager
							.killBackgroundProcesses(appInfo.packageName);
				}

			}

		}

		public boolean isWifiAvailable(Context context) {
			ConnectivityManager conManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = conManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			return wifiInfo.isAvailable();

		}

	}

	public class LocalBinder extends Binder {
		/**
		 * Lets whoever holds the binder reach the enclosing service instance.
		 */
		Srv getService() {
			return Srv.this;
		}
	}

}
