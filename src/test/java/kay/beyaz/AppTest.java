/*
 * Base for the Robolectric screen tests, with helpers that drive the app as a user would. They
 * build the main menu, tap a list row, follow the intent a screen started into the next activity,
 * collect displayed texts, and pump the main looper until a condition holds. fromMainMenu chains
 * three of them: it builds the menu, taps a row and returns the activity that opened. After each
 * test the universal image loader singleton is destroyed, so the next test initialises it afresh.
 */
package kay.beyaz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app's screens under Robolectric against the service stand-in (stubs/serve.sh).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@After
	public void stopImageLoader() {
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	static void waitUntil(BooleanSupplier condition) {
		// Background work gets up to 20 seconds; the condition is checked after each idle so
		// results posted to the main thread are applied first.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				// The short sleep leaves time to worker threads, which idling the looper does not
				// run.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** Starts the activity that the given one started last, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		// Class names are compared so a wrong screen fails with the name of what was actually
		// started.
		if (!intent.getComponent().getClassName().equals(type.getName()))
			fail("started " + intent.getComponent().getClassName());
		// setup drives create, start and resume, so the returned activity has its views ready.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static BeyazSistemActivity mainMenu() {
		return Robolectric.buildActivity(BeyazSistemActivity.class).setup().get();
	}

	/** Taps the row of a menu list (main menu or auction info menu), whose onClick is MsgGoster. */
	static void tapEntry(Activity menu, int position) {
		ListView list = (ListView) menu.findViewById(R.id.list);
		// A fresh row view is built and clicked, so the row's own onClick fires rather than a list
		// item listener.
		list.getAdapter().getView(position, null, list).performClick();
	}

	/** Opens the main menu and taps its entry, as a user would, returning the screen it opens. */
	static <T extends Activity> T fromMainMenu(int entry, Class<T> type) {
		BeyazSistemActivity menu = mainMenu();
		tapEntry(menu, entry);
		return next(menu, type);
	}

	/** The texts of the TextViews under the view, in order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Depth-first, so texts come in layout order; Buttons and EditTexts count too, being
		// TextViews.
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}
}
