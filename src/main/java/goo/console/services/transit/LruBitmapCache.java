package goo.console.services.transit;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of the image loader, sized to an eighth of the memory the VM may use, in KB.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public LruBitmapCache() {
		// The size is in KB to match sizeOf. With 256 MB max memory: 262144 KB / 8 = 32768 KB.
		super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Must stay in the same KB unit as the max size. A bitmap under 1 KB counts as 0.
		return value.getRowBytes() * value.getHeight() / 1024;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}

}
