/*
 * Feeds a list view with menu rows: each row shows one string from the supplied array next to a
 * drawable looked up by name at run time, numbered from one after the row position. The static
 * menuTip switches every adapter instance between the "m" and "h" image sets, so it has to be set
 * before the rows are drawn.
 */
package kay.beyaz;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class TextStaticImageAdepter extends BaseAdapter {
   private Activity activity;
   private String[] data;

   private static LayoutInflater inflater = null;
   public static int menuTip = 0;

   public TextStaticImageAdepter(Activity a, String[] d) {
      activity = a;
      data = d;
      inflater = (LayoutInflater) activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   public int getCount() {
      return data.length;
   }

   public Object getItem(int position) {
      return position;
   }

   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View vi = convertView;
      // A recycled row is reused as it is, so text, image and tag below are always rewritten to
      // match the new position.
      if (convertView == null)
         vi = inflater.inflate(R.layout.mainmenulist, null);

      TextView mainMenuTv = (TextView) vi.findViewById(R.id.text);
      ImageView mainMenuIv = (ImageView) vi.findViewById(R.id.image);
      mainMenuTv.setText(data[position]);

      // Row 0 gets drawable/m1 and row 2 gets drawable/m3; with menuTip set to 1 they become h1
      // and h3.
      String isim = "drawable/m" + (position + 1);

      if (menuTip == 1) {
         isim = "drawable/h" + (position + 1);
      }

      vi.setTag(position);
      mainMenuIv.setImageResource(activity.getResources().getIdentifier(isim,
            null, activity.getPackageName()));

      return vi;
   }

}
