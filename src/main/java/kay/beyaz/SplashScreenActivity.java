/*
 * Shows the splash layout, then after 2.5 seconds starts BeyazSistemActivity and finishes itself
 * so Back does not return to the splash.
 */
package kay.beyaz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

public class SplashScreenActivity extends Activity
{
	 @Override 
	 protected void onCreate(Bundle savedInstanceState) 
	 {
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 super.onCreate(savedInstanceState);	        
		 setContentView(R.layout.splashscreen);

		 Message msg = new Message();
		 msg.what = 0;
		 handler.sendMessageDelayed(msg, 2500);
    } 
        
    /**
     * Created with no Looper argument while the activity is being constructed, so it handles
     * messages on the main thread. Only what == 0 triggers the switch.
     */
    private Handler handler = new Handler()
	 {	 		
		 @Override
		 public void handleMessage(Message msg) 
		 {
			 switch (msg.what) 
			 {
			 case 0:
				 Intent intent = new Intent(SplashScreenActivity.this, BeyazSistemActivity.class);
				 startActivity(intent);
				 finish();
				 break;
			 }
			 super.handleMessage(msg);
		 }
	 };
	 
}
