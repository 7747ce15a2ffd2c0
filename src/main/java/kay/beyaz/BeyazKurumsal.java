/*
 * Shows a page built from Utils.getkurumsalPath() plus the static contentUrl, which the caller
 * must set before starting the activity. A progress dialog covers loading until the WebView client
 * reports the page finished. The initial zoom is derived from the screen width. Menu items return
 * home or open the search and map screens.
 */
package kay.beyaz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class BeyazKurumsal extends Activity {
	/**
	 * Page name appended to the base path; BeyazSistemActivity sets it to kurumsal.htm just before
	 * starting this screen.
	 */
	public static String contentUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The custom title feature must be requested before setContentView, and the title layout
		// can only be applied after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.kurumsal);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_layout);
		TextView myTitleText = (TextView) findViewById(R.id.titletextView);
		myTitleText.setText("Kurumsal");
				
		String data=Utils.getkurumsalPath()+"/"+contentUrl;
		
		final ProgressDialog progressDialog = ProgressDialog.show(BeyazKurumsal.this,"","Yükleniyor...", true);
		WebView mWebView = (WebView) findViewById(R.id.myWebView);
		mWebView.setWebViewClient(new WebViewClient(){
			// Followed links load in this same WebView instead of leaving the app; returning true
			// marks the URL as handled.
			public boolean shouldOverrideUrlLoading (WebView view, String url){
				view.loadUrl(url);
				return true;
			};
			 public void onPageFinished(WebView view, String url) {
				 if(progressDialog!=null)
					progressDialog.dismiss();
             }
		});
		 
		mWebView.getSettings().setJavaScriptEnabled(false);
		mWebView.getSettings().setAllowFileAccess(false);
		mWebView.loadUrl(data);
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int genislik = display.getWidth();
		
		// Zoom percent that makes 362 page pixels fill the screen width: a 724-pixel-wide display
		// gives 724/362*100 = 200.
		Double oran = genislik/362.0*100f;
		mWebView.setInitialScale(oran.intValue());
	}

	@Override
    protected void onResume() {
		 Utils.removeLocationListener();
        super.onResume();

    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		
	    switch (item.getItemId()) {
	        case R.id.menu_anasayfa:
	        	intent = new Intent(BeyazKurumsal.this, BeyazSistemActivity.class);
	        	// CLEAR_TOP brings back the existing main screen and closes the activities stacked
	        	// above it.
	        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intent);
	            return true;
	        case R.id.menu_hizliarama:
				 // With no connection nothing opens, yet true is still returned so the selection
				 // counts as handled.
				 if(Utils.isConnection(this)){
						startActivity(new Intent(this, HizliAramaActivity.class));
					}
				 return true;
			case R.id.menu_detayliarama:
				 if(Utils.isConnection(this)){
					 	startActivity(new Intent(this, DetayliAramaActivity.class));
					}
	            return true;
			case R.id.menu_navigasyon:
				 if(Utils.isConnection(this)){
					 	Utils.haritaClick(this);
				 }
	            return true; 
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}	
	

}
