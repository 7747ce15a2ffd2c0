/*
 * A detailed vehicle search screen. Its four spinners (marka, model, yakit, vites) are filled from
 * a SOAP service the first time they are touched: a click method starts an AsyncTask, the task
 * calls markaModelGetir off the UI thread, and onPostExecute installs the adapter and opens the
 * dropdown. The basma counter is shared by all of them as a busy flag: a load or message starts
 * only while it is 0, and the task or the dialog sets it back to 0. The two toggle buttons switch
 * muzayede between "0" and "1" and throw away the brand and model lists, because both queries
 * depend on it. The search button turns the selections and the price, km and model-year ranges
 * into one comma-separated condition string, which it hands to AracListesi as the "sartlar" extra.
 */
package kay.beyaz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class DetayliAramaActivity extends Activity {
	/**
	 * Lists returned by markaModelGetir always start with a placeholder row, so a spinner position
	 * is also the matching list index; null means the list has not been loaded for the current
	 * mode.
	 */
	ArrayList<MarkaModelDomain> markaList, modelList, vitesList, yakitList;

	ProgressDialog dialog;
	/**
	 * basma is non-zero while a load or the brand-missing message is pending. markaIndex starts at
	 * -1 so that the first selection callback always counts as a brand change.
	 */
	int basma = 0, markaIndex = -1, modelIndex = -1;
	Spinner markaSpinner, modelSpinner, yakitSpinner, vitesSpinner;
	/**
	 * Always "0" or "1". It is sent as the tur argument of the brand and model queries and as
	 * MuzayedeAcik in the search conditions.
	 */
	String muzayede = "0";
	CharSequence chars[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, otherwise Android
		// throws when the feature is requested after content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.detayliarama);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_layout);
		((TextView) findViewById(R.id.titletextView))
				.setText("Detaylı Arama");
		markaSpinner = (Spinner) findViewById(R.id.detaymarkaspinner);
		modelSpinner = (Spinner) findViewById(R.id.detaymodelspinner);
		yakitSpinner = (Spinner) findViewById(R.id.yakitspinner);
		vitesSpinner = (Spinner) findViewById(R.id.vitesspinner);
		final EditText FA1EditText = (EditText) findViewById(R.id.FA1EditText);
		final EditText FA2EditText = (EditText) findViewById(R.id.FA2EditText);
		final EditText kmEditText = (EditText) findViewById(R.id.kmEditText);
		final EditText km2EditText = (EditText) findViewById(R.id.km2EditText);
		final EditText MYEditText = (EditText) findViewById(R.id.MYEditText);
		final EditText MY2EditText = (EditText) findViewById(R.id.MY2EditText);
		// Only the price and km fields get the formatter. The search handler strips "." from these
		// four fields before parsing, while the model-year fields are parsed exactly as typed.
		FA1EditText.addTextChangedListener(new EditTextNumberDecimalFormat(
				FA1EditText));
		FA2EditText.addTextChangedListener(new EditTextNumberDecimalFormat(
				FA2EditText));
		kmEditText.addTextChangedListener(new EditTextNumberDecimalFormat(
				kmEditText));
		km2EditText.addTextChangedListener(new EditTextNumberDecimalFormat(
				km2EditText));
		Button aramaButton = (Button) findViewById(R.id.detayaramabutton);
		final Button ikinciElButton = (Button) findViewById(R.id.detayikinciElbutton);
		final Button muzayedeButton = (Button) findViewById(R.id.detaymuzayedebutton);
		// Second-hand mode is selected at start to match muzayede = "0", so its button is disabled
		// the same way its click handler would disable it.
		ikinciElButton.setClickable(false);
		// Every spinner starts with a one-item placeholder adapter, so position 0 is never a real
		// choice and the search skips any spinner left at 0.
		final String seciniz[] = { " Seçiniz" };
		// Kept in a final local so that a brand change or a mode switch can put the model spinner
		// back to the placeholder without building a new adapter.
		final ArrayAdapter modelAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, seciniz);
		modelAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modelSpinner.setAdapter(modelAdapter);
		markaSpinner.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, seciniz));
		yakitSpinner.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, seciniz));
		vitesSpinner.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, seciniz));

		// The spinner is disabled while the click method decides. If a load starts, returning true
		// consumes the touch so the placeholder dropdown does not open; the task's onPostExecute
		// re-enables the spinner and opens it. Otherwise the spinner is re-enabled and the touch
		// opens it normally.
		markaSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				markaSpinner.setClickable(false);
				if (markaClick())
					return true;
				markaSpinner.setClickable(true);
				return false;
			}
		});

		markaSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> a, View v,
							int position, long id) {
						// Only a different brand position invalidates the models. Example: the
						// first callback at position 0 moves markaIndex from -1 to 0 and resets
						// the model spinner; choosing the same brand again changes nothing.
						// Dropping modelList makes modelClick load the models of the new brand.
						if (markaIndex != markaSpinner.getSelectedItemPosition()) {
							markaIndex = markaSpinner.getSelectedItemPosition();
							modelList = null;
							modelSpinner.setAdapter(modelAdapter);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// Same touch pattern as the brand spinner, guarded by modelClick.
		modelSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				modelSpinner.setClickable(false);
				if (modelClick())
					return true;
				modelSpinner.setClickable(true);
				return false;
			}
		});
		// Same pattern for the fuel and gear spinners. Their lists do not depend on the mode, so
		// they are loaded once and then kept.
		yakitSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				yakitSpinner.setClickable(false);
				if (yakitClick())
					return true;
				yakitSpinner.setClickable(true);
				return false;
			}
		});
		vitesSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				vitesSpinner.setClickable(false);
				if (vitesClick())
					return true;
				vitesSpinner.setClickable(true);
				return false;
			}
		});

		ikinciElButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Brand and model lists are queried with muzayede, so switching the mode clears
				// both and resets their spinners, and the next touch loads them again. Fuel and
				// gear keep their lists and only go back to the placeholder.
				muzayede = "0";
				ikinciElButton
						.setBackgroundResource(R.drawable.muzayede_togglebttn_active);
				ikinciElButton.setClickable(false);
				muzayedeButton.setClickable(true);
				muzayedeButton
						.setBackgroundResource(R.drawable.muzayede_togglebttn_passive);
				markaList = null;
				modelList = null;
				markaSpinner.setAdapter(new ArrayAdapter(
						DetayliAramaActivity.this,
						android.R.layout.simple_spinner_item, seciniz));
				modelSpinner.setAdapter(modelAdapter);
				yakitSpinner.setSelection(0);
				vitesSpinner.setSelection(0);
			}
		});
		muzayedeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Mirror of the second-hand handler for auction mode, with muzayede set to "1".
				muzayede = "1";
				muzayedeButton
						.setBackgroundResource(R.drawable.muzayede_togglebttn_active);
				muzayedeButton.setClickable(false);
				ikinciElButton.setClickable(true);
				ikinciElButton
						.setBackgroundResource(R.drawable.muzayede_togglebttn_passive);
				markaList = null;
				modelList = null;
				markaSpinner.setAdapter(new ArrayAdapter(
						DetayliAramaActivity.this,
						android.R.layout.simple_spinner_item, seciniz));
				modelSpinner.setAdapter(modelAdapter);
				yakitSpinner.setSelection(0);
				vitesSpinner.setSelection(0);
			}
		});
		aramaButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The AltsinifId and MuzayedeAcik conditions are always sent. Example in
				// second-hand mode: "@AltsinifId='AltsinifId=1',@MuzayedeAcik='MuzayedeAcik=0'".
				// Every later condition is appended with a leading comma.
				String sartlar = "@AltsinifId='AltsinifId=" + 1 + "'" + ","
						+ "@MuzayedeAcik='MuzayedeAcik=" + muzayede + "'";
				String fiyat1 = FA1EditText.getText().toString().replace(".", "");
				String fiyat2 = FA2EditText.getText().toString().replace(".", "");
				String km1 = kmEditText.getText().toString().replace(".", "");
				String km2 = km2EditText.getText().toString().replace(".", "");
				// The brand code is read through markaIndex, which tracks the selected brand
				// position. The other lists are indexed by spinner position directly, which works
				// because row 0 of every list is the placeholder.
				if (markaSpinner.getSelectedItemPosition() != 0)
					sartlar += ","
							+ "@KategoriId='KategoriId="
							+ markaList.get(markaIndex).getMarkaModelKodu()
							+ "'";
				if (modelSpinner.getSelectedItemPosition() != 0)
					sartlar += ","
							+ "@AltKategoriId='AltKategoriId="
							+ modelList.get(
									modelSpinner.getSelectedItemPosition())
									.getMarkaModelKodu() + "'";
				if (yakitSpinner.getSelectedItemPosition() != 0)
					sartlar += ","
							+ "@YakitTipiId='YakitTipiId="
							+ yakitList.get(
									yakitSpinner.getSelectedItemPosition())
									.getMarkaModelKodu() + "'";
				if (vitesSpinner.getSelectedItemPosition() != 0)
					sartlar += ","
							+ "@VitesTipiId='VitesTipiId="
							+ vitesList.get(
									vitesSpinner.getSelectedItemPosition())
									.getMarkaModelKodu() + "'";

				// If only one bound is filled, it is sent alone, after YYYY for the first field or
				// after XXXX for the second. If both are filled, they are ordered so the smaller
				// one follows YYYY. Example: 500.000 and 200.000 become "SatisFiyatiYYYY200000 and
				// SatisFiyatiXXXX500000". Two empty fields add nothing. Integer.parseInt needs
				// plain digits within int range.
				if (fiyat1.equals("") || fiyat2.equals("")) {
					if (!fiyat1.equals("")) {
						sartlar += ",@SatisFiyati='SatisFiyatiYYYY" + fiyat1
								+ "'";
					}
					if (!fiyat2.equals("")) {
						sartlar += ",@SatisFiyati='SatisFiyatiXXXX" + fiyat2
								+ "'";
					}
				} else {
					if (Integer.parseInt(fiyat1) > Integer.parseInt(fiyat2)) {
						sartlar += ",@SatisFiyati='SatisFiyatiYYYY" + fiyat2
								+ " and SatisFiyatiXXXX" + fiyat1 + "'";
					} else {
						sartlar += ",@SatisFiyati='SatisFiyatiYYYY" + fiyat1
								+ " and SatisFiyatiXXXX" + fiyat2 + "'";
					}
				}
				// Same bound and ordering rules as the price, applied to kilometres.
				if (km1.equals("") || km2.equals("")) {
					if (!km1.equals("")) {
						sartlar += ",@Km='KmYYYY" + km1 + "'";
					}
					if (!km2.equals("")) {
						sartlar += ",@Km='KmXXXX" + km2 + "'";
					}
				} else {
					if (Integer.parseInt(km1) > Integer.parseInt(km2)) {
						sartlar += ",@Km='KmYYYY" + km2 + " and KmXXXX" + km1
								+ "'";
					} else {
						sartlar += ",@Km='KmYYYY" + km1 + " and KmXXXX" + km2
								+ "'";
					}
				}
				
				// Same rules for the model year. This text is not stripped of dots, so it must
				// already be plain digits before it is compared.
				if (MYEditText.getText().toString().equals("") || MY2EditText.getText().toString().equals("")) {
					if (!MYEditText.getText().toString().equals("")) {
						sartlar += ",@ModelYili='ModelYiliYYYY" + MYEditText.getText().toString() + "'";
					}
					if (!MY2EditText.getText().toString().equals("")) {
						sartlar += ",@ModelYili='ModelYiliXXXX" + MY2EditText.getText().toString() + "'";
					}
				} else {
					if (Integer.parseInt(MYEditText.getText().toString()) > Integer.parseInt(MY2EditText.getText().toString())) {
						sartlar += ",@ModelYili='ModelYiliYYYY" + MY2EditText.getText().toString() + " and ModelYiliXXXX" + MYEditText.getText().toString() + "'";
					} else {
						sartlar += ",@ModelYili='ModelYiliYYYY" + MYEditText.getText().toString() + " and ModelYiliXXXX" + MY2EditText.getText().toString() + "'";
					}
				}

				Intent i = new Intent(DetayliAramaActivity.this,
						AracListesi.class);
				i.putExtra("sartlar", sartlar);
				// ListeTip is a static field on AracListesi and is set before startActivity, so
				// the new screen sees the mode: 3 for second-hand, 4 for auction.
				if (muzayede == "0")
					AracListesi.ListeTip = 3;
				else
					AracListesi.ListeTip = 4;
				startActivity(i);
			}
		});
	}

	@Override
	protected void onResume() {
		Utils.removeLocationListener();
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Quick search and navigation run only when Utils.isConnection passes. The home item uses
		// FLAG_ACTIVITY_CLEAR_TOP, so an existing home activity in the task is brought forward and
		// the activities above it are finished. The detailed-search item is this screen, so it is
		// consumed with no action.
		switch (item.getItemId()) {
		case R.id.menu_hizliarama:
			if (Utils.isConnection(DetayliAramaActivity.this)) {
				Intent intent = new Intent(DetayliAramaActivity.this,
						HizliAramaActivity.class);
				startActivity(intent);
			}
			return true;
		case R.id.menu_anasayfa:
			Intent intent = new Intent(DetayliAramaActivity.this,
					BeyazSistemActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		case R.id.menu_navigasyon:
			if (Utils.isConnection(DetayliAramaActivity.this)) {
				Utils.haritaClick(DetayliAramaActivity.this);
			}
			return true;
		case R.id.menu_detayliarama:
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * A load starts when the brand list is missing or holds only the placeholder row (an earlier
	 * load that returned nothing) and basma is 0. Returns true when it has taken over the touch.
	 * Example: first touch with markaList null and basma 0 sets basma to 1, shows the modal dialog
	 * and starts MarkaAdapter.
	 */
	public boolean markaClick() {
		if ((markaList == null && basma == 0)
				|| (markaList != null && markaList.size() < 2 && basma == 0)) {
			basma++;
			dialog = ProgressDialog.show(DetayliAramaActivity.this, "",
					MessageString.loading(), true, false);
			new MarkaAdapter().execute();
			Log.d("dialog", "baslama:");
			return true;
		}
		return false;
	}

	/**
	 * With no brand chosen, the first touch shows a message and sets basma to 1, which the
	 * dialog's cancel listener resets. Every touch without a brand returns true, so the model
	 * dropdown never opens. With a brand chosen, models load when they are missing or hold only
	 * the placeholder and nothing is busy.
	 */
	public boolean modelClick() {
		if (markaSpinner.getSelectedItemPosition() == 0 && basma == 0) {
			basma++;
			modelSpinner.setClickable(true);
			mesajGoster("Lütfen marka seçiniz.");
		}
		if (markaSpinner.getSelectedItemPosition() == 0) {
			modelSpinner.setClickable(true);
			return true;
		}
		if ((markaList != null)
				&& (modelList == null && basma == 0)
				|| (markaList != null && modelList != null
						&& modelList.size() < 2 && basma == 0)) {
			basma++;
			dialog = ProgressDialog.show(DetayliAramaActivity.this, "",
					MessageString.loading(), true, false);
			new ModelAdapter().execute();
			return true;
		}
		return false;
	}

	/**
	 * Same loading rule as markaClick, for the fuel list.
	 */
	public boolean yakitClick() {
		if ((yakitList == null && basma == 0)
				|| (yakitList != null && yakitList.size() < 2 && basma == 0)) {
			basma++;
			dialog = ProgressDialog.show(DetayliAramaActivity.this, "",
					MessageString.loading(), true, false);
			new YakitAdapter().execute();
			return true;
		}
		return false;
	}

	/**
	 * Same loading rule as markaClick, for the gear list.
	 */
	public boolean vitesClick() {
		if ((vitesList == null && basma == 0)
				|| (vitesList != null && vitesList.size() < 2 && basma == 0)) {
			basma++;
			dialog = ProgressDialog.show(DetayliAramaActivity.this, "",
					MessageString.loading(), true, false);
			new VitesAdapter().execute();
			return true;
		}
		return false;
	}

	/**
	 * Blocks on a SOAP 1.1 call to MarkaModelListesi (tip, kod, tur, with .NET encoding), so it is
	 * only called from doInBackground. The result always starts with the placeholder row. A null
	 * response, IOException or XmlPullParserException leaves only that row, and a size of 1 makes
	 * onPostExecute report a failure and makes the click methods retry on the next touch.
	 */
	public ArrayList<MarkaModelDomain> markaModelGetir(String tip, String kod,
			String tur) {
		String addressWS = Utils.getWebServicePath();
		final String webMethod = "MarkaModelListesi";
		final String namespace = "http://tempuri.org/";
		final String SOAP_ACTION = "http://tempuri.org/" + webMethod;

		SoapObject request = new SoapObject(namespace, webMethod);
		request.addProperty("tip", tip);
		request.addProperty("kod", kod);
		request.addProperty("tur", tur);
		ArrayList<MarkaModelDomain> markaModelList = new ArrayList<MarkaModelDomain>();
		markaModelList.add(new MarkaModelDomain("Seçiniz", "", "0"));
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(addressWS);
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			if (envelope.getResponse() != null) {

				// Each child of the response is cast to a SoapObject and read as one row with
				// MarkaModelAdi, MarkaModelAdet and MarkaModelKodu, appended after the placeholder
				// in response order.
				SoapObject result = (SoapObject) envelope.getResponse();
				SoapObject sOL = null;
				MarkaModelDomain markaModel = null;
				int propertyCount = result.getPropertyCount();
				for (int i = 0; i < propertyCount; i++) {
					markaModel = new MarkaModelDomain();
					sOL = (SoapObject) result.getProperty(i);
					markaModel.setMarkaModeAdi(sOL
							.getPropertyAsString("MarkaModelAdi"));
					markaModel.setMarkaModelAdet(sOL
							.getPropertyAsString("MarkaModelAdet"));
					markaModel.setMarkaModelKodu(sOL
							.getPropertyAsString("MarkaModelKodu"));
					markaModelList.add(markaModel);
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return markaModelList;
	}

	private class MarkaAdapter extends
			AsyncTask<Void, Void, ArrayAdapter> {
		@Override
		protected ArrayAdapter doInBackground(Void... params) {
			// markaList is replaced on the background thread. onPostExecute then reads it on the
			// UI thread after the task finishes.
			markaList = markaModelGetir("0", "", muzayede);
			ArrayAdapter markaAdapter = new ArrayAdapter(
					DetayliAramaActivity.this,
					android.R.layout.simple_spinner_item, markaList);
			Log.d("Marka", "Tamam");
			markaAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return markaAdapter;
		}

		protected void onPostExecute(ArrayAdapter markaAdapter) {
			markaSpinner.setAdapter(markaAdapter);
			dialog.dismiss();
			markaSpinner.setClickable(true);
			Log.d("Marka", "Tamam");
			// The dropdown opens by itself only when real rows arrived, so the user's touch still
			// ends in an open list. basma is cleared last, so the next touch can start another
			// load, including a retry after a failure.
			if (markaList.size() > 1)
				markaSpinner.performClick();
			else
				Toast.makeText(getApplicationContext(),
						MessageString.veriAlinamadi(), Toast.LENGTH_SHORT)
						.show();
			basma = 0;
		}
	}

	private class ModelAdapter extends
			AsyncTask<Void, Void, ArrayAdapter> {
		protected ArrayAdapter doInBackground(Void... params) {
			// Uses the code of the brand at the spinner's current position, so models always match
			// the brand that is selected when the load runs.
			modelList = markaModelGetir(
					"1",
					markaList
							.get(markaSpinner.getSelectedItemPosition())
							.getMarkaModelKodu(), muzayede);
			ArrayAdapter arrayadapter = new ArrayAdapter(
					DetayliAramaActivity.this,
					android.R.layout.simple_spinner_item, modelList);
			Log.d("Model", "Tamam");
			arrayadapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return arrayadapter;
		}

		protected void onPostExecute(ArrayAdapter arrayadapter) {
			modelSpinner.setAdapter(arrayadapter);
			dialog.dismiss();
			modelSpinner.setClickable(true);
			Log.d("Model", "Tamam");
			if (modelList.size() > 1)
				modelSpinner.performClick();
			else
				Toast.makeText(getApplicationContext(),
						MessageString.veriAlinamadi(), Toast.LENGTH_SHORT)
						.show();
			basma = 0;
		}
	}

	private class YakitAdapter extends
			AsyncTask<Void, Void, ArrayAdapter> {
		protected ArrayAdapter doInBackground(Void... params) {
			// Fuel types are fetched with tip "2" and empty kod and tur, so the list does not
			// depend on the mode.
			yakitList = markaModelGetir("2", "", "");
			ArrayAdapter yakitAdapter = new ArrayAdapter(
					DetayliAramaActivity.this,
					android.R.layout.simple_spinner_item, yakitList);
			Log.d("Yakit", "Tamam");
			yakitAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return yakitAdapter;
		}

		protected void onPostExecute(ArrayAdapter yakitAdapter) {
			yakitSpinner.setAdapter(yakitAdapter);
			dialog.dismiss();
			yakitSpinner.setClickable(true);
			if (yakitList.size() > 1)
				yakitSpinner.performClick();
			else
				Toast.makeText(getApplicationContext(),
						MessageString.veriAlinamadi(), Toast.LENGTH_SHORT)
						.show();
			basma = 0;
		}
	}

	private class VitesAdapter extends
			AsyncTask<Void, Void, ArrayAdapter> {
		protected ArrayAdapter doInBackground(Void... params) {
			// Gear types are fetched with an empty tip and tur "0", independent of muzayede.
			vitesList = markaModelGetir("", "", "0");
			ArrayAdapter vitesAdapter = new ArrayAdapter(
					DetayliAramaActivity.this,
					android.R.layout.simple_spinner_item, vitesList);
			Log.d("Vites", "Tamam");
			vitesAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			return vitesAdapter;
		}

		protected void onPostExecute(ArrayAdapter vitesAdapter) {
			vitesSpinner.setAdapter(vitesAdapter);
			dialog.dismiss();
			vitesSpinner.setClickable(true);
			if (vitesList.size() > 1)
				vitesSpinner.performClick();
			else
				Toast.makeText(getApplicationContext(),
						MessageString.veriAlinamadi(), Toast.LENGTH_SHORT)
						.show();
			basma = 0;
		}
	}

	/**
	 * The Tamam button cancels the dialog, so both the button and a back-press dismissal reach
	 * onCancel, which clears the basma flag that modelClick set before showing the message.
	 */
	private void mesajGoster(String mesaj) {
		new AlertDialog.Builder(this)
				.setMessage(mesaj)
				.setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialoginterface, int i) {
						dialoginterface.cancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						basma = 0;
					}
				}).show();
	}
}
