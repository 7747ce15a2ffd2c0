/*
 * Shows either a countdown or a live RTSP video stream, depending on how many seconds the web
 * service reports as remaining. onCreate wires up the views, the player listeners and the
 * chronometer, hides the countdown, and starts Loading. Loading calls the blocking SOAP method
 * getTime on a background thread and stores the result in time. When it finishes, more than an
 * hour left starts the countdown and anything less starts the video at once. The chronometer
 * decrements time on each tick and switches to the video when time falls below an hour.
 */
package kay.beyaz;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class MuzayedeCanliActivity extends Activity {
    Chronometer chronometer;
    TextView textView;
    VideoView videoView;
    /**
     * Remaining seconds. The background task writes it once, and the chronometer tick then
     * decrements it on the UI thread.
     */
    long time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.video_layout);

        MediaController mediaController;
        final ProgressBar progressBar;

        progressBar = (ProgressBar) findViewById(R.id.videoProgressBar);
        textView = (TextView) findViewById(R.id.textView1);
        chronometer = (Chronometer) findViewById(R.id.chronometer1);
        videoView = (VideoView) findViewById(R.id.videoView1);


        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Example: time 90061 shows 1 gün 1 saat 1 dk 1 san. That is because 90061 / 86400
                // = 1, (90061 / 3600) % 24 = 1, (90061 / 60) % 60 = 1 and 90061 % 60 = 1.
                chronometer.setText((int) (time / 86400) + "  gün  " + (int) ((time / 3600) % 24) + "  saat  " + (int) ((time / 60) % 60) + "   dk   " + time % 60 + "   san");
                time -= 1;
                // The text is written before the decrement, so the tick that shows 3600 seconds
                // drops time to 3599 and starts the video.
                if (time < 3600) {
                    chronometer.stop();
                    chronometer.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.requestFocus();
                    videoView.start();
                }
            }
        });

        progressBar.setVisibility(View.VISIBLE);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        Uri video = Uri.parse("rtsp://stream.service.example:8086/live/myStream");
        videoView.setVideoURI(video);
        videoView.setMediaController(mediaController);

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar.setVisibility(View.INVISIBLE);
                // Returning false leaves the error unhandled, so VideoView's default error
                // handling still runs.
                return false;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

        new Loading().execute();

        chronometer.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
    }

    /**
     * Makes a blocking SOAP call and returns the KalanSaniye value as seconds. It returns 0 when
     * the call fails, no response arrives, or the field is missing, blank or the empty-element
     * marker. A non-numeric value throws NumberFormatException, which these catch blocks do not
     * handle.
     */
    public long getTime() {
        SoapObject response;
        long seconds = 0;
        String METHOD_NAME = "MuzayedeBilgisiGetir";
        String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        String URL = "https://www.service.example/mobileservice.asmx";
        SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        HttpTransportSE httpTransportSE = new HttpTransportSE(URL);
        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            if (envelope.getResponse() != null) {
                response = (SoapObject) envelope.getResponse();
                if (response.hasProperty("KalanSaniye") && !response.getPropertyAsString("KalanSaniye").equals("") && !response.getPropertyAsString("KalanSaniye").equals("anyType{}")) {
                    seconds = Long.parseLong(response.getPropertyAsString("KalanSaniye"));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();

        }
        return seconds;
    }

    private class Loading extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            time = getTime();
            return null;
        }

        protected void onPostExecute(Void result) {
            // Runs on the UI thread after getTime returns. A value of exactly 3600 or less,
            // including the 0 returned on failure, goes straight to the video.
            if (time > 3600) {
                chronometer.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                chronometer.start();
            } else {
                chronometer.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoView.requestFocus();
                videoView.start();
            }
        }
    }

}
