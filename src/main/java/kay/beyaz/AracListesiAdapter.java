/*
 * Binds each child of the SOAP result to a vehicle row. Text fields come from named properties,
 * and the price and sequence-number fields depend on AracListesi.ListeTip. The warranty icon's
 * visibility comes from "Garanti", and the photo is loaded asynchronously by Universal Image
 * Loader with the options built in the constructor. Each row is tagged with its UrunKod, which
 * AracListesi.AracDetayGoster reads when the row is tapped.
 */
package kay.beyaz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class AracListesiAdapter extends BaseAdapter {
	private Activity activity;
	private SoapObject data;
	private LayoutInflater inflater=null;
	private ImageLoader imageLoader; 
	DisplayImageOptions options;
	/**
	 * Filled with one null per result item in the constructor.
	 */
	ArrayList<Drawable> imageList = new ArrayList<Drawable>();
    
	
	public AracListesiAdapter(Activity a, SoapObject sonuc) {
		activity = a;
		data= sonuc;	
		for (int i = 0; i < data.getPropertyCount(); i++) {
			imageList.add(null);
		}

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader= new ImageLoader(activity.getApplicationContext());
		
		// Caches images on disk and in memory, shows no_image while loading or for an empty URI,
		// and subsamples large pictures. It also clears the view before each load so a recycled
		// row does not briefly show the previous vehicle's photo.
		options = new DisplayImageOptions.Builder()
        .cacheOnDisc()
        .cacheInMemory()
        .showImageForEmptyUri(R.drawable.no_image)
        .showStubImage(R.drawable.no_image)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .resetViewBeforeLoading()
        .build();
	}

	public int getCount() {
		return data.getPropertyCount();
	}

	public Object getItem(int position) {		
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		View listView = convertView;
		
		
		// Reuses the recycled row when there is one; every field below is set again, so no stale
		// values remain.
		if (listView == null)
			listView = inflater.inflate(R.layout.araclistegelismis, null);
		
		SoapObject arac = (SoapObject)data.getProperty(position);
		
		TextView marka = (TextView)listView.findViewById(R.id.marka); 

		marka.setText(arac.getPropertyAsString("Marka"));
		TextView km = (TextView)listView.findViewById(R.id.km); 
		km.setText(arac.getPropertyAsString("Km")+ " km");
		TextView renk = (TextView)listView.findViewById(R.id.renk); 
		renk.setText(arac.getPropertyAsString("Renk"));
		TextView yakit = (TextView)listView.findViewById(R.id.yakit); 
		yakit.setText(arac.getPropertyAsString("Yakit"));
		TextView modelyili = (TextView)listView.findViewById(R.id.modelyili); 
		modelyili.setText(arac.getPropertyAsString("ModelYili"));
		TextView model = (TextView)listView.findViewById(R.id.model);
		// Names longer than 33 characters become their first 32 characters plus "..." (a
		// 40-character model shows 35 characters). A name of exactly 33 characters is shown
		// unchanged.
		if(arac.getPropertyAsString("Model").length() > 33)
		{
			model.setText(arac.getPropertyAsString("Model").substring(0, 32) + "...");	
				
		}
		else
			model.setText(arac.getPropertyAsString("Model"));
	
	    
        // This branch covers every ListeTip except 0, 2 and 3, such as 1 and 4. It shows SiraNo
        // and Fiyat2 with a struck-through blank old price, while the other branch blanks the
        // sequence number and shows Fiyat.
        if(AracListesi.ListeTip !=0 && AracListesi.ListeTip !=2 && AracListesi.ListeTip !=3 ) {
			TextView siraNo = (TextView)listView.findViewById(R.id.siratextView); 
			siraNo.setText(arac.getPropertyAsString("SiraNo"));
			
	       
			TextView eskifiyat = (TextView)listView.findViewById(R.id.eskifiyat); 
	        eskifiyat.setText("  ");
	        eskifiyat.setPaintFlags(eskifiyat.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	      
	        TextView fiyat = (TextView)listView.findViewById(R.id.fiyat); 
	        fiyat.setText(arac.getPropertyAsString("Fiyat2"));
        }
        else {
        	TextView siraNo = (TextView)listView.findViewById(R.id.siratextView); 
			siraNo.setText(" ");
	        TextView eskifiyat = (TextView)listView.findViewById(R.id.eskifiyat); 
	        eskifiyat.setText("  ");
	        TextView fiyat = (TextView)listView.findViewById(R.id.fiyat); 
	        fiyat.setText(arac.getPropertyAsString("Fiyat"));
        }
        
      //garanti resmi gösterme
        ImageView img = (ImageView)listView.findViewById(R.id.imggaranti);
     
        // Garanti must parse as an integer, or parseInt throws. INVISIBLE hides the icon but keeps
        // its space in the layout.
        if (Integer.parseInt(arac.getPropertyAsString("Garanti")) == 0)
        	img.setVisibility(ImageView.INVISIBLE);
        else
        	img.setVisibility(ImageView.VISIBLE);
        
        listView.setTag(arac.getPropertyAsString("UrunKod"));
        ImageView araclisteresim = (ImageView)listView.findViewById(R.id.araclisteresim);
        
     
        // araç resmi yükleme 
        String url = Utils.getImagesPath(arac.getPropertyAsString("UrunKod"))+arac.getPropertyAsString("ResimLink");
        // Uses the library's global instance rather than the imageLoader field, so that instance
        // must already be initialized.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, araclisteresim, options);
        
          Log.d("URL",url);
          
        
        return listView;
	}
}
