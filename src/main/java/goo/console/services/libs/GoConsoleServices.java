package goo.console.services.libs;

import android.content.Context;

import goo.console.services.models.Application;
import goo.console.services.transit.AmRequestQueue;
import goo.console.services.transit.Synchronization;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point to the stored data, the synchronisation and the tracking of one context.
 */
public class GoConsoleServices {

	private Context context;
	private DbManager dbManager;
	private Synchronization synchronization;

	public GoConsoleServices(Context context) {
		this.context = context;
		// The queue is created only when none exists. It takes the application context, so it does
		// not hold this context.
		if (AmRequestQueue.getInstance() == null) {
			new AmRequestQueue(context.getApplicationContext());
		}
		dbManager = new DbManager(context);
		synchronization = new Synchronization(context, dbManager);
	}

	public DbManager getDbManager() {
		return dbManager;
	}

	public Synchronization getSynchronization() {
		return synchronization;
	}

	/**
	 * Loads the switches of the stored current app, for the time before this start's sync answers.
	 */
	public void rdMD() {
		Application current = dbManager.currentApp();
		if (current != null) {
			readSwitches(current);
		}
	}

	/**
	 * Sets Computer's switches from the current app; STOPAMB and GLOBAL_ERROR keep their values.
	 */
	public static void readSwitches(Application current) {
		// Called from rdMD with the stored row. It is public static so the same switches can be
		// set from other code.
		Computer.CHECK = current.isCheck();
		Computer.PROTECT = current.isProtectAdmob();
		Computer.OVERRIDE_APP = current.isOverrideApp();
		Computer.REWORDAPP = current.isActiveRewords();
		// Inverted: HD_SERVICE is true when the service is not active.
		Computer.HD_SERVICE = !current.isActiveService();
	}

	/**
	 * Posts the start of tracking to the console.
	 */
	public void init() {
		JSONObject data = new JSONObject();
		try {
			data.put("package", context.getPackageName());
		} catch (JSONException e) {
			Utils.messageError("Error : " + e.getMessage());
		}
		synchronization.post("track/init", data);
	}

	/**
	 * Posts a tracked event to the console.
	 */
	public void send(String message) {
		// Every event goes to the same "track" path; only the event text differs.
		JSONObject data = new JSONObject();
		try {
			data.put("event", message);
		} catch (JSONException e) {
			Utils.messageError("Error : " + e.getMessage());
		}
		synchronization.post("track", data);
	}

}
