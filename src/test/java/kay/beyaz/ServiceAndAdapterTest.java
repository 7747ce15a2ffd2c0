/*
 * Tests the push message service, the token refresh log, the image pager, and the vehicle detail
 * and gallery adapters. A message is delivered as the MESSAGING_EVENT intent that the manifest
 * routes to the app's messaging service, and the shadow NotificationManager is then inspected. The
 * adapter tests use VehicleTest's helpers to open a vehicle detail and build each adapter from its
 * data.
 */
package kay.beyaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Gallery;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;

import kay.beyaz.fcm.MyFirebaseInstanceIDService;
import kay.beyaz.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class ServiceAndAdapterTest extends AppTest {

	/** Delivers a message to the service that the manifest registers for it, as the system would. */
	static NotificationManager deliver(Intent message) {
		Context app = RuntimeEnvironment.getApplication();
		// Limiting the intent to the app's package makes the query find only the app's own
		// service.
		message.setAction("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
		assertEquals(MyFirebaseMessagingService.class.getName(),
				app.getPackageManager().queryIntentServices(message, 0).get(0).serviceInfo.name);
		// create then startCommand with startId 1 runs one delivery as the system would.
		Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void pushMessagePostsNotificationOpeningQuickSearch() {
		NotificationManager notifications = deliver(new Intent().putExtra("from", "kampanya")
				.putExtra("title", "Yeni araçlar").putExtra("body", "Bu hafta 10 yeni araç!"));
		// Title and body become the notification's title, text and ticker; the notification
		// cancels itself when tapped and opens quick search.
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Bu hafta 10 yeni araç!", shown.tickerText.toString());
		assertEquals("Yeni araçlar", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Bu hafta 10 yeni araç!", shown.extras.getString(Notification.EXTRA_TEXT));
		assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(HizliAramaActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void dataOnlyMessagePostsNothing() {
		// A message with no title or body extras posts nothing.
		NotificationManager notifications = deliver(new Intent().putExtra("from", "kampanya").putExtra("kod", "101"));
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void tokenRefreshLogsTheToken() {
		new MyFirebaseInstanceIDService().onTokenRefresh();
		assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(),
				ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
	}

	@Test
	public void imagePagerShowsItsFivePictures() {
		mainMenu();
		ImagePagerActivity screen = Robolectric.buildActivity(ImagePagerActivity.class).setup().get();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		// Passes once the first page's image has loaded, as VehicleTest.loaded judges it.
		waitUntil(() -> pager.getChildCount() > 0 && VehicleTest.loaded((ImageView) pager.getChildAt(0).findViewById(R.id.image)));
	}

	@Test
	public void vehicleAdaptersBuildRowsFromTheDetailAnswer() {
		AracDetayActivity detail = VehicleTest.openDetail(VehicleTest.openList(0), 0);
		AracOzellikleriListAdapter properties = new AracOzellikleriListAdapter(detail, detail.data);
		// The detail answer yields 13 property rows, and row 11 is the gear type.
		assertEquals(13, properties.getCount());
		assertEquals("[Vites Tipi, Manuel]", texts(properties.getView(11, null, null)).toString());
		AracOzellikleriExpertizAdapter expertise = new AracOzellikleriExpertizAdapter(detail, detail.data);
		assertEquals(13, expertise.getCount());
		assertEquals("[Sol Ön Çamurluk, Lokal Boyalı]", texts(expertise.getView(2, null, null)).toString());
		ImageView icon = (ImageView) expertise.getView(12, null, null).findViewById(R.id.aracexpertizimage);
		// Row 12's expertise icon must be expertiz2.
		assertEquals(R.drawable.expertiz2, shadowOf(icon.getDrawable()).getCreatedFromResId());
		AracOzellikleriDonanimAdapter equipment = new AracOzellikleriDonanimAdapter(detail, detail.data);
		assertEquals(3, equipment.getCount());
		assertEquals("[Klima]", texts(equipment.getView(1, null, null)).toString());

		AracDetayActivity plain = VehicleTest.openDetail(VehicleTest.openList(0), 1);
		// Vehicle 1 has no warranty value, so that row shows a single space; it also has no
		// equipment rows and a blank expertise state.
		assertEquals("[Garanti, " + " " + "]", texts(new AracOzellikleriListAdapter(plain, plain.data).getView(12, null, null)).toString());
		assertEquals(0, new AracOzellikleriDonanimAdapter(plain, plain.data).getCount());
		assertEquals("[Tavan,  ]", texts(new AracOzellikleriExpertizAdapter(plain, plain.data).getView(0, null, null)).toString());
	}

	@Test
	public void galleryAdapterLoadsVehicle50PicturesThroughTheAppsLoader() {
		BeyazSistemActivity menu = mainMenu();
		// The array only sets the count. After one getView the resimler cache folder holds exactly
		// one file, showing the app's own loader did the work.
		AracImageGaleryAdapter gallery = new AracImageGaleryAdapter(menu, new String[3], new Gallery(menu));
		ImageView second = (ImageView) gallery.getView(1, null, null);
		waitUntil(() -> VehicleTest.loaded(second));
		assertEquals(1, new File(menu.getCacheDir(), "resimler").list().length);
		// The last position of a six-item adapter still yields an ImageView.
		assertTrue(new AracImageGaleryAdapter(menu, new String[6], new Gallery(menu)).getView(5, null, null) instanceof ImageView);
	}
}
