/*
 * Contact screen. A Loading task fetches the branch list through IletisimListWebService behind a
 * progress dialog. It then inflates one row per branch into a LinearLayout. Tapping a row's phone
 * number asks for confirmation and then places a call, first requesting CALL_PHONE if it has not
 * been granted. A null or empty list shows a message whose button leaves the screen.
 */
package kay.beyaz;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class IletisimActivity extends Activity{
	ArrayList<SubeDomain> subeList;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.iletisimlist_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_layout);
		((TextView)findViewById(R.id.titletextView)).setText("İletişim Bilgileri");
		new Loading().execute();


	}
	/**
	 * Inflates one contact row for the given branch and fills its name, address, phone, email and
	 * fax fields. No parent is passed, so the row gets its layout parameters when the caller adds
	 * it.
	 */
	private View subeAdapter(Context context, final SubeDomain sube){

		View view = LayoutInflater.from(context).inflate(R.layout.iletisim_list_desing, null);
		final TextView telefon = (TextView)view.findViewById(R.id.telefonTextView);
		final TextView adres = (TextView)view.findViewById(R.id.AdrestextView);
		TextView EmailTextView = (TextView)view.findViewById(R.id.EmailTextView);
		TextView FaxTextView = (TextView)view.findViewById(R.id.FaxTextView);
		TextView sube_adı = (TextView)view.findViewById(R.id.SubeTextView);
		sube_adı.setText(sube.getSube());
		adres.setText(sube.getAdres());
		telefon.setText(sube.getTelefon());
		EmailTextView.setText(sube.getEmail());
		FaxTextView.setText(sube.getFax());
		telefon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(IletisimActivity.this).setMessage(
						"Örnek Firma Aransın mı?").setPositiveButton("Evet",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Hyphens are removed from the displayed number before it is put
								// in the tel: URI.
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:" + telefon.getText().toString().replace("-", "")));
								// Without the permission, a request is made with code 12 and this
								// tap ends without calling.
								if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
									ActivityCompat.requestPermissions(IletisimActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 12);
									return;
								}
								startActivity(intent);
							}
						}).setNegativeButton("Hayır",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).show();
			}
		});
		return view;

	}

	@Override
	protected void onResume() {
		Utils.removeLocationListener();
		super.onResume();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}


	@Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.menu_anasayfa:
                Intent intent=new Intent(this, BeyazSistemActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.menu_detayliarama:

                if(Utils.isConnection(this))
                    startActivity(new Intent(this, DetayliAramaActivity.class));


                return true;


            case R.id.menu_hizliarama:

                // Like the other search items, it opens only when Utils.isConnection reports a
                // connection.
                if(Utils.isConnection(this))
                    startActivity(new Intent(this, HizliAramaActivity.class));

                return true;

            case R.id.menu_navigasyon:

                if(Utils.isConnection(this))
                    Utils.haritaClick(this);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

	/**
	 * Shows a progress dialog before the fetch and fills the layout afterwards. The fetch itself
	 * runs on a worker thread.
	 */
	private class Loading extends AsyncTask<Void, Void, Void>{
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog=ProgressDialog.show(IletisimActivity.this, "", MessageString.loading());
		}
		@Override
		protected Void doInBackground(Void... params) {
			IletisimListWebService lw=new IletisimListWebService();
			// Set on the worker thread; it is read only in onPostExecute, which runs after
			// doInBackground returns.
			subeList=lw.get();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// A screen destroyed while loading (rotated or left) has no window left to show in.
			if (isDestroyed())
				return;
			// A null list and an empty list both lead to the error message.
			if(subeList!=null&&subeList.size()>0){
				LinearLayout layout =(LinearLayout) findViewById(R.id.iletisimlistView);
				for (SubeDomain sube : subeList) {
					layout.addView(subeAdapter(layout.getContext(), sube));

				}
			}
			else {
				mesajGoster("Veri alınamadı.\nLütfen internet bağlantınızı kontrol ediniz.");
			}
			// Dismissed only after the rows are added or the message is shown, so the screen is
			// never left blank and without feedback.
			progressDialog.dismiss();
		}
	}
	/**
	 * The "Tamam" button calls onBackPressed, which leaves a screen that has nothing to show.
	 */
	private void mesajGoster(String message){
		new AlertDialog.Builder(this).setMessage(message).setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				onBackPressed();
			}
		}).show();
	}
}
