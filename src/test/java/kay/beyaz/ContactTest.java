/*
 * Tests contact and navigation. It covers the branch rows of the contact screen, the call
 * confirmation with its permission request, a load that finishes after its screen is destroyed,
 * phone formatting, and directions from the last GPS fix to a chosen branch with their failure
 * toasts. It also covers the shared options menu with and without a network. The dialog helpers
 * read the latest AlertDialog Robolectric recorded, so each step acts on whichever dialog the app
 * showed last.
 */
package kay.beyaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class ContactTest extends AppTest {

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits for the list of branches that navigation shows. */
	static void waitForBranches() {
		// ProgressDialog is an AlertDialog too, so it is excluded; only a plain showing dialog
		// counts as the branch list.
		waitUntil(() -> dialog() != null && !(dialog() instanceof ProgressDialog) && dialog().isShowing());
	}

	static void press(int button) {
		dialog().getButton(button).performClick();
		// Idling runs whatever the button posted before the test looks at the result.
		shadowOf(dialog().getContext().getMainLooper()).idle();
	}

	@Test
	public void contactListsBranchesAndCallsAfterAskingForPermission() {
		IletisimActivity contact = fromMainMenu(6, IletisimActivity.class);
		LinearLayout rows = (LinearLayout) contact.findViewById(R.id.iletisimlistView);
		// The three rows appear once the background load has finished.
		waitUntil(() -> rows.getChildCount() == 3);
		assertEquals("[İstanbul Merkez, Örnek Mah. Sanayi Cad. No:1, Şişli / İstanbul, 0212 555 12 34, istanbul@company.example, 0212 555 12 35]",
				texts(rows.getChildAt(0)).toString());

		// Earlier intents are cleared so the checks below see only what the call tap starts.
		shadowOf(contact).clearNextStartedActivities();
		rows.getChildAt(0).findViewById(R.id.telefonTextView).performClick();
		assertEquals("Örnek Firma Aransın mı?", shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		// Without CALL_PHONE, confirming requests it with code 12, and the only started activity
		// is that request, not a call.
		assertEquals(12, shadowOf(contact).getLastRequestedPermission().requestCode);
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(contact).getNextStartedActivity().getAction());
		assertNull(shadowOf(contact).getNextStartedActivity());

		// Once granted, the same tap and confirmation start the call directly.
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		rows.getChildAt(0).findViewById(R.id.telefonTextView).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The tel URI carries the formatted number, spaces included.
		assertEquals("tel:0212 555 12 34", call.getDataString());
	}

	@Test
	public void contactLeftWhileLoadingLeavesItsDeadWindowAlone() {
		List<Runnable> loads = new ArrayList<Runnable>();
		// The AsyncTask's work is queued instead of run, so it can be run by hand after the
		// activity is gone.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		ActivityController<IletisimActivity> screen = Robolectric.buildActivity(IletisimActivity.class).setup();
		screen.pause().stop().destroy();
		// The load completes after destroy; its result must neither throw nor add rows to the dead
		// window.
		loads.get(0).run();
		shadowOf(screen.get().getMainLooper()).idle();
		assertEquals(0, ((LinearLayout) screen.get().findViewById(R.id.iletisimlistView)).getChildCount());
	}

	@Test
	public void telFormatGroupsTenAndElevenDigitNumbers() {
		// Spaces are dropped first. A ten-digit number gets a leading 0 and is grouped 4-3-2-2, as
		// with "532 555 12 34". An eleven-digit one starting with 0 is grouped as it is. The seven
		// digits of "555 1234" fit neither length and come back joined but ungrouped.
		assertEquals("0212 555 12 34", Utils.telFormat("2125551234"));
		assertEquals("0212 555 12 34", Utils.telFormat("02125551234"));
		assertEquals("0532 555 12 34", Utils.telFormat("532 555 12 34"));
		assertEquals("5551234", Utils.telFormat("555 1234"));
	}

	static LocationManager locations(boolean gps, Location last) {
		// Fine-location permission is granted so the app's location calls are allowed.
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		// A null last location models a device with no fix yet.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
		return manager;
	}

	/** Taps the map button of the main menu and picks a branch from the list it shows. */
	static BeyazSistemActivity navigateTo(int branch) {
		BeyazSistemActivity menu = mainMenu();
		menu.findViewById(R.id.haritabutton).performClick();
		waitForBranches();
		assertEquals(3, shadowOf(dialog()).getItems().length);
		assertEquals("Ankara", shadowOf(dialog()).getItems()[1].toString().trim());
		// Picking a row ends the list dialog and starts the navigation for that branch.
		shadowOf(dialog()).clickOnItem(branch);
		return menu;
	}

	@Test
	public void navigationOpensDirectionsFromLastLocationToBranch() {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(41.0);
		here.setLongitude(29.0);
		locations(true, here);
		Intent maps = shadowOf(navigateTo(0)).getNextStartedActivity();
		// Start is the last fix (41.0, 29.0) after an @, the destination is branch 0's
		// coordinates, and dirflg=d asks for driving directions.
		assertEquals("http://maps.google.com/maps?saddr=@41.0,29.0&daddr=41.0602,28.9877&dirflg=d", maps.getDataString());
		// Utils keeps the listener statically, so it is removed before another test runs.
		Utils.removeLocationListener();
	}

	@Test
	public void navigationReportsMissingCoordinatesGpsOffAndNoLocation() {
		locations(true, null);
		// GPS is on with no fix. Branch 2 has no coordinates and gets that toast. Branch 1 has
		// coordinates, but the missing fix gives the location toast.
		navigateTo(2);
		assertEquals("Seçtiğiniz şubenin koordinat bilgileri bulunamadı!", ShadowToast.getTextOfLatestToast());
		navigateTo(1);
		assertEquals("Konum bilgileriniz alınamadı.", ShadowToast.getTextOfLatestToast());
		Utils.removeLocationListener();

		locations(false, null);
		// With GPS off, picking a branch opens the location settings screen and asks the user to
		// check GPS.
		BeyazSistemActivity menu = navigateTo(1);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());
		assertEquals("Lütfen Gps ayarlarınızı konrol ediniz.", ShadowToast.getTextOfLatestToast());
	}

	static Intent pick(Activity screen, int item) {
		shadowOf(screen).clickMenuItem(item);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void optionsMenuOpensScreensAndNeedsAConnection() {
		// The three screens share one options menu, offering home, the other search screens and
		// navigation.
		Activity[] screens = {Robolectric.buildActivity(HizliAramaActivity.class).setup().get(),
				Robolectric.buildActivity(DetayliAramaActivity.class).setup().get(),
				Robolectric.buildActivity(BeyazKurumsal.class).setup().get()};
		for (Activity screen : screens) {
			Intent home = pick(screen, R.id.menu_anasayfa);
			assertEquals(BeyazSistemActivity.class.getName(), home.getComponent().getClassName());
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
			Intent quick = pick(screen, R.id.menu_hizliarama);
			Intent detailed = pick(screen, R.id.menu_detayliarama);
			// A screen's own search entry starts nothing, so null is expected for it.
			assertEquals(screen instanceof HizliAramaActivity ? null : HizliAramaActivity.class.getName(),
					quick == null ? null : quick.getComponent().getClassName());
			assertEquals(screen instanceof DetayliAramaActivity ? null : DetayliAramaActivity.class.getName(),
					detailed == null ? null : detailed.getComponent().getClassName());
			pick(screen, R.id.menu_navigasyon);
			waitForBranches();
			// Dismissed so the next screen's wait does not find this dialog still showing and pass
			// at once.
			dialog().dismiss();
		}

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, search and navigation start nothing and a toast asks for a
		// connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertNull(pick(screens[2], R.id.menu_hizliarama));
		assertEquals("Lütfen internet bağlantınızı açınız.", ShadowToast.getTextOfLatestToast());
		assertNull(pick(screens[2], R.id.menu_navigasyon));
	}
}
