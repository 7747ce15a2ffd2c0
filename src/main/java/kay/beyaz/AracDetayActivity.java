/*
 * Shows the details of one vehicle from a list and lets the user step to the next or previous one.
 * Each load runs a Refresh task that fetches the vehicle's SOAP detail record and image list for
 * AktifAracKod off the UI thread. Back on the UI thread it clears and refills an image pager with
 * page dots, property, expertise and equipment rows, damage text and price fields. The static
 * AracIndex, AktifAracKod and araclistesi are shared state: the buttons move the index, update the
 * code and start a new Refresh, and a failed load moves them back. Double-tapping a loaded image
 * hands the image list to MegaPagerActivity.
 */
package kay.beyaz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AracDetayActivity extends Activity{

	/**
	 * Absolute image URLs for the current vehicle, written by Refresh.doInBackground and read by
	 * the pager adapter and the page dots.
	 */
	String[] imageUrls;
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Detail record of the current vehicle; null or property-less after a failed request, which
	 * onPostExecute treats as a network failure.
	 */
	SoapObject data;
    ScrollView scrollView;
	LinearLayout aracGenelOzellik,aracExpertizList,aracOzellikleriDonanim,pointLayout;
	AracOzellikleriListAdapter aracGenelOzellikAdapter;
	AracOzellikleriExpertizAdapter aracExpertizAdapter;
	AracOzellikleriDonanimAdapter aracOzellikleriDonanimAdapter;
	TextView aracTramerTextView;
	/**
	 * Tap counter for the double-tap on a pager image. It is volatile because a sleeper thread
	 * resets it while the UI thread increments it.
	 */
	volatile int tiklama=0;
	
	/**
	 * Position of AktifAracKod in araclistesi. These three statics must be set before onCreate
	 * runs, since the first Refresh sends AktifAracKod and both buttons index araclistesi.
	 */
	public static int AracIndex=0;
	public static String AktifAracKod;
	public static ArrayList<String> araclistesi;
	private ViewPager pager;
	ImageButton sonrakiButton , oncekiButton;
	
	 /**
	  * Parallel to ozellikIdDeger: entry i is a property key in the detail record and entry i of
	  * the other array is its on-screen label, for example "Sanziman" is shown as "Vites Tipi".
	  * Both hold 14 entries.
	  */
	 private String[] ozellikIdKod = { "Marka","Model","AracTipi","ModelYili","Km","YakitTipi","KasaTipi"
	    		,"KullanimSekli","Renk","MotorGucu","SilindirHacmi","Sanziman","Plaka","Garanti"};
	 private String[] ozellikIdDeger = { "Marka","Model","Versiyon","Model Yılı","Km","Yakıt Türü","Kasa Tipi"
			 ,"Kullanım Şekli","Renk","Motor Gücü","Silindir Hacmi","Vites Tipi","Plaka","Garanti"};

	/**
	 * Parallel to ekspertizIdDeger, 13 entries each: the response key holding the expertise state
	 * of a body part, and that part's label.
	 */
	private String[] ekspertizIdKod = { "TavanEkspertizDurumId", "KaputEkspertizDurumId", "SolOnCamurlukEkspertizDurumId", "SagOnCamurlukEkspertizDurumId", 
			"SolOnKapiEkspertizDurumId", "SagOnKapiEkspertizDurumId", "SolArkaKapiEkspertizDurumId",
			"SagArkaKapiEkspertizDurumId", "SolArkaCamurlukEkspertizDurumId", "SagArkaCamurlukEkspertizDurumId",
			"BagajEkspertizDurumId", "OnTamponEkspertizDurumId", "ArkaTamponEkspertizDurumId" };
	
	private String[] ekspertizIdDeger = { "Tavan" , "Kaput" , "Sol Ön Çamurluk" , "Sağ Ön Çamurluk" , 
			"Sol Ön Kapı" , "Sağ Ön Kapı" , "Sol Arka Kapı" , "Sağ Arka Kapı" , "Sol Arka Çamurluk",
			"Sağ Arka Çamurluk" , "Bagaj" , "Ön Tampon" , "Arka Tampon"};
	
	 /**
	  * Equipment entries from the last split of DonanimBilgisi; index 0 is never shown.
	  */
	 private String[] donanimIdDeger;
	    // separator "(*)-" between equipment entries
	    String donanimAyraci = "\\(\\*\\)\\-";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so this stays above the try
		// block.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		try {

			setContentView(R.layout.aracozellikleri);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.detay_title_layout);
			
			sonrakiButton = (ImageButton)findViewById(R.id.sonrakiButton);
			oncekiButton = (ImageButton)findViewById(R.id.oncekiButton);
			
			// Code 2 marks the first load; on failure it shows a dialog that leaves the screen
			// instead of rolling back an index.
			new Refresh(2).execute();
			
			sonrakiButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only moves forward while a later entry exists; e.g. with 5 vehicles and
					// AracIndex 4 the message is shown instead.
					if(AracIndex < araclistesi.size()-1)
					{
						// Both buttons stay disabled until onPostExecute re-enables them, so a
						// second tap cannot start an overlapping Refresh.
						sonrakiButton.setClickable(false);
						oncekiButton.setClickable(false);
						AracIndex++;
						AktifAracKod = araclistesi.get(AracIndex);
						// Code 1 tells a failed Refresh to decrement AracIndex back.
						new Refresh(1).execute();
					}
					else
					{
						mesajGoster("Listedeki son aracı görüntülüyorsunuz!");
					}
				}
			});
			
			oncekiButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(AracIndex > 0)
					{
						sonrakiButton.setClickable(false);
						oncekiButton.setClickable(false);
						AracIndex--;
						AktifAracKod = araclistesi.get(AracIndex);
						// Code 0 tells a failed Refresh to increment AracIndex back.
						new Refresh(0).execute();
					}
					else
					{
						mesajGoster("Listedeki ilk aracı görüntülüyorsunuz!");
					}		
				}
			});


		} 
		
		catch (Exception e) {
			
			// Shows the current vehicle code together with the exception text.
			String mesaj = AktifAracKod + e.toString();
			Toast.makeText(getApplicationContext(), mesaj, Toast.LENGTH_SHORT).show();
		}
		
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

	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_anasayfa:
			// CLEAR_TOP returns to an existing home activity and closes the activities above it.
			Intent intent = new Intent(this, BeyazSistemActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;

		case R.id.menu_detayliarama:
			// The search and navigation items act only when Utils.isConnection is true, but every
			// item handled here returns true either way.
			if (Utils.isConnection(this)) {
				Intent i = new Intent(this, DetayliAramaActivity.class);
				startActivity(i);
			}
			return true;

		case R.id.menu_hizliarama:
			if (Utils.isConnection(this)) {
				startActivity(new Intent(this, HizliAramaActivity.class));
			}
			return true;

		case R.id.menu_navigasyon:
			if (Utils.isConnection(this)) {
				Utils.haritaClick(this);
			}
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	
	/**
	 * Shows a one-button dialog whose button just closes it.
	 */
	private void mesajGoster(String mesaj) {
		new AlertDialog.Builder(this).setMessage(mesaj)
				.setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();

	}
	
	/**
	 * Loads one vehicle. The int passed in records which action started it (0 previous, 1 next, 2
	 * first load) so a failure can undo that action.
	 */
	private class Refresh extends AsyncTask<Void, Void, Void> {
		
		 ProgressDialog progressDialog;
		 int button;
		 
		 public Refresh(int btn)
		 {
			 button = btn;
		 }
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Indeterminate dialog shown on the UI thread before the request; both outcomes of
			// onPostExecute dismiss it.
			progressDialog = ProgressDialog.show(AracDetayActivity.this, "", "Yükleniyor", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
		
			// Runs off the UI thread, both requests in sequence; data and imageUrls are read in
			// onPostExecute.
			data = SendRequest();
			imageUrls = AracResimleriGetir();
			// The result is discarded here; onPostExecute calls it again on the UI thread and
			// builds expertise rows only when it is non-null.
			Utils.getExpertizDurumAdlari();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Success needs a record with at least one property; a null or empty one goes to the
			// rollback branch.
			if (data != null && data.getPropertyCount() > 0) {
				
				scrollView = (ScrollView) findViewById(R.id.scrollview);
				pager = (ViewPager) findViewById(R.id.pager);
				pointLayout = (LinearLayout) findViewById(R.id.pointlayout);
				aracGenelOzellik =(LinearLayout) findViewById(R.id.aracozellikleriaracdetay);
				aracExpertizList = (LinearLayout)findViewById(R.id.aracozellikleriaracekspertiz);
				aracOzellikleriDonanim = (LinearLayout)findViewById(R.id.aracozellikleridonanim);
				aracTramerTextView = (TextView) findViewById(R.id.aracTramerTextView);
				
				// Every container is emptied first, so moving to another vehicle replaces the
				// previous vehicle's pages, dots and rows instead of appending to them.
				pager.removeAllViews();
				pointLayout.removeAllViews();
				aracGenelOzellik.removeAllViews();
				aracExpertizList.removeAllViews();
				aracOzellikleriDonanim.removeAllViews();
				
				// Options shared by every pager page, so they are built before the adapter that
				// reads them.
				options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.image_for_empty_url)
						.cacheInMemory().resetViewBeforeLoading().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).build();
				
				
				pager.setAdapter(new ImagePagerAdapter(imageUrls));
				pager.setCurrentItem(0);
				// One dot per image URL; only the dot of the current page (0) starts active.
				for (int i = 0; i < imageUrls.length; i++) {
					ImageView point = new ImageView(pointLayout.getContext());

					if (pager.getCurrentItem() == i) {
						point.setImageResource(R.drawable.actif);
					} else
						point.setImageResource(R.drawable.pasif);
					point.setScaleType(ScaleType.CENTER_CROP);
					pointLayout.addView(point, i);
				}

				// A touch to the right of the current dot moves one page forward, to the left one
				// page back. Returning false leaves the event unconsumed.
				pointLayout.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int current = pager.getCurrentItem();
						if (pointLayout.getChildAt(current).getRight() < event.getX()) {
							pager.setCurrentItem(current + 1);
						} else if (pointLayout.getChildAt(current).getLeft() > event.getX()) {
							pager.setCurrentItem(current - 1);
						}
						return false;
					}
				});

				pager.setOnPageChangeListener(new OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int position) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int position) {
						// Marks the selected page's dot active and every other dot passive,
						// keeping exactly one active dot.
						ImageView pointSelected = (ImageView) pointLayout.getChildAt(position);
						pointSelected.setImageResource(R.drawable.actif);

						for (int i = 0; i < pointLayout.getChildCount(); i++) {
							if (i != position) {
								ImageView point = (ImageView) pointLayout.getChildAt(i);
								point.setImageResource(R.drawable.pasif);
							}

						}

					}
				});
				Log.d("Data:  ", data.toString());
						
				((TextView) findViewById(R.id.detaytitletextView)).setText(
						data.getPropertyAsString("Marka") + " " + data.getPropertyAsString("Model"));
				
				// Adds one property row per key, in array order.
				for (int i = 0; i < ozellikIdKod.length; i++) {
		        	
		        	aracGenelOzellik.addView(ozellikAdapter(aracGenelOzellik.getContext() , i));
			        	
		        }
				
				if(Utils.getExpertizDurumAdlari() != null){
					
					for(int i= 0; i<ekspertizIdKod.length; i++)	 {
					
						aracExpertizList.addView(ekspertizAdapter(aracExpertizList.getContext(), i));
						
					}
				}

		        TextView TramerBaslik = (TextView) findViewById(R.id.tramertextView);
		        
		        // "anyType{}" is the string this code treats as an empty property; then both the
		        // damage title and its text are hidden.
		        if (data.getPropertyAsString("HasarAciklama").toString().equals("anyType{}")) {
		        	
		        	TramerBaslik.setVisibility(View.GONE);
		        	aracTramerTextView.setVisibility(View.GONE);
		        	
				}
		        
		        else{
		        	
		        	TramerBaslik.setVisibility(View.VISIBLE);
		        	aracTramerTextView.setVisibility(View.VISIBLE);
		        	aracTramerTextView.setText(data.getPropertyAsString("HasarAciklama"));
		        }
		        
		        TextView CarDonanimBilgisiBaslik = (TextView) findViewById(R.id.donanimtextView);
		        
		        // The equipment title is hidden for an empty value and shown otherwise; rows are
		        // only built in the second case.
		        if (data.getPropertyAsString("DonanimBilgisi").toString().equals("anyType{}")) {
		        	
		        	CarDonanimBilgisiBaslik.setVisibility(View.GONE);
		        	
				}

		        if (!data.getPropertyAsString("DonanimBilgisi").toString().equals("anyType{}")) {
		        	CarDonanimBilgisiBaslik.setVisibility(View.VISIBLE);
		        	// Splits on the "(*)-" separator. For "(*)-ABS(*)-Klima" the pieces are "",
		        	// "ABS", "Klima", so the loop starts at 1 to skip the piece before the first
		        	// separator.
		        	donanimIdDeger = data.getPropertyAsString("DonanimBilgisi").split(donanimAyraci);
		        	for (int j = 1; j < donanimIdDeger.length; j++) {
		        		
		            	aracOzellikleriDonanim.addView(donamimAdapter(aracOzellikleriDonanim.getContext(), j));
		            }
		        }
		        
		        ((TextView) findViewById(R.id.marka2textView)).setText(data.getPropertyAsString("Marka"));
		        ((TextView) findViewById(R.id.model2textView)).setText(data.getPropertyAsString("AracTipi"));
		        
		        // List types 0, 2 and 3 show SatisFiyat with blank order and old-price fields; any
		        // other type shows the SiraNo field and icon and puts IlkFiyat in the price field.
		        if(AracListesi.ListeTip == 0 || AracListesi.ListeTip == 2 || AracListesi.ListeTip == 3){
		        
		        	((TextView) findViewById(R.id.siratextView)).setText(" ");
		        	((TextView) findViewById(R.id.eskifiyat)).setText("  ");		        	
		            ((TextView) findViewById(R.id.fiyat2textView)).setText(data.getPropertyAsString("SatisFiyat"));
		          }
		          
		          else{
		        	  
		        	  ((ImageView)findViewById(R.id.siraImageView)).setVisibility(View.VISIBLE);
		              ((TextView) findViewById(R.id.siratextView)).setText(data.getPropertyAsString("SiraNo"));
		              
		              TextView eskifiyat = (TextView)findViewById(R.id.eskifiyat);
		              eskifiyat.setText("  ");
		              // Strike-through is added to the old-price field, whose text is set to blank
		              // here.
		              eskifiyat.setPaintFlags(eskifiyat.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);
		              ((TextView) findViewById(R.id.fiyat2textView)).setText(data.getPropertyAsString("IlkFiyat"));
		              
		          }
		        
		        // Re-enables the navigation buttons that the click handlers disabled.
		        sonrakiButton.setClickable(true);
		        oncekiButton.setClickable(true);
				
				progressDialog.dismiss();
				
				// Posted so the scroll to the top runs after the new rows have been laid out.
				scrollView.post(new Runnable() {
					
					@Override
					public void run() {
						scrollView.fullScroll(View.FOCUS_UP);
						
					}
				});
			} 
			else {
				// The buttons are re-enabled on the failure path as well; the first-load case has
				// no index to restore.
				sonrakiButton.setClickable(true);
				oncekiButton.setClickable(true);
				progressDialog.dismiss();

				// On failure the index change made by the button is undone, and AktifAracKod with
				// it. Code 0 came from the previous button, which decremented, so it increments
				// back; code 1 came from next, so it decrements back.
				if(button == 0){
					AracIndex++;
					AktifAracKod = araclistesi.get(AracIndex);
					Toast.makeText(getApplicationContext(), "Ağ bağlantısı kurulamadı.", Toast.LENGTH_LONG).show();
				}
				else if(button == 1){
					AracIndex--;
					AktifAracKod = araclistesi.get(AracIndex);
					Toast.makeText(getApplicationContext(), "Ağ bağlantısı kurulamadı.", Toast.LENGTH_LONG).show();
				}
				else{
					new AlertDialog.Builder(AracDetayActivity.this)
					.setTitle("Hata")
					.setMessage("Ağ bağlantısı kurulamadı.")
					.setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// Leaves the screen, since the first vehicle could not be loaded.
							onBackPressed();
						}
					}).show();
				}
				
				
			}
		}
	}
	
	/**
	 * Builds one property row for key index position: label from ozellikIdDeger, value from the
	 * record, or a blank when the value is empty.
	 */
	private View ozellikAdapter(Context context, int position) {
		 
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.aracozelliklerilist, null);
        
        TextView ozellikAdi = ((TextView) v.findViewById(R.id.aracozellikadi));
        ozellikAdi.setText(ozellikIdDeger[position]);
 
        TextView ozellikDegeri = (TextView) v.findViewById(R.id.aracozellikdeger);
        if (!data.getPropertyAsString(ozellikIdKod[position]).toString().equals("anyType{}")) {
        	ozellikDegeri.setText(data.getPropertyAsString(ozellikIdKod[position]));
		}
        
        else{
        	ozellikDegeri.setText(" ");
        }
        // For position 13 ("Garanti") an empty value shows "Garantisiz" instead of the blank.
        if (ozellikIdKod[position].equals("Garanti")) {
			if (data.getPropertyAsString(ozellikIdKod[position]).toString().equals("anyType{}")) {
				ozellikDegeri.setText("Garantisiz");
	        }
		}
        v.setBackgroundColor(Color.WHITE);
 
        return v;
    }
	
	 /**
	  * Builds one expertise row for the body part at position: its label, the state name and a
	  * state icon.
	  */
	 private View ekspertizAdapter(Context context, int position) {
		 
	        LayoutInflater inflater = LayoutInflater.from(context);
	        View v = inflater.inflate(R.layout.aracekspertizlistitem, null);
	        TextView ekspertizAdi = ((TextView) v.findViewById(R.id.aracekspertizadi));
	        ekspertizAdi.setText(ekspertizIdDeger[position]);
	 
	        TextView ekspertizDegeri = ((TextView) v.findViewById(R.id.aracekspertizdeger));
	        
	        // The expertise property must be an integer string. It indexes the names array from
	        // Utils and also picks the icon, so a value of 2 shows name [2] and drawable
	        // expertiz2. An empty value ("anyType{}") shows a blank and no icon; any other
	        // non-numeric value throws NumberFormatException here.
	        if (!data.getPropertyAsString(ekspertizIdKod[position]).equals("anyType{}")) {
	        	ekspertizDegeri.setText(Utils.getExpertizDurumAdlari()[Integer.parseInt(data.getPropertyAsString(ekspertizIdKod[position]))]);
	        }
	        else{
	        	ekspertizDegeri.setText(" ");
	        }
	 
	        ImageView ekspertizDegerimage = (ImageView) v.findViewById(R.id.aracexpertizimage);
	        // The icon's resource name is "expertiz" followed by the raw property value.
	        // getIdentifier returns 0 when no drawable has that name, and setImageResource then
	        // shows nothing.
	        String str = "drawable/expertiz"+data.getPropertyAsString(ekspertizIdKod[position]);
	        int res = getResources().getIdentifier(str, null, getPackageName());
	        ekspertizDegerimage.setImageResource(res);
	        
	        ViewGroup.LayoutParams params = ekspertizDegerimage.getLayoutParams();
	        // Fixed icon size of 25 by 25; layout params are in pixels.
	        params.height = 25;
	        params.width = 25;
	        ekspertizDegerimage.setLayoutParams(params);
	 
	        v.setBackgroundColor(Color.WHITE);
	        return v;
	    }
	 
	 /**
	  * Builds one equipment row from donanimIdDeger[position]; the caller passes positions from 1
	  * upward.
	  */
	 private View donamimAdapter(Context context, int position) {
		 
	        LayoutInflater inflater = LayoutInflater.from(context);
	        View v = inflater.inflate(R.layout.aracozellikdonanimitem, null);
	        TextView donanimAdi = ((TextView) v.findViewById(R.id.aracozellikdonanimadi));
	        donanimAdi.setText(donanimIdDeger[position]);
	        
	        v.setBackgroundColor(Color.WHITE);
	        return v;
	    }
	 
	/**
	 * Prefixes the site base address to each item's "Resim" value, giving one URL per returned
	 * property. With no response it returns a one-element array holding just the base address, so
	 * the pager and dots still get one page.
	 */
	public String[] AracResimleriGetir() {

		SoapObject data = SendImageRequest();

		if (data != null) {

			String response[] = new String[data.getPropertyCount()];
			
			for (int i = 0; i < data.getPropertyCount(); i++) {

				// Each property of the response is expected to be a SoapObject with a "Resim"
				// field.
				SoapObject item = (SoapObject) data.getProperty(i);
				
				response[i] = "https://www.arac-sitesi.example/" + item.getPropertyAsString("Resim");
				
			}

			return response;
		} 
		else {
			String response[] = new String[1];
			response[0] = "https://www.arac-sitesi.example/";
			return response;
		}

	}
	
	/**
	 * Sends a SOAP 1.1 request in .NET style with aracKod set to AktifAracKod and returns the
	 * response as a SoapObject. An empty response or any exception, including a failed cast,
	 * yields null.
	 */
	public SoapObject SendRequest() {

		String SOAP_ACTION = "http://tempuri.org/" + "AracDetayiAl";
		String METHOD_NAME = "AracDetayiAl";
		String URL = Utils.getWebServicePath();

		SoapObject Request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		Request.addProperty("aracKod", AktifAracKod);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			if (envelope.getResponse() != null) {
				return (SoapObject) envelope.getResponse();
			} else {
				return null;
			}

		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Same request pattern as SendRequest, for the vehicle's image list; null on an empty response
	 * or any exception.
	 */
	public SoapObject SendImageRequest() {

		String SOAP_ACTION = "http://tempuri.org/" + "AracResimleriGetir";
		String METHOD_NAME = "AracResimleriGetir";
		String URL = Utils.getWebServicePath();

		SoapObject Request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		Request.addProperty("aracKod", AktifAracKod);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			if (envelope.getResponse() != null) {
				return (SoapObject) envelope.getResponse();
			}

		} catch (Exception e) {

		}
		return null;
	}
	
	
	
	/**
	 * Serves one page per URL. Each page's view is its own key object, which is why
	 * isViewFromObject compares the view with the object.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private String[] images;
		private LayoutInflater inflater;

		ImagePagerAdapter(String[] images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public Object instantiateItem(View view, final int position) {

			// Each page is inflated fresh with an image view and a loading spinner that the
			// listener below toggles.
			View imageLayout = inflater.inflate(R.layout.item_pager_image, null);
			final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			

			String url = images[position];
			Log.d("Url 2", url);
			// Loads asynchronously with the shared options; the listener runs after
			// instantiateItem has already returned the page.
			imageLoader.displayImage(url, imageView, options, new ImageLoadingListener() {

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					String message = null;
					
					// Picks a toast text from the failure type, then hides the spinner and shows
					// the system delete icon in place of the image.
					switch (failReason.getType()) {
						case IO_ERROR:
							message = "Input/Output error";
							break;
						case OUT_OF_MEMORY:
							message = "Out Of Memory error";
							break;
						case UNKNOWN:
							message = "Unknown error";
							break;
					}
					Toast.makeText(AracDetayActivity.this, message, Toast.LENGTH_SHORT).show();

					spinner.setVisibility(View.GONE);

					imageView.setImageResource(android.R.drawable.ic_delete);
				}

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The click listener is attached only after a successful load, so taps on a
					// failed or still-loading page do nothing.
					spinner.setVisibility(View.GONE);
					Animation anim = AnimationUtils.loadAnimation(AracDetayActivity.this, R.anim.fade_in);
					imageView.setAnimation(anim);
					anim.start();
					
					imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// a second tap within 750 ms opens the full-screen gallery
							if (!images[position].equals("https://www.arac-sitesi.example/images/resimsiz.jpg")) {
								// The first tap raises the counter to 1 and starts a thread that
								// resets it to 0 after 750 ms; a tap before that reset makes it 2.
								tiklama++;
								if(tiklama == 2)
								{
									tiklama=0;
									// Stops pending loads and passes the URLs, the tapped position
									// and the loader through static fields of MegaPagerActivity,
									// set before startActivity.
									imageLoader.stop();
									MegaPagerActivity.images = images;
									MegaPagerActivity.position = position;
									MegaPagerActivity.imageLoader  = imageLoader;
									Intent intent =  new Intent(AracDetayActivity.this, MegaPagerActivity.class);
									startActivity(intent);
								}
								else
								{
									new Thread(new Runnable() {
										
										@Override
										public void run() {
											try {
												Thread.sleep(750);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
											 
									        tiklama = 0; 
									}
								}).start();
									
								}
							}
							
						}
					});
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					// Do nothing
				}
			});

			((ViewPager) view).addView(imageLayout, 0);

			// Added at child index 0 and returned as the page key for destroyItem and
			// isViewFromObject.
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}
	}
}
