/*
 * Robolectric tests that start the app from its manifest launch intent and check the menu activity
 * Mm and the intents its three buttons fire. click() is shared with BoostTest, which opens the
 * boost screen through it.
 */
package usa.mobile.boostcharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 to 4: the launcher entry and the menu's three buttons. */
@RunWith(RobolectricTestRunner.class)
public class MmTest {

	/** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity. */
	static Activity launch() throws Exception {
		// Resolves the MAIN/LAUNCHER activity, so the test follows the manifest rather than naming
		// the class.
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("usa.mobile.boostcharge");
		Class<? extends Activity> launcher = Class.forName(main.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume so its views and click
		// handlers exist.
		return Robolectric.buildActivity(launcher, main).setup().get();
	}

	/** Clicks a menu button and returns the intent its handler started. */
	static Intent click(int buttonId) throws Exception {
		Activity menu = launch();
		menu.findViewById(buttonId).performClick();
		// Robolectric records started activities instead of launching them; this pops the one the
		// click fired, or null.
		return shadowOf(menu).getNextStartedActivity();
	}

	@org.junit.Test
	public void launcherStartsMenu() throws Exception {
		Activity menu = launch();
		assertEquals(Mm.class, menu.getClass());
		for (int id : new int[] { R.id.rateapp, R.id.startapp, R.id.moreapp }) {
			// Only prints the labels; the loop fails just if a view is missing or not a Button.
			System.out.println("Mm shows button: " + ((Button) menu.findViewById(id)).getText());
		}
	}

	@org.junit.Test
	public void startOpensBoostScreen() throws Exception {
		assertEquals(Test.class.getName(), click(R.id.startapp).getComponent().getClassName());
	}

	@org.junit.Test
	public void rateOpensStorePage() throws Exception {
		Intent rate = click(R.id.rateapp);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The store URI carries the app's own package id.
		assertEquals("market://details?id=usa.mobile.boostcharge", rate.getDataString());
	}

	@org.junit.Test
	public void moreAppsSearchesPublisher() throws Exception {
		Intent more = click(R.id.moreapp);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:Usa4Mobile", more.getDataString());
	}
}
