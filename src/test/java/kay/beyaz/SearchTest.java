/*
 * Tests the quick and detailed vehicle searches. It covers spinners filled from the service when
 * touched, the condition string the search button sends, the vehicle codes of the list screen it
 * opens, and the digit grouping of the number fields. The helpers act as a user: touch sends a raw
 * ACTION_DOWN, choose waits for the loaded entries before selecting, and search records the
 * sartlar extra before following the started intent.
 */
package kay.beyaz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SearchTest extends AppTest {

	static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at (1, 1) is what the screens react to; no click follows.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	/** Touches the spinner, waits for its list from the service and picks the named entry. */
	static void choose(Spinner spinner, String entry) {
		touch(spinner);
		// Waits for more than the lone placeholder entry and for the spinner to be clickable.
		waitUntil(() -> spinner.getAdapter().getCount() > 1 && spinner.isClickable());
		for (int i = 0; i < spinner.getAdapter().getCount(); i++)
			if (spinner.getAdapter().getItem(i).toString().trim().equals(entry))
				spinner.setSelection(i);
		// Idling delivers the selection callback, which may start loading the dependent spinner.
		shadowOf(spinner.getContext().getMainLooper()).idle();
		assertEquals(entry, spinner.getSelectedItem().toString().trim());
	}

	static List<String> entries(Spinner spinner) {
		List<String> entries = new ArrayList<String>();
		// Index 0 is skipped because it holds the placeholder that is present even before loading,
		// as the count of 1 elsewhere shows.
		for (int i = 1; i < spinner.getAdapter().getCount(); i++)
			entries.add(spinner.getAdapter().getItem(i).toString().trim());
		return entries;
	}

	/**
	 * Static so the last condition string stays readable after search returns; the detailed search
	 * test compares it.
	 */
	static String sartlar;

	/** Presses the search button and returns the vehicle codes of the list it opens. */
	static List<String> search(Activity screen, int button) {
		screen.findViewById(button).performClick();
		// peek leaves the intent queued, so next can still consume it.
		sartlar = shadowOf(screen).peekNextStartedActivity().getStringExtra("sartlar");
		AracListesi list = next(screen, AracListesi.class);
		ListView rows = (ListView) list.findViewById(R.id.araclistesilist);
		waitUntil(() -> rows.getAdapter() != null);
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			codes.add((String) rows.getAdapter().getView(i, null, rows).getTag());
		return codes;
	}

	static void type(EditText field, String keys) {
		for (char key : keys.toCharArray())
			field.getText().insert(field.getSelectionStart(), String.valueOf(key));
	}

	static HizliAramaActivity quickSearch() {
		BeyazSistemActivity menu = mainMenu();
		menu.findViewById(R.id.hizliaramabutton).performClick();
		return next(menu, HizliAramaActivity.class);
	}

	@Test
	public void quickSearchByBrandAndModelListsMatchingVehicles() {
		HizliAramaActivity screen = quickSearch();
		Spinner brands = (Spinner) screen.findViewById(R.id.markaspinner);
		Spinner models = (Spinner) screen.findViewById(R.id.modelspinner);
		choose(brands, "Ford");
		assertEquals("[Ford, Renault, Fiat]", entries(brands).toString());
		choose(models, "Focus");
		assertEquals("[Focus, Fiesta]", entries(models).toString());
		assertEquals("[101, 9800]", search(screen, R.id.aramabutton).toString());
		// The list screen's static ListeTip records which search opened it: 3 here, 4 after the
		// auction button.
		assertEquals(3, AracListesi.ListeTip);
	}

	@Test
	public void quickSearchAtAuctionUsesAuctionListsAndDropsTheOldOnes() {
		HizliAramaActivity screen = quickSearch();
		Spinner brands = (Spinner) screen.findViewById(R.id.markaspinner);
		choose(brands, "Renault");
		screen.findViewById(R.id.muzayedebutton).performClick();
		// Switching to auction empties the brand list back to its placeholder, so brands are
		// loaded again from the auction lists.
		assertEquals(1, brands.getAdapter().getCount());
		choose(brands, "Renault");
		choose((Spinner) screen.findViewById(R.id.modelspinner), "Clio");
		assertEquals("[108]", search(screen, R.id.aramabutton).toString());
		assertEquals(4, AracListesi.ListeTip);
	}

	@Test
	public void quickSearchKeepsNamesWithACommaWhole() {
		HizliAramaActivity screen = quickSearch();
		choose((Spinner) screen.findViewById(R.id.markaspinner), "Fiat");
		Spinner models = (Spinner) screen.findViewById(R.id.modelspinner);
		choose(models, "Doblo");
		// "Egea, Sedan" stays one entry, so a comma inside a name does not split it; three entries
		// are the placeholder plus two models.
		assertEquals(3, models.getAdapter().getCount());
		assertEquals("Egea, Sedan", models.getAdapter().getItem(1).toString());
		assertEquals("[106]", search(screen, R.id.aramabutton).toString());
	}

	@Test
	public void modelBeforeBrandAsksForTheBrand() {
		HizliAramaActivity screen = org.robolectric.Robolectric.buildActivity(HizliAramaActivity.class).setup().get();
		// Touching models before a brand only shows a prompt and loads nothing.
		touch(screen.findViewById(R.id.modelspinner));
		assertEquals("Lütfen marka seçiniz.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, ((Spinner) screen.findViewById(R.id.modelspinner)).getAdapter().getCount());
	}

	@Test
	public void detailedSearchSwapsReversedRangesAndSendsLoneBounds() {
		BeyazSistemActivity menu = mainMenu();
		menu.findViewById(R.id.detayliaramabutton).performClick();
		DetayliAramaActivity screen = next(menu, DetayliAramaActivity.class);
		choose((Spinner) screen.findViewById(R.id.yakitspinner), "Dizel");
		assertEquals("[Benzin, Dizel, LPG]", entries((Spinner) screen.findViewById(R.id.yakitspinner)).toString());
		choose((Spinner) screen.findViewById(R.id.vitesspinner), "Manuel");
		// The price bounds are typed reversed, 900000 then 300000, and come out swapped: 300000
		// goes with YYYY and 900000 with XXXX.
		type((EditText) screen.findViewById(R.id.FA1EditText), "900000");
		type((EditText) screen.findViewById(R.id.FA2EditText), "300000");
		// Only km2 and MY are filled, so km gets its XXXX bound alone and model year its YYYY
		// bound alone. Fields left empty send nothing, and grouping dots never reach the string.
		type((EditText) screen.findViewById(R.id.km2EditText), "200000");
		type((EditText) screen.findViewById(R.id.MYEditText), "2015");
		assertEquals("[101, 106]", search(screen, R.id.detayaramabutton).toString());
		assertEquals("@AltsinifId='AltsinifId=1',@MuzayedeAcik='MuzayedeAcik=0',@YakitTipiId='YakitTipiId=2'"
				+ ",@VitesTipiId='VitesTipiId=1',@SatisFiyati='SatisFiyatiYYYY300000 and SatisFiyatiXXXX900000'"
				+ ",@Km='KmXXXX200000',@ModelYili='ModelYiliYYYY2015'",
				sartlar);
	}

	@Test
	public void numberFieldsGroupDigitsAndRefuseOverlongOrLeadingZero() {
		DetayliAramaActivity screen = org.robolectric.Robolectric.buildActivity(DetayliAramaActivity.class).setup().get();
		EditText price = (EditText) screen.findViewById(R.id.FA1EditText);
		// 1234567 is shown as 1.234.567; adding 890 makes nine digits, regrouped as 123.456.789.
		type(price, "1234567");
		assertEquals("1.234.567", price.getText().toString());
		type(price, "890");
		assertEquals("123.456.789", price.getText().toString());
		EditText km = (EditText) screen.findViewById(R.id.kmEditText);
		// A leading 0 is refused, leaving the field empty.
		type(km, "0");
		assertEquals("", km.getText().toString());
		type(km, "1234");
		assertEquals("1.234", km.getText().toString());
		EditText km2 = (EditText) screen.findViewById(R.id.km2EditText);
		// Ten digits inserted at once exceed the limit, and the whole insert is refused.
		km2.getText().insert(0, "1234567890");
		assertEquals("", km2.getText().toString());
	}
}
