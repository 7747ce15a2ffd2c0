/*
 * Shows the info layout and fills its version label with "Sürüm " followed by the package's
 * versionName.
 */
package kay.beyaz;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Info screen opened by the main menu's info icon: the app's name and version.
 */
public class InfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		// If the package lookup throws, the label keeps whatever text the layout gives it.
		try {
			((TextView) findViewById(R.id.versiontextView)).setText("Sürüm "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
}
