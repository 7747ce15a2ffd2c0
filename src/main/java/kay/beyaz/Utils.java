/*
 * Gathers static helpers the activities share: stream copying, endpoint strings, phone formatting,
 * a cached SOAP lookup of status names, one shared progress dialog, and a directions flow. That
 * flow starts in haritaClick, which loads the sube list once through SubeLoading in the
 * background, moves to dialogVisible to pick an entry, and then to goMap to find the device
 * location and makeUseOfNewLocation to open driving directions. The statics subeList, manager and
 * locationListener carry state between these steps and across calls, so at most one location
 * listener stays registered.
 */
package kay.beyaz;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Utils {

	/**
	 * Holds only the most recent dialog, so showDialog and closeDialog have to be called in pairs.
	 */
	static ProgressDialog dialog;
	/**
	 * Filled by SubeLoading and reused by every later haritaClick; chooser item positions index
	 * straight into it.
	 */
	static ArrayList<SubeDomain> subeList;
	/**
	 * Set by goMap and cleared by removeLocationListener; the timeout thread compares against it
	 * to learn whether its own listener is still current.
	 */
	public static LocationListener locationListener;
	public static LocationManager manager;
	/**
	 * Cache for getExpertizDurumAdlari that stays null until a request succeeds.
	 */
	static String[] ExpertizDurumAdlari;

	/**
	 * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, and any
	 * failure is rethrown unchecked.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		final int buffer_size = 1024;

		try {
			byte[] bytes = new byte[buffer_size];

			for (;;) {
				int count = is.read(bytes, 0, buffer_size);

				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static Uri getVideoPath() {
		Uri realVideo = Uri
				.parse("https://www.company.example/images/flv/sonvideo.flv");
		return realVideo;
	}

	public static String getkurumsalPath() {
		return "https://www.company.example/Mobil";
	}

	public static String getHttpPath() {
		return "http://mobile.company.example";
	}

	public static String getWebServicePath() {
		return getHttpPath() + "/Beyaz.asmx";
	}

	public static String getImagesPath(String arac) {
		return "https://www.company.example/aracresimleri/" + arac + "/";
	}

	/**
	 * Strips spaces, prefixes 0 to a 10-digit number, then groups anything longer than 10 as
	 * 4-3-2-rest: "532 123 45 67" becomes "5321234567", then "05321234567", then "0532 123 45 67".
	 * A 10-digit number that already starts with 0, or anything shorter, only loses its spaces.
	 */
	public static String telFormat(String tel) {
		tel = tel.replace(" ", "");

		if (tel.length() == 10) {
			if (tel.charAt(0) != '0')
				tel = "0" + tel;
		}

		if (tel.length() > 10) {
			String formatted = tel.substring(0, 4) + " " + tel.substring(4, 7);
			formatted += " " + tel.substring(7, 9);
			formatted += " " + tel.substring(9, tel.length());
			tel = formatted;
		}

		return tel;
	}

	/**
	 * Fetches on first use and splits the reply on the literal sequence "(*)-"; a failed request
	 * returns null and is not cached, so the next call tries again on the calling thread.
	 */
	public static String[] getExpertizDurumAdlari() {
		if (ExpertizDurumAdlari == null) {
			String response = SendRequest();
			if (response != null) {
				ExpertizDurumAdlari = response.split("\\(\\*\\)\\-");
			}
		}
		return ExpertizDurumAdlari;
	}

	/**
	 * Calls the EkspertizDurumlari operation with no parameters, as SOAP 1.1 in .NET encoding
	 * style, and returns the reply text.
	 */
	public static String SendRequest() {
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "EkspertizDurumlari";
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapPrimitive response_string;
		String response = null;

		SoapObject soapRequest = new SoapObject(NAMESPACE, METHOD_NAME);

		// SoapSerializationEnvelope soapMessage Serileştirme

		SoapSerializationEnvelope soapMessage = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapMessage.dotNet = true;
		soapMessage.setOutputSoapObject(soapRequest);

		final String SOAP_URL = getWebServicePath();
		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_URL);

		try {

			// Soap bağlantısını Arıyor...
			httpTransport.call(SOAP_ACTION, soapMessage);

			// A reply that is not a primitive fails this cast; that failure and any transport
			// error both end in the catch with a null result.
			response_string = (SoapPrimitive) soapMessage.getResponse();
			response = response_string.toString();

			Log.d("Ekspertiz Durumları=  ", response_string.toString());

		} catch (Exception e) {

			response = null;

		}

		return response;

	}

	public static void showDialog(String text, Activity activity) {
		dialog = ProgressDialog.show(activity, "", text);
	}

	/**
	 * Must follow showDialog, because the field is null until then.
	 */
	public static void closeDialog() {
		dialog.dismiss();
	}

	/**
	 * The first call shows the chooser only after the background load finishes; later calls reuse
	 * the cached list.
	 */
	public static void haritaClick(final Activity activity) {
		if (subeList == null) {
			new SubeLoading(activity).execute();
		} else {
			dialogVisible(activity);
		}
	}

	/**
	 * No entries gives a toast, a single entry opens the map straight away, and more entries let
	 * the user pick from a list.
	 */
	private static void dialogVisible(final Activity activity) {
		if (subeList != null && subeList.size() > 0) {
			if (subeList.size() > 1) {
				AlertDialog.Builder alert_box = new AlertDialog.Builder(
						activity);
				// Labels come from the list's toString: "[A, B]" becomes " A, B " and splits into
				// " A" and " B ". Positions match subeList only while no entry's toString contains
				// a comma.
				String strSubeList = subeList.toString();
				strSubeList = strSubeList.replace("[", " ");
				strSubeList = strSubeList.replace("]", " ");
				final String[] strSubeArray = strSubeList.split("[\\,]");

				alert_box
						.setItems(strSubeArray,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											final int which) {
										// Entries missing either coordinate get a toast instead of
										// directions.
										SubeDomain it = subeList.get(which);
										if (it.getKoordinatX() != null
												&& it.getKoordinatY() != null) {
											goMap(which, activity);
										} else {
											Toast.makeText(
													activity
															.getApplicationContext(),
													"Seçtiğiniz şubenin koordinat bilgileri bulunamadı!",
													Toast.LENGTH_SHORT).show();
										}
									}
								})
						.setTitle("Gitmek İstediğiniz Şubeyi Seçiniz.")
						.setNegativeButton("İptal",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.cancel();
									}
								}).show();
			} else {
				goMap(0, activity);
			}
		} else {
			Toast.makeText(
					activity.getApplicationContext(),
					"Veri Alınamadı!",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Clears any earlier listener and manager first, so that only one listener is registered at a
	 * time.
	 */
	private static void goMap(final int index, final Activity activity) {
		try {
			removeLocationListener();

			manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

			boolean statusOfGPS = manager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			// startActivity returns at once, so the next check sees the provider as it is now, not
			// as the user later sets it.
			if (!statusOfGPS)
				activity.startActivity(new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS));

			if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				Criteria criteria = new Criteria();
				// Without fine or coarse location permission the method returns without any
				// message.
				if (android.content.pm.PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
						activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
						android.content.pm.PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
								activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
					return;
				}
				// Falls back from the last GPS fix to the last network fix, then to the last fix
				// of the best enabled provider.
				Location location = manager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);

				if (location == null)
					location = manager
							.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

				if (location == null)
					location = manager.getLastKnownLocation(manager
							.getBestProvider(criteria, true));

				makeUseOfNewLocation(location, index, activity);
				// A known location has opened the directions already; only without one is a fix
				// awaited.
				if (location != null)
					return;

				locationListener = new LocationListener() {
					@Override
					public void onStatusChanged(String provider, int status,
							Bundle extras) {
					}
					@Override
					public void onProviderEnabled(String provider) {
					}
					@Override
					public void onProviderDisabled(String provider) {
					}
					@Override
					public void onLocationChanged(Location location) {
						makeUseOfNewLocation(location, index, activity);
						manager.removeUpdates(this);
					}
				};
				// Updates come at most every 400 ms and 1 m; the first fix opens directions and
				// unregisters the listener.
				manager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
						400, 1, locationListener);

				// Stop listening for location updates after two minutes, unless a later request
				// has replaced this listener
				final LocationListener listener = locationListener;
				// Even an interrupted sleep reaches the finally block, so the 120-second check
				// always runs.
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(1000 * 120);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} finally {
							if (locationListener == listener)
								removeLocationListener();
						}
					}
				}).start();

			} else {
				Toast.makeText(activity.getApplicationContext(),
						"Lütfen Gps ayarlarınızı konrol ediniz.",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {
			// Any failure in this flow reaches the user only as the exception's text in a toast.
			Toast.makeText(activity.getApplicationContext(), ex.toString(),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Builds a directions URI from the device latitude and longitude to the entry's KoordinatX and
	 * KoordinatY with dirflg=d; a null location only shows a toast.
	 */
	private static void makeUseOfNewLocation(Location location, int index, Activity activity) {
		if (location != null) {

			SubeDomain sube = subeList.get(index);

			try {
				Intent maps = new Intent(
						android.content.Intent.ACTION_VIEW,
						Uri.parse("http://maps.google.com/maps?saddr=@"
								+ location.getLatitude() + ","
								+ location.getLongitude() + "&daddr="
								+ sube.getKoordinatX() + ","
								+ sube.getKoordinatY() + "&dirflg=d"));
				// The named maps activity is tried first; if starting it throws, the catch sends
				// the same URI without a class so any viewer can handle it.
				maps.setClassName("com.google.android.apps.maps",
						"com.google.android.maps.MapsActivity");
				maps.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(maps);
			} catch (Exception ex) {

				Intent maps = new Intent(
						android.content.Intent.ACTION_VIEW,
						Uri.parse("http://maps.google.com/maps?saddr=@"
								+ location.getLatitude() + ","
								+ location.getLongitude() + "&daddr="
								+ sube.getKoordinatX() + ","
								+ sube.getKoordinatY() + "&dirflg=d"));
				maps.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(maps);
			}

		} else {
			Toast.makeText(activity.getApplicationContext(),
					"Konum bilgileriniz alınamadı.", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Unregisters the listener and clears both statics; when manager is already null it does
	 * nothing, and locationListener keeps its value.
	 */
	public static void removeLocationListener() {
		if (manager != null) {
				if (locationListener != null){
					manager.removeUpdates(locationListener);
					locationListener = null;
				}
			manager = null;
		}
	}

	/**
	 * Compares exact process names among the running app processes; a null name returns false
	 * without any query.
	 */
	static boolean isNamedProcessRunning(String name, Activity activity) {
		if (name == null)
			return false;

		ActivityManager mngr = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> acList = mngr.getRunningAppProcesses();

		for (int i = 0; i < acList.size(); i++) {
			if (name.equals(acList.get(i).processName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Only an active, connected network returns true; otherwise a toast is shown as well, so
	 * callers need not report the failure themselves.
	 */
	public static boolean isConnection(Activity activity) {
		ConnectivityManager cm =
                (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			Toast.makeText(
					activity.getApplicationContext(),
					"Lütfen internet bağlantınızı açınız.",
					Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * onPreExecute shows a progress dialog on the UI thread, doInBackground fills the static
	 * subeList, and onPostExecute opens the chooser before dismissing that dialog.
	 */
	static class SubeLoading extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;
		Activity activity;

		public SubeLoading(Activity activity){
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(activity, "", "Yükleniyor...");
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			IletisimListWebService list = new IletisimListWebService();
			subeList = list.get();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialogVisible(activity);
			progressDialog.dismiss();
		}
	}
}
