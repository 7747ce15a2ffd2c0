/*
 * Lists equipment items taken from the single "DonanimBilgisi" string, split on the literal
 * separator "(*)-". Element 0, the text before the first separator, is never shown: the count is
 * length minus 1 and position p shows element p+1. For example, "x(*)-A(*)-B" splits to ["x", "A",
 * "B"] and gives two rows, A and B.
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

public class AracOzellikleriDonanimAdapter extends BaseAdapter {
	private Activity activity;
	private SoapObject data;
	private static LayoutInflater inflater = null;
	private String[] idDeger = null;
	
	public AracOzellikleriDonanimAdapter(Activity a, SoapObject d) {
		activity = a;
		data=d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
		// The backslashes escape regex characters so the separator matches literally; split also
		// drops trailing empty strings.
		idDeger = data.getPropertyAsString("DonanimBilgisi").split("\\(\\*\\)\\-");	
		
	}



	public int getCount() {
		// A string with no separator gives one element, so the count is 0.
		return idDeger.length-1;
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
        	listView = inflater.inflate(R.layout.aracozellikdonanimitem,null);
        
        TextView text=(TextView)listView.findViewById(R.id.aracozellikdonanimadi); 
		text.setText(idDeger[position+1]);
		listView.setBackgroundColor(Color.WHITE);
		
        return listView;
	}


		
	
}
