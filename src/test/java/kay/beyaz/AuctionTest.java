/*
 * Tests the auction screens reached from the main menu: the live auction countdown and its switch
 * to the video stream, the info list whose five rows open company web pages along with its home
 * and search buttons, and the company page entry.
 */
package kay.beyaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class AuctionTest extends AppTest {

	@Test
	public void liveAuctionCountsDownThenSwitchesToTheStream() {
		// Main menu row 3 opens the live auction screen.
		MuzayedeCanliActivity live = fromMainMenu(3, MuzayedeCanliActivity.class);
		Chronometer countdown = (Chronometer) live.findViewById(R.id.chronometer1);
		VideoView video = (VideoView) live.findViewById(R.id.videoView1);
		// Robolectric leaves the window's visibility GONE; the system would tell the views it shows.
		live.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		waitUntil(() -> countdown.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, video.getVisibility());
		assertEquals(View.VISIBLE, live.findViewById(R.id.textView1).getVisibility());
		// time holds the seconds left; more than an hour means the stream has not started yet.
		long left = live.time;
		assertTrue(left > 3600);
		shadowOf(live.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(live.time < left);
		// The label lags the field by one tick, so the expected text is built from time + 1.
		left = live.time + 1;
		assertEquals(left / 86400 + "  gün  " + left / 3600 % 24 + "  saat  " + left / 60 % 60 + "   dk   " + left % 60 + "   san",
				countdown.getText().toString());

		// 90061 = 86400 + 3600 + 60 + 1, so one tick later the label reads one day, one hour, one
		// minute and one second.
		live.time = 90061;
		shadowOf(live.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("1  gün  1  saat  1   dk   1   san", countdown.getText().toString());
		// With 3600 seconds the label still shows one hour, and this tick also hides the countdown
		// and starts the stream.
		live.time = 3600;
		shadowOf(live.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("0  gün  1  saat  0   dk   0   san", countdown.getText().toString());
		assertEquals(View.GONE, countdown.getVisibility());
		assertEquals(View.VISIBLE, video.getVisibility());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertEquals("rtsp://stream.service.example:8086/live/myStream", shadowOf(video).getVideoURIString());
	}

	@Test
	public void auctionInfoPagesOpenTheirCompanyPages() {
		MuzayedeHakindaActivity info = fromMainMenu(4, MuzayedeHakindaActivity.class);
		assertEquals("Muzayede Hakkında", ((TextView) info.findViewById(R.id.titletextView)).getText().toString());
		ListAdapter entries = ((ListView) info.findViewById(R.id.list)).getAdapter();
		assertEquals(5, entries.getCount());
		String[] pages = {"katilimkosullari.htm", "Kayitislemi.htm", "MuzayedeSureci.htm", "Kredi.htm", "Takas.htm"};
		for (int i = 0; i < pages.length; i++) {
			ImageView icon = (ImageView) entries.getView(i, null, null).findViewById(R.id.image);
			// Icons are consecutive drawables from h1, so row i must show h1 + i.
			assertEquals(R.drawable.h1 + i, shadowOf(icon.getDrawable()).getCreatedFromResId());
			tapEntry(info, i);
			BeyazKurumsal page = next(info, BeyazKurumsal.class);
			assertEquals("Kurumsal", ((TextView) page.findViewById(R.id.titletextView)).getText().toString());
			assertEquals("https://www.company.example/Mobil/" + pages[i],
					shadowOf((WebView) page.findViewById(R.id.myWebView)).getLastLoadedUrl());
		}

		// Home restarts the main menu with only CLEAR_TOP, so the screens above the existing menu
		// are closed rather than a second menu being stacked.
		info.findViewById(R.id.anasayfabutton).performClick();
		Intent home = shadowOf(info).getNextStartedActivity();
		assertEquals(BeyazSistemActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		info.findViewById(R.id.hizliaramabutton).performClick();
		next(info, HizliAramaActivity.class);
		info.findViewById(R.id.detayliaramabutton).performClick();
		next(info, DetayliAramaActivity.class);
	}

	@Test
	public void companyPageLoadsKurumsal() {
		// Main menu row 5 opens the company page directly.
		BeyazKurumsal page = fromMainMenu(5, BeyazKurumsal.class);
		assertEquals("https://www.company.example/Mobil/kurumsal.htm",
				shadowOf((WebView) page.findViewById(R.id.myWebView)).getLastLoadedUrl());
	}
}
