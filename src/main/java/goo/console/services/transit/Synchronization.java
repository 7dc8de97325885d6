/*
 * Fetches this app's data from the console and stores it, and posts back what the user saw and
 * did. synchro() sends one GET per loading thread. Each answer reaches a PartListener, whose save
 * method builds model objects, replaces them through the DbManager and records a count with
 * Utils.addValueDataOn. The listener then counts Computer.numberThreadOn up whether the part
 * succeeded or failed. The report methods, subscribe and sendMessage all end in send(), which adds
 * app_id to the JSON body and posts it through AmRequestQueue under a fresh tag from tag().
 */
package goo.console.services.transit;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.go.console.R;

import goo.console.GoConsole;
import goo.console.services.libs.Computer;
import goo.console.services.libs.DbManager;
import goo.console.services.libs.GoConsoleServices;
import goo.console.services.libs.Utils;
import goo.console.services.models.Ad;
import goo.console.services.models.Application;
import goo.console.services.models.Mailform;
import goo.console.services.models.Message;
import goo.console.services.models.New;
import goo.console.services.models.NotifApp;
import goo.console.services.models.Setting;
import goo.console.services.notifs.OnBootReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the console for the data of this app and stores it, and reports to the console what the
 * user saw and did. The JSON field names are the column names of the models.
 */
public class Synchronization {

	/**
	 * Makes each request tag unique, as the queue cancels pending requests sharing a tag.
	 */
	private static int requestCount = 0;

	/**
	 * Used for the toasts of subscribe and sendMessage and handed to the boot receiver after the
	 * apps are saved.
	 */
	private Context context;
	private DbManager dbManager;
	/**
	 * Goes out with every request, in the query of each GET through partUri and in the body of
	 * each POST through send.
	 */
	private long appId;

	/**
	 * Long.parseLong throws NumberFormatException when the manifest value read is not a whole
	 * number, so construction fails rather than syncing under a bad id.
	 */
	public Synchronization(Context context, DbManager dbManager) {
		this.context = context;
		this.dbManager = dbManager;
		// Read from the manifest: the sync starts before GoConsole sets Computer.APP_ID.
		this.appId = Long.parseLong(Utils.readMetaDataInt(context, "goconsole_app_id"));
	}

	/**
	 * Asks the console for one part per loading thread; each answer or error counts
	 * Computer.numberThreadOn up.
	 */
	public void synchro() {
		// The total and the reset are set before any request goes out, so a waiter comparing
		// numberThreadOn with numberThreadAll sees 0 of N until answers arrive. Every key of
		// Utils.initThread() counts toward the total, but only the five keys matched below send a
		// request whose outcome counts up.
		Computer.numberThreadAll = Utils.initThread().size();
		Computer.numberThreadOn = 0;
		// One shared queue instance serves every part.
		AmRequestQueue queue = AmRequestQueue.getInstance();
		for (String thread : Utils.initThread().keySet()) {
			switch (thread) {
			// Only the apps part answers with an object, holding both applications and settings;
			// the other parts answer with plain arrays.
			case "THREAD_APPS":
				PartListener<JSONObject> apps = new PartListener<JSONObject>("apps") {
					@Override
					void save(JSONObject answer) throws JSONException {
						saveApps(answer);
					}
				};
				// The same listener is passed as success and as error listener, so either outcome
				// reaches one PartListener and counts that part exactly once.
				queue.jsonObjectRequest(Request.Method.GET, partUri("apps"), tag("apps"), apps, apps);
				break;
			case "THREAD_ADS":
				PartListener<JSONArray> ads = new PartListener<JSONArray>("ads") {
					@Override
					void save(JSONArray rows) throws JSONException {
						saveAds(rows);
					}
				};
				// Each part gets its own tag, such as "ads#3", so a later request cannot cancel
				// this one.
				queue.jsonArrayRequest(partUri("ads"), tag("ads"), ads, ads);
				break;
			case "THREAD_NEWS":
				PartListener<JSONArray> news = new PartListener<JSONArray>("news") {
					@Override
					void save(JSONArray rows) throws JSONException {
						saveNews(rows);
					}
				};
				queue.jsonArrayRequest(partUri("news"), tag("news"), news, news);
				break;
			case "THREAD_MAILFORM":
				PartListener<JSONArray> mailforms = new PartListener<JSONArray>("mailforms") {
					@Override
					void save(JSONArray rows) throws JSONException {
						saveMailforms(rows);
					}
				};
				queue.jsonArrayRequest(partUri("mailforms"), tag("mailforms"), mailforms, mailforms);
				break;
			case "THREAD_NOTIFS":
				PartListener<JSONArray> notifications = new PartListener<JSONArray>("notifications") {
					@Override
					void save(JSONArray rows) throws JSONException {
						saveNotifications(rows);
					}
				};
				queue.jsonArrayRequest(partUri("notifications"), tag("notifications"), notifications, notifications);
				break;
			}
		}
	}

	/**
	 * Stores one answer of the sync, then counts the loading thread as done; an error only counts
	 * it, so the splash goes on without a console.
	 */
	private abstract class PartListener<T> implements Response.Listener<T>, Response.ErrorListener {

		/**
		 * Names the part in log lines, as in "Sync apps : ..." which the failed sync test looks
		 * for.
		 */
		private String part;

		PartListener(String part) {
			this.part = part;
		}

		abstract void save(T answer) throws JSONException;

		@Override
		public void onResponse(T answer) {
			try {
				// Each save method parses every row before it replaces anything in the database,
				// so a JSONException from a malformed row leaves that part's stored rows as they
				// were.
				save(answer);
			} catch (JSONException e) {
				Utils.messageError("Sync " + part + " : " + e.getMessage());
			}
			// Counted even after a parse error, so one bad part cannot keep the splash waiting.
			Computer.numberThreadOn++;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			Utils.messageError("Sync " + part + " : " + error);
			// With the console down, each requested part logs its error here and still counts, so
			// numberThreadOn reaches the total.
			Computer.numberThreadOn++;
		}
	}

	/**
	 * {"apps": [applications, the current one included], "settings": [{setting_key, setting_value}]}
	 */
	private void saveApps(JSONObject answer) throws JSONException {
		// getJSONArray throws when "apps" is missing or not an array, and then neither apps nor
		// settings are stored.
		JSONArray rows = answer.getJSONArray("apps");
		List<Application> apps = new ArrayList<Application>();
		// If several rows are marked current, the last one in the array is kept.
		Application current = null;
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			Application app = new Application();
			app.setIdGoconsole(Utils.longFromJson(row, "id_goconsole"));
			app.setName(Utils.stringFromJson(row, "name"));
			app.setDescription(Utils.stringFromJson(row, "description"));
			app.setVersion(Utils.stringFromJson(row, "version"));
			app.setApi_key(Utils.stringFromJson(row, "api_key"));
			// optBoolean gives false when the field is missing or not a boolean, so a switch
			// absent from the answer reads as off.
			app.setActive_synch(row.optBoolean("active_synch"));
			app.setCheck(row.optBoolean("robot"));
			app.setAds_active(row.optBoolean("ads_active"));
			app.setActivited_ads(Utils.stringFromJson(row, "activited_ads"));
			app.setPlay_user(Utils.stringFromJson(row, "play_user"));
			app.setWebsite(Utils.stringFromJson(row, "website"));
			app.setFacebook(Utils.stringFromJson(row, "facebook"));
			app.setPackagename(Utils.stringFromJson(row, "packagename"));
			app.setLink_store(Utils.stringFromJson(row, "link_store"));
			app.setCurrent(row.optBoolean("current"));
			app.setRate_message(Utils.stringFromJson(row, "rate_message"));
			app.setUpdate_message(Utils.stringFromJson(row, "update_message"));
			app.setApps_ads_active(row.optBoolean("apps_ads_active"));
			app.setAdmobBanner(Utils.stringFromJson(row, "admob_banner"));
			app.setAdmobInterstitial(Utils.stringFromJson(row, "admob_interstitial"));
			app.setAdmobNative(Utils.stringFromJson(row, "admob_native"));
			app.setAdmobRewarded(Utils.stringFromJson(row, "admob_newarded"));
			app.setStartappAccount(Utils.stringFromJson(row, "startapp_nccount"));
			app.setUnityApp(Utils.stringFromJson(row, "unity_app"));
			app.setGoogleAnalytics(Utils.stringFromJson(row, "google_analytics"));
			app.setActiveService(row.optBoolean("active_service"));
			app.setFacebookBanner(Utils.stringFromJson(row, "facebook_banner"));
			app.setFacebookInterstitial(Utils.stringFromJson(row, "facebook_interstitial"));
			app.setProtectAdmob(row.optBoolean("protect_admob"));
			app.setOverrideApp(row.optBoolean("override_app"));
			app.setActiveRewords(row.optBoolean("active_rewords"));
			// optInt gives 0 when share_hash is missing.
			app.setShareHash(row.optInt("share_hash"));
			app.setImage(Utils.stringFromJson(row, "image"));
			if (app.isCurrent()) {
				current = app;
			}
			apps.add(app);
		}

		// Settings are parsed before either replace call, so a bad settings row also leaves the
		// stored applications untouched.
		JSONArray settingRows = answer.getJSONArray("settings");
		List<Setting> settings = new ArrayList<Setting>();
		for (int i = 0; i < settingRows.length(); i++) {
			JSONObject row = settingRows.getJSONObject(i);
			Setting setting = new Setting();
			setting.setKey(Utils.stringFromJson(row, "setting_key"));
			setting.setValue(Utils.stringFromJson(row, "setting_value"));
			settings.add(setting);
		}

		// Both tables are replaced before the boot receiver runs, so anything it reads finds the
		// new rows; it is called directly with a null intent.
		dbManager.replaceApplications(apps);
		dbManager.replaceSettings(settings);
		new OnBootReceiver().onReceive(context, null);

		// The count leaves out the current app: 4 rows with one marked current give 3, while 4
		// rows with none marked current give 4.
		Utils.addValueDataOn(GoConsole.GOCONSOLE_APPS_ON, current != null ? apps.size() - 1 : apps.size());
		if (current != null) {
			// The switches and the three link counters are read only when the answer marks a
			// current app.
			GoConsoleServices.readSwitches(current);
			// A non-empty website, facebook or developer page each adds 1 to its own counter.
			if (!current.getWebsite().equals("")) {
				Utils.addValueDataOn(GoConsole.GOCONSOLE_WEBSITE_ON, 1);
			}
			if (!current.getFacebook().equals("")) {
				Utils.addValueDataOn(GoConsole.GOCONSOLE_FACEBOOK_ON, 1);
			}
			if (!current.getPlay_user().equals("")) {
				Utils.addValueDataOn(GoConsole.GOCONSOLE_PAGEDEV_ON, 1);
			}
		}
	}

	private void saveAds(JSONArray rows) throws JSONException {
		List<Ad> ads = new ArrayList<Ad>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			Ad ad = new Ad();
			ad.setIdGoconsole(Utils.longFromJson(row, "id_goconsole"));
			ad.setType(Utils.stringFromJson(row, "type"));
			ad.setTitle(Utils.stringFromJson(row, "title"));
			ad.setDescription(Utils.stringFromJson(row, "description"));
			ad.setLink(Utils.stringFromJson(row, "link"));
			ad.setImage_link(Utils.stringFromJson(row, "image_link"));
			ad.setBackgroundColor(Utils.stringFromJson(row, "background_color"));
			ad.setTitleColor(Utils.stringFromJson(row, "title_color"));
			ad.setDescriptionColor(Utils.stringFromJson(row, "description_color"));
			ads.add(ad);
		}
		// An empty array still replaces the stored ads with an empty list and adds 0.
		dbManager.replaceAds(ads);
		Utils.addValueDataOn(GoConsole.GOCONSOLE_HOMEADS_ON, ads.size());
	}

	private void saveNews(JSONArray rows) throws JSONException {
		List<New> news = new ArrayList<New>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			New item = new New();
			item.setIdGoconsole(Utils.longFromJson(row, "id_goconsole"));
			item.setTitle(Utils.stringFromJson(row, "title"));
			item.setBody(Utils.stringFromJson(row, "body"));
			item.setImage(Utils.stringFromJson(row, "image"));
			item.setLink(Utils.stringFromJson(row, "link"));
			news.add(item);
		}
		// As with ads, the whole table is replaced and the row count is added to the news counter.
		dbManager.replaceNews(news);
		Utils.addValueDataOn(GoConsole.GOCONSOLE_NEWS_ON, news.size());
	}

	private void saveMailforms(JSONArray rows) throws JSONException {
		List<Mailform> mailforms = new ArrayList<Mailform>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			Mailform mailform = new Mailform();
			mailform.setIdGoconsole(Utils.longFromJson(row, "id_goconsole"));
			mailform.setTitle(Utils.stringFromJson(row, "title"));
			mailform.setBody(Utils.stringFromJson(row, "body"));
			mailforms.add(mailform);
		}
		// Mail forms follow the same replace then count order as the other parts.
		dbManager.replaceMailforms(mailforms);
		Utils.addValueDataOn(GoConsole.GOCONSOLE_MAILFORM_ON, mailforms.size());
	}

	private void saveNotifications(JSONArray rows) throws JSONException {
		List<NotifApp> notifications = new ArrayList<NotifApp>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			NotifApp notification = new NotifApp();
			notification.setIdGoconsole(Utils.longFromJson(row, "id_goconsole"));
			notification.setTitle(Utils.stringFromJson(row, "title"));
			notification.setBody(Utils.stringFromJson(row, "body"));
			notification.setType(Utils.stringFromJson(row, "type"));
			notification.setLink(Utils.stringFromJson(row, "link"));
			notifications.add(notification);
		}
		// Notifications follow the same replace then count order as the other parts.
		dbManager.replaceNotifications(notifications);
		Utils.addValueDataOn(GoConsole.GOCONSOLE_NOTIFS_ON, notifications.size());
	}

	/**
	 * Each of these events posts the given console id to its own path through report().
	 */
	public void adsDisplayed(long id) {
		report("ads/displayed", id);
	}

	public void adsClicked(long id) {
		report("ads/clicked", id);
	}

	public void newsClicked(long id) {
		report("news/clicked", id);
	}

	public void notifDisplayed(long id) {
		report("notifications/displayed", id);
	}

	public void notifClicked(long id) {
		report("notifications/clicked", id);
	}

	public void mailFormDisplayed(long id) {
		report("mailforms/displayed", id);
	}

	public void mailFormUsed(long id) {
		report("mailforms/used", id);
	}

	/**
	 * Sends a subscription made through a mail form; a toast says whether it was sent.
	 */
	public void subscribe(JSONObject data) {
		// send() adds app_id to the caller's own JSONObject before posting it.
		send("subscribe", data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Utils.logx("subscribe sent " + response);
				Utils.showToast(context, context.getString(R.string.com_goconsole_subscription_sent_notif));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Utils.messageError("subscribe not sent : " + error);
				Utils.showToast(context, context.getString(R.string.com_goconsole_subscription_not_sent_notif));
			}
		});
	}

	/**
	 * Sends a message of the message form; once the console has it, the message is marked sent.
	 * The dialog is dismissed either way and a toast says whether it was sent.
	 */
	public void sendMessage(final Message message, final ProgressDialog dialog) {
		// A JSONException from put is logged, and the object is still sent with whatever fields
		// were put before it.
		JSONObject data = new JSONObject();
		try {
			data.put("name", message.getName());
			data.put("email", message.getEmail());
			data.put("title", message.getTitle());
			data.put("body", message.getBody());
			data.put("ip", message.getIp());
			data.put("device", message.getDevice());
		} catch (JSONException e) {
			Utils.messageError("Error : " + e.getMessage());
		}
		send("messages", data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The message is marked sent and saved only once the console answers. On error it
				// is not saved here, so its sent flag keeps its earlier value.
				message.setSent(true);
				message.save();
				dialog.dismiss();
				Utils.showToast(context, context.getString(R.string.com_goconsole_message_sent_notif));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Utils.messageError("message not sent : " + error);
				dialog.dismiss();
				Utils.showToast(context, context.getString(R.string.com_goconsole_message_not_sent_notif));
			}
		});
	}

	/**
	 * Posts {"app_id", "id"} to the console; the answer is only logged.
	 */
	private void report(String uri, long id) {
		// A failed put is logged, and the body still goes out with app_id alone.
		JSONObject data = new JSONObject();
		try {
			data.put("id", id);
		} catch (JSONException e) {
			Utils.messageError("Error : " + e.getMessage());
		}
		post(uri, data);
	}

	/**
	 * Posts data with the app id to the console, fire and forget: the answer is only logged.
	 */
	public void post(final String uri, JSONObject data) {
		// uri is final because both callbacks use it in their log lines.
		send(uri, data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Utils.logx("report " + uri + " sent " + response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Utils.messageError("report " + uri + " not sent : " + error);
			}
		});
	}

	private void send(String uri, JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		try {
			// JSONObject.put replaces an existing key, so any app_id already in data is
			// overwritten with this app's id.
			data.put("app_id", appId);
		} catch (JSONException e) {
			Utils.messageError("Error : " + e.getMessage());
		}
		// Posts under a tag such as "ads/clicked#7", passing two empty maps along with the body.
		AmRequestQueue.getInstance().sendJsonObjectRequest_(Request.Method.POST, uri, tag(uri), listener, errorListener,
				new HashMap<String, String>(), new HashMap<String, String>(), data);
	}

	private String partUri(String part) {
		// With appId 12, partUri("ads") gives "ads?app_id=12".
		return part + "?app_id=" + appId;
	}

	/**
	 * Static and synchronized, so callers on any thread and any instance draw distinct numbers:
	 * tag("apps") then tag("ads") gives "apps#1" then "ads#2".
	 */
	private static synchronized String tag(String name) {
		requestCount++;
		return name + "#" + requestCount;
	}

}
