/*
 * Shows a list of five information topics and handles the clicks wired to its views. onCreate sets
 * a custom title bar, sets the adapter's static menuTip to 1 and fills the list from the labels
 * below. MsgGoster reads the clicked view's tag as an integer. When Utils.isConnection allows, it
 * stores a page name in BeyazKurumsal.contentUrl and then starts that activity. The other handlers
 * open the home, search and map screens, and all of them except the home link are gated by the
 * same connection check.
 */
package kay.beyaz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class MuzayedeHakindaActivity extends Activity {
    ListView list;
    TextStaticImageAdepter adapter;
    /**
     * The labels are in the same order as the page names that MsgGoster assigns for tags 0 to 4.
     */
    private String[] mMuzayedeHakkındaMenu = {
            "Katılım Koşulları",
            "Kayıt İşlemi",
            "Müzayede Süreci",
            "Avantajlı Kredi Seçenekleri",
            "Takas",
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView, and setFeatureInt
        // supplies its layout afterwards.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_layout);
        TextView titleTextView = (TextView) findViewById(R.id.titletextView);
        titleTextView.setText("Muzayede Hakkında");
        overridePendingTransition(R.anim.enter, R.anim.leave);

        // Get ListView object from xml
        list = (ListView) findViewById(R.id.list);
        // menuTip is static, so this value belongs to the adapter class as a whole, and it is set
        // before the adapter is constructed.
        TextStaticImageAdepter.menuTip = 1;
        adapter = new TextStaticImageAdepter(this,
                mMuzayedeHakkındaMenu);
        list.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        Utils.removeLocationListener();
        super.onResume();
    }

    public void anasayfaClick(View v) {
        Intent i = new Intent(MuzayedeHakindaActivity.this, BeyazSistemActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if the home activity is already in the task, the
        // activities above it are closed instead of a new copy being stacked on top.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public void HizliAramaClick(View view) {
        if (Utils.isConnection(MuzayedeHakindaActivity.this)) {
            Intent i = new Intent(MuzayedeHakindaActivity.this, HizliAramaActivity.class);
            startActivity(i);
        }
    }

    public void detayliAramaClick(View view) {
        if (Utils.isConnection(MuzayedeHakindaActivity.this)) {
            Intent i = new Intent(MuzayedeHakindaActivity.this, DetayliAramaActivity.class);
            startActivity(i);

        }
    }

    public void MsgGoster(View view) {
        // Parsed outside the try, so a view with no tag or with a non-numeric tag throws here
        // uncaught. For example, tag "2" selects MuzayedeSureci.htm.
        int tag = Integer.parseInt(view.getTag().toString());
        try {
            if (Utils.isConnection(MuzayedeHakindaActivity.this)) {
                // In each case contentUrl is assigned before startActivity, so the value is
                // already in place when BeyazKurumsal starts. A tag with no matching case does
                // nothing.
                switch (tag) {

                    case 0:
                        BeyazKurumsal.contentUrl = "katilimkosullari.htm";
                        startActivity(new Intent(MuzayedeHakindaActivity.this, BeyazKurumsal.class));
                        break;
                    case 1:
                        BeyazKurumsal.contentUrl = "Kayitislemi.htm";
                        startActivity(new Intent(MuzayedeHakindaActivity.this, BeyazKurumsal.class));
                        break;
                    case 2:
                        BeyazKurumsal.contentUrl = "MuzayedeSureci.htm";
                        startActivity(new Intent(MuzayedeHakindaActivity.this, BeyazKurumsal.class));
                        break;
                    case 3:
                        BeyazKurumsal.contentUrl = "Kredi.htm";
                        startActivity(new Intent(MuzayedeHakindaActivity.this, BeyazKurumsal.class));
                        break;
                    case 4:
                        BeyazKurumsal.contentUrl = "Takas.htm";
                        startActivity(new Intent(MuzayedeHakindaActivity.this, BeyazKurumsal.class));
                        break;
                    case 5:
                        BeyazKurumsal.contentUrl = "Garanti.htm";
                        startActivity(new Intent(MuzayedeHakindaActivity.this, BeyazKurumsal.class));
                        break;

                }
            }
        } catch (Exception e) {
            String errMessage = e.toString();
            Toast.makeText(getApplicationContext(), errMessage,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void haritaClick(View view) {
        if (Utils.isConnection(MuzayedeHakindaActivity.this)) {
            Utils.haritaClick(MuzayedeHakindaActivity.this);
        }
    }
}
