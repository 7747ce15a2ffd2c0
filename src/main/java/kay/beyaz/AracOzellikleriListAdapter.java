/*
 * Shows a fixed table of 13 vehicle properties. Each row's label comes from idDeger, and its value
 * comes from the SOAP property named at the same index of idKod. For example, position 2 shows the
 * label "Versiyon" with the "AracTipi" property. When the service returns a nil element, which
 * ksoap2 renders as "anyType{}", the row shows a blank.
 */
package kay.beyaz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.ksoap2.serialization.SoapObject;

public class AracOzellikleriListAdapter extends BaseAdapter {
	private Activity activity;
	private SoapObject data;
	private static LayoutInflater inflater = null;
	private String[] idDeger = {"Marka","Model","Versiyon","Model Yılı","Km","Yakıt Türü","Kasa Tipi","Kullanım Şekli",
		     "Renk","Motor Gücü","Silindir Hacmi","Vites Tipi","Garanti"};
	/**
	 * Parallel to idDeger; both arrays must keep the same length and order, since getCount uses
	 * this one's length.
	 */
	private String[] idKod = {"Marka","Model","AracTipi","ModelYili","Km","YakitTipi","KasaTipi","KullanimSekli",
		     "Renk","MotorGucu","SilindirHacmi","Sanziman","Garanti"};
	
	
	public AracOzellikleriListAdapter(Activity a, SoapObject d) {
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
        	listView = inflater.inflate(R.layout.aracozelliklerilist,null);
        
        TextView text=(TextView)listView.findViewById(R.id.aracozellikadi); 
    	text.setText(idDeger[position]);
    	TextView text2 = (TextView)listView.findViewById(R.id.aracozellikdeger);
     
    		  	
    	// Compares against the literal placeholder, so any other text, including an empty string,
    	// is shown as it is.
    	if(!data.getPropertyAsString(idKod[position]).toString().equals("anyType{}"))
    		text2.setText(data.getPropertyAsString(idKod[position]));
    	else 
    		text2.setText(" ");
    	
		listView.setBackgroundColor(Color.WHITE);
		
        return listView;
	}


		
	
}
