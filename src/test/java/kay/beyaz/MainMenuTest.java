/*
 * Tests the launcher path: the splash screen starts the main menu after its delay, and the menu
 * shows seven rows with icons in order. It also tests the back key's exit confirmation and the
 * info icon's version screen.
 */
package kay.beyaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainMenuTest extends AppTest {

	@Test
	public void launcherOpensMainMenuAfterSplash() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// Nothing has started at 2000 ms; another 500 ms passes the splash delay, which starts the
		// menu and finishes the splash.
		shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(splash.isFinishing());
		BeyazSistemActivity menu = next(splash, BeyazSistemActivity.class);

		ListAdapter entries = ((ListView) menu.findViewById(R.id.list)).getAdapter();
		// Title and row texts are printed for inspection; only the first and last texts are
		// asserted.
		System.out.println(menu.getTitle());
		assertEquals(7, entries.getCount());
		for (int i = 0; i < entries.getCount(); i++) {
			View row = entries.getView(i, null, null);
			String text = ((TextView) row.findViewById(R.id.text)).getText().toString();
			System.out.println("  " + text);
			ImageView icon = (ImageView) row.findViewById(R.id.image);
			// Row icons are consecutive drawables from m1, so row i must show m1 + i.
			assertEquals(R.drawable.m1 + i, shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		assertEquals("Hemen Alabileceğim Araçlar", ((TextView) entries.getView(0, null, null).findViewById(R.id.text)).getText().toString());
		assertEquals("İletişim", ((TextView) entries.getView(6, null, null).findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void backAsksBeforeLeavingAndInfoIconOpensInfo() {
		BeyazSistemActivity menu = mainMenu();
		// onKeyDown consumes back and only shows the confirmation, so the activity is not
		// finishing until the user answers.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Çıkış", shadowOf(dialog).getTitle().toString());
		assertEquals("Çıkmak istediğinize emin misiniz?", shadowOf(dialog).getMessage().toString());
		assertFalse(menu.isFinishing());

		menu.findViewById(R.id.infoimageView).performClick();
		InfoActivity info = next(menu, InfoActivity.class);
		// The label is "Sürüm" followed by the package's versionName, 1.0 in this build.
		assertTrue(texts(info.getWindow().getDecorView()).contains("Sürüm 1.0"));
	}
}
