/*
 * Robolectric tests that open the app's vehicle lists from the main menu and check their rows, the
 * vehicle detail screen, the full-screen picture pager and the previous/next buttons. openList
 * opens a list by its main-menu entry and waits for the list's adapter. openDetail clicks a row,
 * takes the detail activity it starts and waits for a title, so each test starts on data already
 * shown. Expected codes, texts and counts are fixed values of the served vehicle data. Some tests
 * read or set static fields of AracDetayActivity and AracListesi directly, either to reach a state
 * or to check one.
 */
package kay.beyaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class VehicleTest extends AppTest {

	/**
	 * True once the ImageView holds a bitmap exactly 64 pixels wide, the width of the PNGs
	 * StubServer draws; any other drawable, or none at all, counts as not yet loaded.
	 */
	static boolean loaded(ImageView view) {
		Drawable d = view.getDrawable();
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Waits for the adapter because every later check reads rows through getAdapter(), which is
	 * null until the ListView has been given one.
	 */
	static AracListesi openList(int entry) {
		final AracListesi list = fromMainMenu(entry, AracListesi.class);
		waitUntil(() -> ((ListView) list.findViewById(R.id.araclistesilist)).getAdapter() != null);
		return list;
	}

	static AracDetayActivity openDetail(AracListesi list, int row) {
		ListView rows = (ListView) list.findViewById(R.id.araclistesilist);
		// The row view built here is not attached to the ListView, so no item click reaches the
		// list; the row's own click listener must start the detail screen that next() then picks
		// up.
		rows.getAdapter().getView(row, null, rows).performClick();
		final AracDetayActivity detail = next(list, AracDetayActivity.class);
		waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.detaytitletextView).length() > 0);
		return detail;
	}

	@Test
	public void saleListShowsOneRowPerVehicleWithThumbnail() {
		AracListesi list = openList(0);
		ListView rows = (ListView) list.findViewById(R.id.araclistesilist);
		assertEquals(6, rows.getAdapter().getCount());
		assertEquals("Araç Listesi       6 Adet Araç Listelenmiştir.", text(list.getWindow().getDecorView(), R.id.titletextView));
		View first = rows.getAdapter().getView(0, null, rows);
		// Each row's tag is the vehicle code, which tells which vehicle a row shows.
		assertEquals("101", first.getTag());
		assertEquals("Ford", text(first, R.id.marka));
		assertEquals("Focus", text(first, R.id.model));
		assertEquals("85000 km", text(first, R.id.km));
		assertEquals("Dizel", text(first, R.id.yakit));
		assertEquals("620000", text(first, R.id.fiyat));
		// Sale rows carry no rank and show a single space.
		assertEquals(" ", text(first, R.id.siratextView));
		assertEquals(View.VISIBLE, first.findViewById(R.id.imggaranti).getVisibility());
		// The second vehicle has no warranty; its badge is INVISIBLE rather than GONE, so the row
		// keeps its layout space.
		assertEquals(View.INVISIBLE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.imggaranti).getVisibility());
		ImageView thumbnail = (ImageView) first.findViewById(R.id.araclisteresim);
		waitUntil(() -> loaded(thumbnail));
	}

	@Test
	public void auctionListShowsRankAndStartPriceAndCutsLongModels() {
		AracListesi list = openList(1);
		ListView rows = (ListView) list.findViewById(R.id.araclistesilist);
		assertEquals(4, rows.getAdapter().getCount());
		View megane = rows.getAdapter().getView(0, null, rows);
		assertEquals("104", megane.getTag());
		// Long model names are cut: the expected text keeps the first 32 characters, "Megane Sedan
		// 1.5 dCi Touch EDC O", and appends "...".
		assertEquals("Megane Sedan 1.5 dCi Touch EDC O...", text(megane, R.id.model));
		assertEquals("1", text(megane, R.id.siratextView));
		assertEquals("700000", text(megane, R.id.fiyat));
		assertTrue((((TextView) megane.findViewById(R.id.eskifiyat)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
	}

	@Test
	public void newestListIsNewestFirst() {
		AracListesi list = openList(2);
		ListView rows = (ListView) list.findViewById(R.id.araclistesilist);
		assertEquals(10, rows.getAdapter().getCount());
		// Codes "50" then "107" show that the order is newest first, not by vehicle code.
		assertEquals("50", rows.getAdapter().getView(0, null, rows).getTag());
		assertEquals("107", rows.getAdapter().getView(1, null, rows).getTag());
	}

	@Test
	public void detailShowsVehicleWithPicturesExpertiseDamageAndEquipment() {
		AracDetayActivity detail = openDetail(openList(0), 0);
		View screen = detail.getWindow().getDecorView();
		assertEquals("Ford Focus", text(screen, R.id.detaytitletextView));
		LinearLayout properties = (LinearLayout) detail.findViewById(R.id.aracozellikleriaracdetay);
		assertEquals(14, properties.getChildCount());
		assertEquals("1.5 TDCi Trend X", text(properties.getChildAt(2), R.id.aracozellikdeger));
		assertEquals("Manuel", text(properties.getChildAt(11), R.id.aracozellikdeger));
		assertEquals("12 Ay", text(properties.getChildAt(13), R.id.aracozellikdeger));
		LinearLayout expertise = (LinearLayout) detail.findViewById(R.id.aracozellikleriaracekspertiz);
		// One row per body panel, thirteen in all, the length of StubServer's EKSPERTIZ list; row
		// 12, the last, is checked by the drawable resource its image was created from.
		assertEquals(13, expertise.getChildCount());
		assertEquals("Orijinal", text(expertise.getChildAt(0), R.id.aracekspertizdeger));
		assertEquals("Lokal Boyalı", text(expertise.getChildAt(2), R.id.aracekspertizdeger));
		assertEquals(R.drawable.expertiz2, shadowOf(((ImageView) expertise.getChildAt(12).findViewById(R.id.aracexpertizimage))
				.getDrawable()).getCreatedFromResId());
		assertEquals("Sol ön çamurlukta 3.200 TL hasar kaydı var.", text(screen, R.id.aracTramerTextView));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tramertextView).getVisibility());
		assertEquals("[ABS, Klima, Hız Sabitleyici]", texts(detail.findViewById(R.id.aracozellikleridonanim)).toString());
		assertEquals("620000", text(screen, R.id.fiyat2textView));
		assertEquals("1.5 TDCi Trend X", text(screen, R.id.model2textView));

		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
		LinearLayout dots = (LinearLayout) detail.findViewById(R.id.pointlayout);
		// Two pictures give two pages and two indicator dots; after moving to page 1, dot 1 uses
		// actif and dot 0 uses pasif.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		pager.setCurrentItem(1);
		assertEquals(R.drawable.actif, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.pasif, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void doubleTapOnPictureOpensFullScreenPagerAndDoubleTapClosesIt() throws Exception {
		AracDetayActivity detail = openDetail(openList(0), 0);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
		waitUntil(() -> pager.getChildCount() == 2 && loaded((ImageView) pager.getChildAt(0).findViewById(R.id.image))
				&& loaded((ImageView) pager.getChildAt(1).findViewById(R.id.image)));
		// Without smooth scrolling the pager jumps at once, so getScrollX() already equals the
		// left edge of page 1's view.
		pager.setCurrentItem(1, false);
		ImageView second = null;
		// Child order need not follow page order, so the shown page is found as the child whose
		// left edge equals the scroll position.
		for (int i = 0; i < 2; i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				second = (ImageView) pager.getChildAt(i).findViewById(R.id.image);
		// Two clicks in a row make the double tap the picture reacts to.
		second.performClick();
		second.performClick();
		MegaPagerActivity mega = next(detail, MegaPagerActivity.class);
		ViewPager megaPager = (ViewPager) mega.findViewById(R.id.megapager);
		assertEquals(1, megaPager.getCurrentItem());
		assertEquals(2, megaPager.getAdapter().getCount());
		Thread.sleep(1000);
		ImageView shown = (ImageView) megaPager.getChildAt(0).findViewById(R.id.image);
		shown.performClick();
		shown.performClick();
		assertTrue(mega.isFinishing());
	}

	@Test
	public void vehicleWithoutWarrantyDamageOrEquipmentHidesThem() {
		AracDetayActivity detail = openDetail(openList(0), 1);
		LinearLayout properties = (LinearLayout) detail.findViewById(R.id.aracozellikleriaracdetay);
		assertEquals("Garantisiz", text(properties.getChildAt(13), R.id.aracozellikdeger));
		LinearLayout expertise = (LinearLayout) detail.findViewById(R.id.aracozellikleriaracekspertiz);
		// This vehicle's first panel has no expertise state and shows a single space; StubServer
		// turns a "-" state in its data into an empty element.
		assertEquals(" ", text(expertise.getChildAt(0), R.id.aracekspertizdeger));
		assertEquals("Orijinal", text(expertise.getChildAt(1), R.id.aracekspertizdeger));
		// Sections with nothing to show are GONE here, unlike the INVISIBLE warranty badge in list
		// rows.
		assertEquals(View.GONE, detail.findViewById(R.id.tramertextView).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.aracTramerTextView).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.donanimtextView).getVisibility());
		assertEquals(0, ((LinearLayout) detail.findViewById(R.id.aracozellikleridonanim)).getChildCount());
	}

	@Test
	public void auctionDetailShowsRankAndStartPrice() {
		AracDetayActivity detail = openDetail(openList(1), 0);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.siraImageView).getVisibility());
		assertEquals("1", text(detail.getWindow().getDecorView(), R.id.siratextView));
		assertEquals("700000", text(detail.getWindow().getDecorView(), R.id.fiyat2textView));
	}

	@Test
	public void nextAndPreviousWalkTheListAndStopAtItsEnds() {
		AracDetayActivity detail = openDetail(openList(0), 0);
		View screen = detail.getWindow().getDecorView();
		screen.findViewById(R.id.oncekiButton).performClick();
		assertEquals("Listedeki ilk aracı görüntülüyorsunuz!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		screen.findViewById(R.id.sonrakiButton).performClick();
		waitUntil(() -> text(screen, R.id.detaytitletextView).equals("Ford Fiesta"));
		assertEquals("102", AracDetayActivity.AktifAracKod);

		// Sets the static index to the last vehicle directly, instead of clicking through the
		// list, to reach the end check.
		AracDetayActivity.AracIndex = AracDetayActivity.araclistesi.size() - 1;
		screen.findViewById(R.id.sonrakiButton).performClick();
		assertEquals("Listedeki son aracı görüntülüyorsunuz!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void failedStepShowsMessageAndUndoesIt() {
		AracDetayActivity detail = openDetail(openList(0), 0);
		// Puts code "999" right after the current vehicle so the next step has to load it;
		// StubServer's AracDetayiAl answers an empty result for a code it lacks.
		AracDetayActivity.araclistesi.add(1, "999");
		detail.findViewById(R.id.sonrakiButton).performClick();
		waitUntil(() -> "Ağ bağlantısı kurulamadı.".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
		assertEquals(0, AracDetayActivity.AracIndex);
		assertTrue(detail.findViewById(R.id.sonrakiButton).isClickable());
	}

	@Test
	public void emptySearchAnswerShowsItsMessageAndGoesBack() {
		BeyazSistemActivity menu = mainMenu();
		AracListesi.ListeTip = 3;
		// In StubServer's condition syntax "KmXXXX10" keeps vehicles with Km at most 10 (YYYY is
		// at least, = is equal), which the test expects no vehicle to meet.
		AracListesi list = org.robolectric.Robolectric.buildActivity(AracListesi.class,
				new android.content.Intent(menu, AracListesi.class).putExtra("sartlar", "@Km='KmXXXX10'")).setup().get();
		// ProgressDialog is a subclass of AlertDialog, so the wait skips past it to the message
		// dialog that follows.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Arama seçeneklerinize uygun sonuc bulunamadı.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
		waitUntil(list::isFinishing);
	}
}
