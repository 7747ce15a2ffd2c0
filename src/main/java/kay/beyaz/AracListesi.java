/*
 * Shows a list of vehicles fetched from a SOAP service. onCreate puts the static Baslik in a
 * custom title bar and starts Loading. Loading's background step calls SendRequest, which builds
 * the query from the static ListeTip and stores the reply in sonuc. onPostExecute then either
 * shows an alert that leaves the screen or fills the ListView through AracListesiAdapter.
 * AracDetayGoster passes the product codes and the chosen row's index to AracDetayActivity through
 * its static fields. Callers must set Baslik and ListeTip before starting this activity.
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
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class AracListesi extends Activity {

	ListView list;
	AracListesiAdapter adapter;
	ArrayList<String> liststring;
	SoapObject sonuc;
	/**
	 * Title prefix set by whoever opens this screen; the vehicle count is appended to it after
	 * loading.
	 */
	public static String Baslik ="";
	/**
	 * Chooses the query filter: 0, 1 and 2 send fixed filters, 3 and 4 send the "sartlar" intent
	 * extra, and any other value sends no "muzayede" property.
	 */
	public static int ListeTip = 0;
	TextView titleTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// only works after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	
		setContentView(R.layout.araclistesi);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_layout);
		titleTextView = (TextView) findViewById(R.id.titletextView);
		titleTextView.setText(Baslik);
		
		
		// The SOAP call runs off the UI thread; the list is filled only after it returns.
		new Loading().execute();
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
		
		switch (item.getItemId()) {
		case R.id.menu_anasayfa:
			Intent intent = new Intent(AracListesi.this,BeyazSistemActivity.class);
		    // CLEAR_TOP returns to an existing main activity and removes the activities above it
		    // instead of stacking a new one.
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		case R.id.menu_navigasyon:
			// Without a connection these items do nothing, but they still return true, so the
			// selection counts as handled.
			if(Utils.isConnection(this))
			{
				Utils.haritaClick(AracListesi.this);
			}
			return true;
		case R.id.menu_detayliarama:
			if(Utils.isConnection(this))
			{
				startActivity(new Intent(AracListesi.this,DetayliAramaActivity.class));
			}
			return true;
		case R.id.menu_hizliarama:
			if(Utils.isConnection(this))
			{
				startActivity(new Intent(AracListesi.this,HizliAramaActivity.class));
			}
			
			return true;
		
	
		default:
			return super.onOptionsItemSelected(item);
		}	
	}
	/**
	 * Click handler that takes the product code from the view's tag, which AracListesiAdapter sets
	 * to UrunKod. It works only after a successful load, because it reads sonuc again to rebuild
	 * the full list of codes.
	 */
	public void AracDetayGoster(View v)
	{
		if(Utils.isConnection(this))
		{
		String tag = v.getTag().toString();
		Intent intent = new Intent(AracListesi.this,AracDetayActivity.class);
		AracDetayActivity.AktifAracKod = tag;
		
		int listelenmisarac = sonuc.getPropertyCount();
		
		ArrayList<String> araclistesistring = new ArrayList<String>();
		
		for (int j=0; j<listelenmisarac; j++) {   
            SoapObject temp = (SoapObject) sonuc.getProperty(j);
            
            String id = temp.getPropertyAsString("UrunKod");
            araclistesistring.add(id);
		}
		AracDetayActivity.araclistesi= araclistesistring;
		// The index of the tapped code in the list; for example, codes [A, B, C] and tag B give 1.
		// A tag that is not in the list gives -1.
		AracDetayActivity.AracIndex = araclistesistring.indexOf(tag);
		Log.d("seçilen",AracDetayActivity.AracIndex+"" );
		startActivity(intent);
		}
		
	}
	/**
	 * Builds the same list of UrunKod codes as AracDetayGoster and publishes it to
	 * AracDetayActivity without starting it.
	 */
	public void setList() {
		int listelenmisarac = sonuc.getPropertyCount();
		liststring = new ArrayList<String>();
		for (int j=0; j<listelenmisarac; j++) {   
            SoapObject temp = (SoapObject) sonuc.getProperty(j);
            String id = temp.getPropertyAsString("UrunKod");
            liststring.add(id);		
		}
		AracDetayActivity.araclistesi = liststring;
	  }
	/**
	 * Runs on Loading's background thread. It returns the response object, or null when the
	 * response is null or the call throws an IO or XML parse error.
	 */
	public SoapObject SendRequest() {
		
		/*
		 * SoapObject web servis bilgileri paketleniyor
		 */
		String SOAP_ACTION = "http://tempuri.org/"+ "AracListesiSorguluAl";
		String webservicepath = Utils.getWebServicePath();
		
		SoapObject request = new SoapObject("http://tempuri.org/","AracListesiSorguluAl");
        if(ListeTip ==0){
        	request.addProperty("muzayede","@MuzayedeAcik='MuzayedeAcik=0'"); 
        }
        if(ListeTip ==1){ //acık muzayede liste
        	request.addProperty("muzayede","@MuzayedeAcik='MuzayedeAcik=1'"); 
        } 
        if(ListeTip ==2){
        	request.addProperty("muzayede","20"); 
        } 
        if(ListeTip ==3 || ListeTip == 4){
        	String sart =getIntent().getStringExtra("sartlar");
        	request.addProperty("muzayede",sart); 
        } 
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Matches the serialization style that .NET SOAP services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
			
		HttpTransportSE httpTransport = new HttpTransportSE(webservicepath);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			
				if(envelope.getResponse() != null){                             
	            	return (SoapObject) envelope.getResponse();
				}
				else
				{
				return null;
				}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		
		return null;
		
	}
private class Loading extends AsyncTask<Void, Void, Void> {
		
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Indeterminate dialog; onPostExecute dismisses it on both the empty and the filled
			// branch.
			progressDialog = ProgressDialog.show(AracListesi.this, "","Araç listesi yüklenirken lütfen bekleyiniz...",true);
			
		}

		@Override
		protected Void doInBackground(Void... arg0) {
		
			// Written on the background thread and read in onPostExecute on the UI thread after
			// the task finishes.
			sonuc = SendRequest();

			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			// A failed call and an empty result are treated alike. The message depends on
			// ListeTip: 3 or 4 means no match for the search, 1 means no open auction, and
			// anything else suggests checking the connection.
			if(sonuc == null || sonuc.getPropertyCount() == 0)
			{
				String title = "";
				
				if(ListeTip == 3 ||ListeTip ==4 )
					title = "Arama seçeneklerinize uygun sonuc bulunamadı.";
				else if(ListeTip ==1)
					title="Şu an açık muzayede bulunmamaktadır.";
				else title = "Araç listesi yüklenemedi.\nLütfen internet bağlantınızı kontrol ediniz.";
					
				
				
				new AlertDialog.Builder(AracListesi.this).setMessage(title).setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Closing the alert leaves the screen, since there is nothing to show.
						onBackPressed();		
					}
				}).show();
				
				
			}
			else {
				// For example, Baslik followed by "12 Adet Araç Listelenmiştir." when 12 vehicles
				// came back.
				titleTextView.setText(Baslik + sonuc.getPropertyCount() + " Adet Araç Listelenmiştir.");
			
				list=(ListView)findViewById(R.id.araclistesilist);
				adapter=new AracListesiAdapter(AracListesi.this,sonuc);
				list.setAdapter(adapter);
				list.setClickable(true);
				list.setTextFilterEnabled(true);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						
						// Records only the position; the detail screen itself is opened by
						// AracDetayGoster.
						AracDetayActivity.AracIndex = position;
						
					}
				});
			}
			
			progressDialog.dismiss();
			
		}
		
	}
	
	
}
