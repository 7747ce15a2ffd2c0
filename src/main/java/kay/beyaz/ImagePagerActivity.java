/*
 * Shows a fixed set of five car photos as swipeable pages. onCreate builds the display options and
 * then attaches an adapter that inflates one page layout per URL and asks the shared ImageLoader
 * to fill its ImageView. The adapter reads the options field, so that field must be set before any
 * page is created. Loading is stopped in onStop when the screen leaves view.
 */
package kay.beyaz;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImagePagerActivity extends FragmentActivity {
    private DisplayImageOptions options;
    private ViewPager pager;
    /**
     * getInstance returns the library's process-wide singleton, so its configuration and caches
     * are shared with every other user of the loader.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] imageUrls = {
                "https://www.service.example/aracresimleri/9800/FORD-FOCUS-FOCUS1.6TDCiCOLLECTION4KAPI(109)-01_Buyuk.jpg",
                "https://www.service.example/aracresimleri/9800/FORD-FOCUS-FOCUS1.6TDCiCOLLECTION4KAPI(109)-02_Buyuk.jpg",
                "https://www.service.example/aracresimleri/9800/FORD-FOCUS-FOCUS1.6TDCiCOLLECTION4KAPI(109)-03_Buyuk.jpg",
                "https://www.service.example/aracresimleri/9800/FORD-FOCUS-FOCUS1.6TDCiCOLLECTION4KAPI(109)-04_Buyuk.jpg",
                "https://www.service.example/aracresimleri/9800/FORD-FOCUS-FOCUS1.6TDCiCOLLECTION4KAPI(109)-05_Buyuk.jpg"
        };

        // A null or empty URI shows the placeholder drawable. Loaded images are also cached on
        // disk and decoded to the exact target view size.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_for_empty_url)
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

          setContentView(R.layout.image_pager);
          pager = (ViewPager) findViewById(R.id.pager);
          pager.setAdapter(new ImagePagerAdapter(imageUrls));
          pager.setCurrentItem(0);
    }

    /**
     * One page per URL, each shown by the shared loader with this screen's options.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private String[] images;

        ImagePagerAdapter(String[] images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false because the page is added to the container
            // explicitly below. The returned view is the key that the pager later passes to
            // destroyItem and isViewFromObject.
            View imageLayout = getLayoutInflater().inflate(R.layout.item_pager_image, container, false);
            imageLoader.displayImage(images[position], (ImageView) imageLayout.findViewById(R.id.image), options);
            container.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity comparison is enough because instantiateItem returns the page view
            // itself as its key.
            return view == object;
        }
    }


    @Override
    protected void onStop() {
        imageLoader.stop();
        super.onStop();
    }

}
