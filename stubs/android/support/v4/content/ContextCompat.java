// Stands in for support-v4's ContextCompat (support-v4 r7 lacks it and later releases are not served).
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Context helpers of later support libraries.
 */
public class ContextCompat {

	/**
	 * The drawable resource, styled by the context's theme.
	 */
	public static Drawable getDrawable(Context context, int id) {
		// Unlike the support library, this stub never falls back below API 21.
		return context.getDrawable(id);
	}
}
