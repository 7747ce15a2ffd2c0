/*
 * Empty WebViewClient subclass that adds nothing beyond the base class.
 */
package kay.beyaz;

import android.webkit.WebViewClient;

public class BeyazKurumsalWebClient  extends WebViewClient {
	
}
