/*
 * Caches bitmaps by string key through soft references, so the garbage collector may reclaim them
 * under memory pressure.
 */
package kay.beyaz;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class MemoryCache {

	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public Bitmap get(String id){
		if(!cache.containsKey(id))
			return null;
		SoftReference<Bitmap> ref=cache.get(id);
		// Returns null both for an unknown key and for an entry whose bitmap has already been
		// reclaimed.
		return ref.get();
	}

	public void put(String id, Bitmap bitmap){
		cache.put(id, new SoftReference<Bitmap>(bitmap));
	}

	public void clear() {
		cache.clear();
	}
}
