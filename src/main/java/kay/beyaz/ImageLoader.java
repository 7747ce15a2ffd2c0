/*
 * Shows a remote picture in an ImageView. A memory-cache hit is set at once. Otherwise a
 * placeholder is shown while one of three pool threads takes the picture from its cache file,
 * downloading into that file first when it is absent. The thread then decodes the file, puts the
 * bitmap in the memory cache and posts it to the main thread through the handler.
 */
package kay.beyaz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a picture off the main thread, keeps it in MemoryCache and in a file under the app's cache
 * folder, and sets it on the ImageView on the main thread.
 */
public class ImageLoader {

	MemoryCache memoryCache = new MemoryCache();
	File cacheDir;
	/**
	 * At most three loads run at once; further submissions wait in the pool's queue.
	 */
	ExecutorService executorService = Executors.newFixedThreadPool(3);
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread, where the ImageView may
	 * be touched.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "resimler");
		// The folder is created once per loader; getBitmap writes its files here.
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// The placeholder stays in place when the background load fails, because nothing is posted
		// then.
		imageView.setImageResource(R.drawable.no_image);
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap loaded = getBitmap(url);
				// A null result means download or decode failed, so nothing is cached and the next
				// call tries again.
				if (loaded == null)
					return;
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					public void run() {
						imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	/**
	 * The file name is the URL's hash code, so the same URL is read from the file next time.
	 */
	private Bitmap getBitmap(String url) {
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			// An existing file skips the network, so each URL is downloaded once per cache folder.
			if (!file.exists()) {
				InputStream is = new URL(url).openStream();
				OutputStream os = new FileOutputStream(file);
				Utils.CopyStream(is, os);
				os.close();
				is.close();
			}
			// decodeFile returns null when the file is not a decodable image, and that null
			// reaches DisplayImage.
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception ex) {
			// A failed download leaves no partial file behind to be read next time.
			file.delete();
			return null;
		}
	}
}
