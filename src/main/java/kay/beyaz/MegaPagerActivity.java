/*
 * Shows a full-screen pager over image URLs that a caller supplies through the static images,
 * position and imageLoader fields, all of which must be set before this activity starts. Each page
 * shows a spinner while its image loads and fades the image in on success. On failure it shows a
 * toast and a delete icon instead. Tapping an image twice within 750 ms closes the screen, but
 * taps are ignored until 600 ms after the adapter is created. The volatile flag and tap counter
 * are shared between the UI thread and short-lived sleeper threads.
 */
package kay.beyaz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MegaPagerActivity extends Activity {
    public static String[] images;
    private DisplayImageOptions options;
    public static int position;
    public static ImageLoader imageLoader;
    /**
     * A background thread sets this to 1 600 ms after the adapter is built, and onClick ignores
     * taps until then.
     */
    volatile int flag = 0;
    /**
     * Tap count for the double-tap exit. It is incremented on the UI thread and reset to 0 either
     * by a helper thread 750 ms after a first tap or by the second tap.
     */
    volatile int tiklama = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_for_empty_url)
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        setContentView(R.layout.megafoto_layout);

        ViewPager pager = (ViewPager)findViewById(R.id.megapager);
        pager.setAdapter(new ViewPagerAdapter());
        // Opens on the page whose index the caller stored in the static position field.
        pager.setCurrentItem(position);
    }

    private class ViewPagerAdapter extends PagerAdapter {

        public ViewPagerAdapter() {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(600);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    flag = 1;
                }
            }).start();
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(View view, final int position) {
            LayoutInflater inflater = getLayoutInflater();
            View imageLayout = inflater.inflate(R.layout.item_pager_image2, null);
            final ImageView imageView = (ImageView)imageLayout.findViewById(R.id.image);

            final ProgressBar spinner = (ProgressBar)imageLayout.findViewById(R.id.loading);

            Log.d("musa", position+"");

            // The listener toggles this page's spinner: it becomes visible when loading starts and
            // is hidden on success, failure or cancel.
            imageLoader.displayImage(images[position], imageView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    Log.d("musa", "load");
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    String message = null;
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "Input/Output error";
                            break;
                        case OUT_OF_MEMORY:
                            message = "Out Of Memory error";
                            break;
                        case UNKNOWN:
                            message = "Unknown error";
                            break;
                    }
                    Toast.makeText(MegaPagerActivity.this, message, Toast.LENGTH_SHORT).show();

                    spinner.setVisibility(View.GONE);
                    // On failure the image is replaced with the platform delete icon so the page
                    // does not stay blank.
                    imageView.setImageResource(android.R.drawable.ic_delete);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Log.d("musa", "comple");
                    spinner.setVisibility(View.GONE);

                    Animation anim = AnimationUtils.loadAnimation(MegaPagerActivity.this, R.anim.fade_in);
                    imageView.setAnimation(anim);
                    anim.start();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    spinner.setVisibility(View.GONE);
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                   // Example: a first tap sets tiklama to 1 and starts a thread that zeroes it
                   // after 750 ms. A second tap before then makes it 2, which resets it and goes
                   // back. A tap after the reset counts as a new first tap.
                   if(flag == 1){
                       tiklama++;
                       if (tiklama == 2){
                           tiklama = 0;
                           onBackPressed();
                       } else{
                           new Thread(new Runnable() {
                               public void run() {
                                   try {
                                       Thread.sleep(750);
                                   } catch (InterruptedException e) {
                                       e.printStackTrace();
                                   }
                                   tiklama = 0;
                               }
                           }).start();
                       }


                  }

                }
            });


            ((ViewPager) view).addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // View does not override equals, so this is an identity check against the view that
            // instantiateItem returned.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null means the adapter saves no state, and restoreState above ignores whatever
         * it receives.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override public void startUpdate(View container) {
        }

        @Override public void finishUpdate(View container) {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
           ((ViewPager) container).removeView((View) object);
        }
    }

}
