/*
 * Wraps one lazily created Volley request queue and image loader behind a static handle that the
 * constructor sets. The request methods build string, JSON array or JSON object requests, either
 * against a full URL or against a relative path that makeURL prefixes with a decrypted host. They
 * then pass them through addToRequestQueue, which cancels earlier requests with the same tag
 * before queueing. Images come from the queue's cache when an entry exists, and otherwise through
 * the image loader. An instance must be constructed with a Context before getInstance returns
 * anything but null.
 */
package goo.console.services.transit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.go.console.R;

import goo.console.services.libs.DecAm;
import goo.console.services.libs.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AmRequestQueue {

	/**
	 * Set by every constructor call, so the most recently built instance wins; it stays null until
	 * one is built.
	 */
	private static AmRequestQueue mInstance;
	private ImageLoader mImageLoader;
	RequestQueue mRequestQueue;
	private Context context;

	public AmRequestQueue(Context context) {
		this.context = context;
		mInstance = this;
	}

	/**
	 * Only returns what the last constructor stored; it never creates an instance itself.
	 */
	public static synchronized AmRequestQueue getInstance() {
		return mInstance;
	}

	/**
	 * Created on first use with the constructor's context, then reused by every later call.
	 */
	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
		return mRequestQueue;
	}

	public ImageLoader getImageLoader() {
		// Called first so that mRequestQueue is non-null before the loader is built on top of it.
		getRequestQueue();
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(this.mRequestQueue,
					new LruBitmapCache());
		}
		return this.mImageLoader;
	}

	/**
	 * Each tag keeps at most one live request: any queued or running request with the same tag is
	 * cancelled before the new one is added. With a null or empty tag the request is never queued,
	 * so its listeners never fire.
	 */
	private <T> void addToRequestQueue(Request<T> req, String tag) {
		if (!TextUtils.isEmpty(tag)) {
			getRequestQueue().cancelAll(tag);
			req.setTag(tag);
			getRequestQueue().add(req);
		}
	}

	/**
	 * Does nothing if no request has been queued yet, because the queue is only created lazily.
	 */
	public void cancelPendingRequests(Object tag) {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	/**
	 * type is a Volley Request.Method constant; uri is relative and gets the decrypted host
	 * prepended by makeURL.
	 */
	public void StringRequest(int type, String uri, String TAG,
			Response.Listener<String> responseListener,
			Response.ErrorListener errorListener) {
		StringRequest req = new StringRequest(type, this.makeURL(uri),
				responseListener, errorListener);
		addToRequestQueue(req, TAG);
	}

	public void StringRequestFullUrl(int type, String url, String TAG,
			Response.Listener<String> responseListener,
			Response.ErrorListener errorListener) {
		StringRequest req = new StringRequest(type, url, responseListener,
				errorListener);
		addToRequestQueue(req, TAG);
	}

	public void jsonArrayRequest(String uri, String TAG,
			Response.Listener<JSONArray> responseListener,
			Response.ErrorListener errorListener) {
		JsonArrayRequest req = new JsonArrayRequest(makeURL(uri),
				responseListener, errorListener);
		addToRequestQueue(req, TAG);
	}

	public void jsonArrayRequestFullUrl(String url, String TAG,
			Response.Listener<JSONArray> responseListener,
			Response.ErrorListener errorListener) {
		JsonArrayRequest req = new JsonArrayRequest(url, responseListener,
				errorListener);
		addToRequestQueue(req, TAG);
	}

	public void jsonObjectRequest(int type, String uri, String TAG,
			Response.Listener<JSONObject> responseListener,
			Response.ErrorListener errorListener) {
		// Passing null as the body sends no JSON payload.
		JsonObjectRequest req = new JsonObjectRequest(type, this
				.makeURL(uri), null, responseListener, errorListener);
		addToRequestQueue(req, TAG);
	}

	public void jsonObjectRequestFullUrl(int type, String url, String TAG,
			Response.Listener<JSONObject> responseListener,
			Response.ErrorListener errorListener) {
		JsonObjectRequest req = new JsonObjectRequest(type, url, null,
				responseListener, errorListener);
		addToRequestQueue(req, TAG);
	}

	public void sendJsonObjectRequest_(int type, String uri, String TAG,
			Response.Listener<JSONObject> responseListener,
			Response.ErrorListener errorListener,
			final HashMap<String, String> headers,
			final Map<String, String> params, JSONObject jobj) {
		// The anonymous subclass hands Volley the caller's header and params maps as they are,
		// read when the request runs, and jobj becomes the JSON body.
		JsonObjectRequest req = new JsonObjectRequest(type, this.makeURL(uri),
				jobj, responseListener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headers;
			}

			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		addToRequestQueue(req, TAG);
	}

	public void sendStringRequest(int type, String uri, String TAG,
			Response.Listener<String> responseListener,
			Response.ErrorListener errorListener,
			final HashMap<String, String> headers,
			final Map<String, String> params) {
		// For a POST or PUT, Volley form-encodes the params map as the request body.
		StringRequest req = new StringRequest(type, this.makeURL(uri),
				responseListener, errorListener) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headers;
			}

			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		addToRequestQueue(req, TAG);
	}

	public void sendJsonObjectRequestFullUrl(int type, String url, String TAG,
			Response.Listener<JSONObject> responseListener,
			Response.ErrorListener errorListener,
			final HashMap<String, String> headers,
			final Map<String, String> params, JSONObject jobj) {
		JsonObjectRequest req = new JsonObjectRequest(type, url, jobj,
				responseListener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headers;
			}

			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		addToRequestQueue(req, TAG);
	}

	/**
	 * Posts jobj without returning anything to the caller: the listeners only log the reply or the
	 * error message together with the tag.
	 */
	public void justSendItFullUrl(String url, final String TAG, JSONObject jobj) {

		// Declared final so that the anonymous request below can capture these maps.
		final HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		headers.put("Accept", "application/json");

		final Map<String, String> params = new HashMap<String, String>();

		Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Utils.logx("response send it " + TAG + " message "
						+ response.toString());
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Utils.logx("response send it " + TAG + " error "
						+ error.getMessage());
			}
		};

		JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, jobj,
				responseListener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headers;
			}

			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		addToRequestQueue(req, TAG);

	}

	private String makeURL(String uri) {
		// Stays empty if decryption throws, so on that path the message is reported and an empty
		// URL is returned.
		String curl = "";
		try {
			// base host is stored encrypted
			DecAm d = new DecAm(true);
			String hst = "9c5237047a7751affc126ecf3a1c8f0090d9d09cca9e69df12b8cbb472402c0b9142b04fbdc4aa1de2b583f499d94fe0";
			hst = d.decrypt(hst);
			// Host and uri are joined with nothing in between, so any separating slash has to come
			// from one of them.
			curl = hst + uri;
		} catch (Exception exx) {
			Utils.messageError("Error : " + exx.getMessage());
		}

		// Logs the resulting URL on every call, including the empty one after a failure.
		Utils.logx(curl);
		return curl;
	}

	public void makeImageRequest(String url, ImageView iVew) {

		// Looks up the queue's cache by URL; any entry found is used as it is, and its raw bytes
		// are decoded straight into a bitmap.
		Cache cache = getRequestQueue().getCache();
		Cache.Entry entry = cache.get(url);
		if (entry != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(entry.data, 0,
					entry.data.length);
			iVew.setImageBitmap(bitmap);
		} else {
			// Cached response doesn't exist. Make network call here
			getImageLoader().get(
					url,
					ImageLoader.getImageListener(iVew,
							R.drawable.com_goconsole_ico_loading,
							R.drawable.com_goconsole_ico_error));
		}
	}

}
