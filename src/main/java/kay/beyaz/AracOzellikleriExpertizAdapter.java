/*
 * Shows a fixed list of 13 body-inspection rows. Each row pairs a label from idDeger with the
 * property named at the same index of idKod. The property's integer status id both picks a status
 * name from Utils.getExpertizDurumAdlari() and selects the drawable "expertiz" plus that id.
 * idDeger and idKod are parallel, so they must keep the same length and order.
 */
package kay.beyaz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.ksoap2.serialization.SoapObject;

public class AracOzellikleriExpertizAdapter extends BaseAdapter {
	private Activity activity;
	private SoapObject data;
	private static LayoutInflater inflater = null;
	private String[] idDeger = {"Tavan","Kaput","Sol Ön Çamurluk","Sağ Ön Çamurluk",
			"Sol Ön Kapı","Sağ Ön Kapı","Sol Arka Kapı","Sağ Arka Kapı",
			"Sol Arka Çamurluk","Sağ Arka Çamurluk","Bagaj","Ön Tampon","Arka Tampon"};
	private String[] idKod = {"TavanEkspertizDurumId","KaputEkspertizDurumId","SolOnCamurlukEkspertizDurumId","SagOnCamurlukEkspertizDurumId",
			"SolOnKapiEkspertizDurumId","SagOnKapiEkspertizDurumId","SolArkaKapiEkspertizDurumId","SagArkaKapiEkspertizDurumId",
			"SolArkaCamurlukEkspertizDurumId","SagArkaCamurlukEkspertizDurumId","BagajEkspertizDurumId","OnTamponEkspertizDurumId",
			"ArkaTamponEkspertizDurumId"};
	
public AracOzellikleriExpertizAdapter(Activity a, SoapObject d) {
		activity = a;
		data=d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
	}

	public int getCount() {
		return idKod.length;
	}

	public Object getItem(int position) {
	
		return position;
	}

	public long getItemId(int position) {
	
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View listView = convertView;
		            
        if(listView==null)
        	listView = inflater.inflate(R.layout.aracekspertizlistitem,null);
        
        TextView text=(TextView)listView.findViewById(R.id.aracekspertizadi); 
    	text.setText(idDeger[position]);
    	text = (TextView)listView.findViewById(R.id.aracekspertizdeger);
    	String[] ekspertizadi = Utils.getExpertizDurumAdlari();
    	// The property must be an integer string that is a valid index into the status-name array,
    	// or the empty value "anyType{}", which shows a blank.
    	if (!data.getPropertyAsString(idKod[position]).equals("anyType{}"))
    		text.setText(ekspertizadi[Integer.parseInt(data.getPropertyAsString(idKod[position]))]);
    	else
    		text.setText(" ");
    	
    	ImageView img = (ImageView)listView.findViewById(R.id.aracexpertizimage);
    	// Looks up the icon by name; for example, the value "2" gives drawable/expertiz2.
    	// getIdentifier returns 0 when no such drawable exists, which includes the "anyType{}"
    	// case.
    	int resId = activity.getResources().getIdentifier("drawable/expertiz"+data.getPropertyAsString(idKod[position]), null, activity.getPackageName());
    	img.setImageResource(resId);
    	ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
    	// Forces a 25 by 25 icon on every bind, whatever the layout declares.
    	layoutParams.height = 25;
    	layoutParams.width = 25;
    	img.setLayoutParams(layoutParams);
		listView.setBackgroundColor(Color.WHITE);
		
        return listView;
	}


}
