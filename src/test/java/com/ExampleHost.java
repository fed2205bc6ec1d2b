/*
 * Runs as a command-line driver, not a check: it asserts nothing and only prints. ShadowLog goes
 * to standard output, so the stubs' log lines appear between the "event" and "native" lines, and
 * the looper is idled after each event so that posted answers print under the event that caused
 * them.
 */
package com;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game's activity and sends it the events of -Devents, in order: ID or ID:VALUE for
 * onGameEvent, ad:KEY for onAdEvent, control:KEY for onAdControlEvent, back for a back press.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayHelper.class)
public class ExampleHost {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		shadowOf(getMainLooper()).idle();
		AppActivity activity = controller.get();
		// An empty or missing property splits to one empty string, which the isEmpty check skips;
		// "20:150" gives ID 20 with value 150, and a bare ID gets value 0.
		for (String event : System.getProperty("events", "").split(",")) {
			String[] part = event.split(":");
			System.out.println("event " + event);
			if (part[0].equals("ad"))
				activity.adHelper.onAdEvent(Integer.parseInt(part[1]));
			else if (part[0].equals("control"))
				activity.adHelper.onAdControlEvent(Integer.parseInt(part[1]));
			else if (part[0].equals("back"))
				activity.onBackPressed();
			else if (!event.isEmpty())
				activity.playHelper.onGameEvent(Integer.parseInt(part[0]), "", part.length > 1 ? Integer.parseInt(part[1]) : 0);
			shadowOf(getMainLooper()).idle();
		}
		// Tearing down runs the helpers' stop and destroy steps as well, so their output prints
		// too.
		controller.pause().stop().destroy();
	}
}
