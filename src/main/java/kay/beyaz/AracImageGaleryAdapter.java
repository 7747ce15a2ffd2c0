/*
 * Supplies the image views for a Gallery, one per entry of the string array, though only the
 * array's length is used. Each view shows a picture that ImageLoader fetches from
 * Utils.getImagesPath("50") followed by the position and ".jpg". The views live in a static array
 * shared by every instance. The constructor grows that array so each position has a slot, and
 * getView fills and returns those cached views instead of the recycled convertView.
 */
package kay.beyaz;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.Arrays;

public class AracImageGaleryAdapter extends BaseAdapter {
	Activity activity;
	String[] data;
	
	/**
	 * Shared by all instances and starts with 5 slots. The constructor only ever grows it, so
	 * views from an earlier gallery stay in their slots and are reused.
	 */
	public static ImageView[] images = new ImageView[5];

	Gallery gallery;
	public ImageLoader imageLoader;
	private static LayoutInflater inflater = null;


	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
		
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Position indexes the static array, which the constructor grows to the data's length; a
		// view is created once per slot and reused after that.
		if(images[position]==null)
		{
			 images[position] = new ImageView(activity.getApplicationContext());
			
		}
		
		// For position 2 the path is Utils.getImagesPath("50") + "2.jpg".
		imageLoader.DisplayImage(Utils.getImagesPath("50")+position+".jpg", images[position]);
		images[position].setScaleType(ImageView.ScaleType.FIT_XY);
		// Sets a fixed 450 by 400 size on every bind.
		images[position].setLayoutParams(new Gallery.LayoutParams(450, 400));
		return images[position];
	
	}

	public AracImageGaleryAdapter(Activity a, String[] d,Gallery gallery ) {
		activity = a;
		data = d;
		this.gallery = gallery;
		// Copying keeps the views already created; for example, 8 entries grow the array from 5 to
		// 8 slots.
		if (images.length < d.length)
			images = Arrays.copyOf(images, d.length);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
			
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

}
