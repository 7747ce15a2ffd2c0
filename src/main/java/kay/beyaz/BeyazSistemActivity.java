/*
 * Main menu screen listing the entries of mAnaMenu through TextStaticImageAdepter. MsgGoster turns
 * a clicked view's numeric tag into an index into that array and opens the matching screen,
 * passing settings through static fields on AracListesi and BeyazKurumsal, which are assigned
 * before each startActivity. Search and map actions go through Utils.isConnection first. On
 * creation the screen asks for location or phone permission and sets up the shared ImageLoader.
 * Back on the root screen asks before quitting.
 */
package kay.beyaz;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BeyazSistemActivity extends Activity {

	TextStaticImageAdepter adapter;
	ProgressDialog dialog;
	ListView list;
	public View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			Toast.makeText(getApplicationContext(), "Hello toast!",
					Toast.LENGTH_SHORT).show();
		}
	};

	private static final int PERMISSION_REQUEST_CODE = 200;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		final ImageView imgview = (ImageView) findViewById(R.id.infoimageView);
		imgview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(BeyazSistemActivity.this,
						InfoActivity.class);
				BeyazSistemActivity.this.startActivity(i);
			}
		});

		list = (ListView) findViewById(R.id.list);
		// The adapter's mode is class-wide static state, so it is set before the adapter is built.
		TextStaticImageAdepter.menuTip = 0;
		adapter = new TextStaticImageAdepter(this, mAnaMenu);
		list.setAdapter(adapter);

		checkPermission();

		// Three loader threads below normal priority, a memory cache of about 1.5 MB holding one
		// size per image, and disk cache files named by an MD5 hash.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(1500000).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.enableLogging().build();

		ImageLoader.getInstance().init(config);

	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, so the enter/leave animation plays whenever it
		// comes back into view.
		overridePendingTransition(R.anim.enter, R.anim.leave);
		Utils.removeLocationListener();
		super.onResume();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the last activity in the task intercepts Back; elsewhere the default handling
		// closes the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isTaskRoot()) {

			// Ask the user if they want to quit
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("Çıkış")
					.setMessage("Çıkmak istediğinize emin misiniz?")
					.setPositiveButton("Evet",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Stop the activity
									BeyazSistemActivity.this.finish();
									// Ends the whole process after finishing, not just this
									// activity.
									System.exit(0);
								}

							}).setNegativeButton("Hayır", null).show();

			// Consuming the key keeps the screen open while the dialog waits for an answer.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	public void HizliAramaClick(View view) {
		if (Utils.isConnection(this)) {
			startActivity(new Intent(this, HizliAramaActivity.class));
		}
	}

	public void detayliAramaClick(View view) {
		if (Utils.isConnection(this)) {
			startActivity(new Intent(this, DetayliAramaActivity.class));
		}
	}

	public void anasayfaClick(View view) {

	}

	/**
	 * Order matters: each position is the tag value MsgGoster switches on, e.g. index 5 opens
	 * Beyaz Kurumsal.
	 */
	private String[] mAnaMenu = new String[] {
			"Hemen Alabileceğim Araçlar",
			"Müzayede Araçları",
			"Son Eklenen Araçlar",
			"Müzayede Canlı Yayın",
			"Müzayede Hakkında",
			"Beyaz Kurumsal",
			"İletişim"
	};

	public void MsgGoster(View view) {
		// The tag holds the row index as text, e.g. "3" for the live auction stream.
		int i = Integer.parseInt(view.getTag().toString());

		try {
			if (Utils.isConnection(this)) {
				switch (i) {
				case 0:
					// AracListesi reads these static fields when it starts. Cases 0 and 2 share a
					// title and differ only in list type.
					AracListesi.ListeTip = 0;
					AracListesi.Baslik = "Araç Listesi       ";
					startActivity(new Intent(this, AracListesi.class));
					break;
				case 1:
					AracListesi.ListeTip = 1;
					AracListesi.Baslik = "Müzayede Araç Listesi ";
					startActivity(new Intent(this, AracListesi.class));
					break;
				case 2:
					AracListesi.ListeTip = 2;
					AracListesi.Baslik = "Araç Listesi       ";
					startActivity(new Intent(this, AracListesi.class));
					break;
				case 3:
					// SDK_INT above 10 means API 11, Android 3.0, matching the version named in
					// the dialog.
					if (Build.VERSION.SDK_INT > 10) {
						startActivity(new Intent(this, MuzayedeCanliActivity.class));
					} else {
						new AlertDialog.Builder(BeyazSistemActivity.this).setMessage("Canlı yayını izleyebilmeniz için işletim sisteminizi 3.0 veya üstüne yükseltmeniz gerekmektedir.")
								.setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								}).show();
					}

					break;
				case 4:
					startActivity(new Intent(this, MuzayedeHakindaActivity.class));
					break;
				case 5:

					// Must be set before startActivity, since BeyazKurumsal reads it in onCreate
					// to build its page address.
					BeyazKurumsal.contentUrl = "kurumsal.htm";
					startActivity(new Intent(this, BeyazKurumsal.class));
					break;
				case 6:
					startActivity(new Intent(this, IletisimActivity.class));
					break;
				}
			}
		} catch (Exception ex) {

		    // Any exception thrown while opening a screen is shown as a short toast of its text
		    // instead of propagating.
		    String errMessage = ex.toString();
			Context context = getApplicationContext();
			int duration = Toast.LENGTH_SHORT;

			Toast toast = Toast.makeText(context, errMessage, duration);
			toast.show();
		}

	}

	public void haritaClick(View view) {
		if (Utils.isConnection(this)) {
			Utils.haritaClick(this);
		}
	}

	private void checkPermission() {
		int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_FINE_LOCATION);
		int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), CALL_PHONE);

		// Only one permission is requested per call. If neither is granted, location is asked for
		// now, and phone is asked for on a later launch once location has been granted.
		if (result1 == PackageManager.PERMISSION_GRANTED) {
			if (!(result2 == PackageManager.PERMISSION_GRANTED)) {
				requestPermission(CALL_PHONE);
			}
		} else {
			// request for permission
			requestPermission(ACCESS_FINE_LOCATION);
		}
	}

	private void requestPermission(String perm) {
		// Every request made here uses the same request code.
		ActivityCompat.requestPermissions(this, new String[]{perm}, PERMISSION_REQUEST_CODE);
	}
}
