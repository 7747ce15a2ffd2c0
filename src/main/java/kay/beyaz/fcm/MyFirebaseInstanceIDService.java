/*
 * Fetches the current instance ID token when onTokenRefresh runs and only writes it to the debug
 * log.
 */
package kay.beyaz.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

public class MyFirebaseInstanceIDService {


	private static final String TAG = "MyFirebaseIIDService";

	public void onTokenRefresh() {

		// Get updated InstanceID token.
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		Log.d(TAG, "Refreshed token: " + refreshedToken);
	}

}
