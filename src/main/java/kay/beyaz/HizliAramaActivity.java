/*
 * Quick-search screen with brand and model spinners that are filled from a SOAP service on first
 * touch, two toggle buttons that switch the muzayede value between "0" and "1", and a search
 * button. A touch on a spinner calls markaClick or modelClick, which start an AsyncTask. The task
 * fetches the list through markaModelGetir and opens the dropdown in onPostExecute. basma acts as
 * a busy flag that stops a second load or warning from starting. Each fetched list has a
 * placeholder at index 0, so spinner position 0 means "nothing chosen" and a position indexes the
 * list directly. The search button turns the current choices into a condition string and opens
 * AracListesi.
 */
package kay.beyaz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class HizliAramaActivity extends Activity {
    Spinner markaSpinner,modelSpinner;
    ArrayList<MarkaModelDomain> markaList;
    ArrayList<MarkaModelDomain> modelList = null;
    /**
     * 0 when idle; raised when a load or the "choose a brand" warning starts, and set back to 0
     * when it ends.
     */
    int basma=0;
    /**
     * Last brand position seen by the selection listener; the search button uses it as the index
     * into markaList.
     */
    int markaIndex=-1,modelIndex=-1;
    /**
     * Either "0" or "1"; sent as the tur argument of the web service and written into the search
     * condition.
     */
    String muzayede="0";
    ProgressDialog dialog;
    CharSequence chars[];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; the custom title layout can only
        // be set after the content view.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.hizliarama);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_layout);
        ((TextView)findViewById(R.id.titletextView)).setText("Hızlı Arama");
        markaSpinner=(Spinner)findViewById(R.id.markaspinner);
        modelSpinner=(Spinner)findViewById(R.id.modelspinner);
        Button  arama=(Button)findViewById(R.id.aramabutton);
        Button  ikinci=(Button)findViewById(R.id.ikinciElbutton);
        final Button  muzayede=(Button)findViewById(R.id.muzayedebutton);
        // Mode "0" is active at start, so its button is disabled until the other mode is chosen.
        ikinci.setClickable(false);

        String[] seciniz={" Seçiniz"};
        // One-item placeholder adapter; the same instance is reused whenever the model spinner has
        // to go back to its empty state.
        final ArrayAdapter modelAdapter = new ArrayAdapter(HizliAramaActivity.this, android.R.layout.simple_spinner_item,seciniz);
        modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modelSpinner.setAdapter(modelAdapter);
        ArrayAdapter markaAdapter = new ArrayAdapter(HizliAramaActivity.this, android.R.layout.simple_spinner_item,seciniz);
        markaSpinner.setAdapter(markaAdapter);
        markaSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clickability is switched off first so that, when a load starts, the dropdown
                // does not open until onPostExecute calls performClick.
                markaSpinner.setClickable(false);
                if(markaClick())
                    return true;
                markaSpinner.setClickable(true);
                return false;
            }
        });
        markaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a real change of brand position clears the model list, so models fetched
                // for another brand are never offered.
                if(markaIndex!=markaSpinner.getSelectedItemPosition()) {
                    markaIndex=markaSpinner.getSelectedItemPosition();
                    modelList = null;

                    modelSpinner.setAdapter(modelAdapter);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        modelSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                modelSpinner.setClickable(false);
                if(modelClick()) {
                    return true;
                }
                modelSpinner.setClickable(true);
                return false;
            }
        });
        ikinci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HizliAramaActivity.this.muzayede ="0";
                ikinci.setBackgroundResource(R.drawable.muzayede_togglebttn_active);
                ikinci.setClickable(false);
                muzayede.setClickable(true);
                muzayede.setBackgroundResource(R.drawable.muzayede_togglebttn_passive);
                // Clearing both lists makes the next touch fetch again with the new muzayede
                // value.
                markaList=null;
                modelList=null;
                markaSpinner.setAdapter(new ArrayAdapter(HizliAramaActivity.this, android.R.layout.simple_spinner_item,seciniz));
                modelSpinner.setAdapter(modelAdapter);

            }
        });
        muzayede.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HizliAramaActivity.this.muzayede ="1";

                muzayede.setBackgroundResource(R.drawable.muzayede_togglebttn_active);
                muzayede.setClickable(false);
                ikinci.setClickable(true);
                ikinci.setBackgroundResource(R.drawable.muzayede_togglebttn_passive);

                markaList=null;
                modelList=null;
                markaSpinner.setAdapter(new ArrayAdapter(HizliAramaActivity.this, android.R.layout.simple_spinner_item,seciniz));
                modelSpinner.setAdapter(modelAdapter);
            }
        });
        arama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For mode "1" and a brand with code K, the result is
                // "@AltsinifId='AltsinifId=1',@MuzayedeAcik='MuzayedeAcik=1',@KategoriId='KategoriId=K'";
                // position 0 adds nothing for that spinner.
                String sart="@AltsinifId='AltsinifId=1',@MuzayedeAcik='MuzayedeAcik="+HizliAramaActivity.this.muzayede+"'";
                if(markaSpinner.getSelectedItemPosition()!=0 )
                    sart=sart+",@KategoriId='KategoriId="+markaList.get(markaIndex).getMarkaModelKodu()+"'";
                if(modelSpinner.getSelectedItemPosition()!=0)
                    sart=sart+",@AltKategoriId='AltKategoriId="+modelList.get(modelSpinner.getSelectedItemPosition()).getMarkaModelKodu()+"'";
                Intent intent=new Intent(HizliAramaActivity.this,AracListesi.class);
                intent.putExtra("sartlar", sart);
                // Before AracListesi starts, its static ListeTip is set to 3 in mode "0" and to 4
                // otherwise.
                if(HizliAramaActivity.this.muzayede=="0")
                    AracListesi.ListeTip=3;
                else
                    AracListesi.ListeTip=4;
                startActivity(intent);

            }

        });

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
                // CLEAR_TOP returns to an existing home screen and closes the activities above it,
                // instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.menu_detayliarama:

                if(Utils.isConnection(this))
                    startActivity(new Intent(this, DetayliAramaActivity.class));


                return true;


            // This screen is already open, so the item is consumed without starting anything.
            case R.id.menu_hizliarama:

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
     * Returns true when a load has started, which makes the touch listener consume the touch. A
     * list of size 1 holds only the placeholder from a failed fetch, so touching the spinner again
     * retries the fetch.
     */
    public boolean markaClick(){
        // load brands only when not already loading and no usable list is present
        if (basma==0&&(markaList==null||markaList.size()<2)) {
            basma++;
            dialog=ProgressDialog.show(HizliAramaActivity.this,"",MessageString.loading(),true,false);
            new MarkaAdapter().execute();
            Log.d("dialog","baslama:");
            return true;
        }
        return false;
    }

    public boolean modelClick(){
        // Without a brand the warning is shown at most once, because basma stays raised until the
        // dialog is cancelled. The touch is always consumed in this case, so the model dropdown
        // stays closed.
        if (markaSpinner.getSelectedItemPosition()==0) {
            if (basma==0) {
                basma++;
                modelSpinner.setClickable(true);
                mesajGoster("Lütfen marka seçiniz.");
            }
        }
        if (markaSpinner.getSelectedItemPosition()==0){
            modelSpinner.setClickable(true);
            return true;
        }

        // load models only when brands exist, nothing is loading and no usable list is present
        if (markaList!=null&&basma==0&&(modelList==null||modelList.size()<2)) {
            basma++;
            dialog=ProgressDialog.show(HizliAramaActivity.this,"",MessageString.loading(),true,false);
            new ModelAdapter().execute();
            return true;
        }
        return false;
    }
    /**
     * Calls the MarkaModelListesi SOAP operation: tip "0" with an empty kod gives brands, and tip
     * "1" with a brand code gives that brand's models. Each property of the response is read as an
     * object with name, count and code fields. An IO or parse error, or a null response, returns
     * only the placeholder, which callers detect as size 1.
     */
    public ArrayList<MarkaModelDomain> markaModelGetir(String tip,String kod,String tur) {
        String SOAP_ACTION = "http://tempuri.org/" +"MarkaModelListesi";
        String URL=Utils.getWebServicePath();
        SoapObject soap = new SoapObject("http://tempuri.org/", "MarkaModelListesi");
        soap.addProperty("tip",tip);
        soap.addProperty("kod",kod);
        soap.addProperty("tur",tur);
        MarkaModelDomain obj=null;
        SoapObject temp;
        ArrayList<MarkaModelDomain> list = new ArrayList<MarkaModelDomain>();
        list.add(new MarkaModelDomain("Seçiniz", "", "0"));

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Tells ksoap2 to encode the request in the form a .NET service expects.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soap);
        HttpTransportSE aht = new HttpTransportSE(URL);
        try {
            aht.call(SOAP_ACTION, envelope);
            if(envelope.getResponse()!=null){
                SoapObject response = (SoapObject) envelope.getResponse();
                int count = response.getPropertyCount();
                for(int i=0;i<count;i++){
                    obj=new MarkaModelDomain();
                    temp=(SoapObject)response.getProperty(i);
                    obj.setMarkaModeAdi(temp.getPropertyAsString("MarkaModelAdi"));
                    obj.setMarkaModelAdet(temp.getPropertyAsString("MarkaModelAdet"));
                    obj.setMarkaModelKodu(temp.getPropertyAsString("MarkaModelKodu"));
                    list.add(obj);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return list;
    }
    private void mesajGoster(String mesaj){
        new AlertDialog.Builder(HizliAramaActivity.this).setMessage(mesaj).setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                basma=0;
            }
        }).show();
    }

    /**
     * Brand loader. doInBackground fetches the list and builds the adapter off the UI thread.
     * onPostExecute runs on the UI thread, puts the adapter in the spinner and ends the busy
     * state.
     */
    private class MarkaAdapter extends AsyncTask< Void, Void, ArrayAdapter> {
        @Override
        protected ArrayAdapter doInBackground(Void... params) {
            // Uses the muzayede value at the time of the fetch; the result replaces markaList for
            // the whole activity.
            markaList=markaModelGetir("0", "",muzayede);
            // Items are markaList's entries, shown by their names, so positions match markaList.
            ArrayAdapter markaAdapter = new ArrayAdapter(HizliAramaActivity.this, android.R.layout.simple_spinner_item, markaList);
            Log.d("Marka", "Tamam");
            markaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            return markaAdapter;
        }

        @Override
        protected void onPostExecute(final ArrayAdapter markaAdapter) {

            markaSpinner.setAdapter(markaAdapter);
            dialog.dismiss();
            markaSpinner.setClickable(true);
            Log.d("Marka", "Tamam");
            // More than one entry means at least one real brand besides the placeholder.
            if(markaList.size()>1)
                markaSpinner.performClick();
            else
                Toast.makeText(getApplicationContext(), MessageString.veriAlinamadi(),  Toast.LENGTH_SHORT).show();

            // Reset last, so a touch cannot start a second load while this result is still being
            // applied.
            basma=0;
        }
    }
    private class ModelAdapter extends AsyncTask< Void, Void, ArrayAdapter> {
        @Override
        protected ArrayAdapter doInBackground(Void... params) {


            // The brand code is taken from the spinner position at the moment the task runs.
            modelList=markaModelGetir("1", markaList.get(markaSpinner.getSelectedItemPosition()).getMarkaModelKodu(),muzayede);
            ArrayAdapter modelAdapter = new ArrayAdapter(HizliAramaActivity.this, android.R.layout.simple_spinner_item, modelList);
            Log.d("Model", "Tamam");
            modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            return modelAdapter;
        }
        @Override
        protected void onPostExecute(final ArrayAdapter modelAdapter) {

            modelSpinner.setAdapter(modelAdapter);
            dialog.dismiss();
            modelSpinner.setClickable(true);
            Log.d("Model", "Tamam");
            if(modelList.size()>1)
                modelSpinner.performClick();
            else
                Toast.makeText(getApplicationContext(), MessageString.veriAlinamadi(),  Toast.LENGTH_SHORT).show();

            basma=0;
        }
    }


}
