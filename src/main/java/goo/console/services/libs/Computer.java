package goo.console.services.libs;

import android.content.Context;

import java.util.HashMap;

/**
 * Static state shared by the whole library: the contexts, the switches read from the console, the
 * loading thread counters and the ad rotation cursors.
 */
public class Computer {

	public static Context globalContext;
	public static Context STATIC_CONTEXT;

	public static boolean DEBUG_MODE = false;
	public static boolean HD_SERVICE = false;
	public static boolean PROTECT = false;
	public static boolean CHECK = false;
	public static boolean REWORDAPP = false;
	public static boolean STOPAMB = false;
	public static boolean OVERRIDE_APP = false;
	public static boolean GLOBAL_ERROR = false;

	/**
	 * Stays empty until set from the console.
	 */
	public static String ANALYTICS_ID = "";

	public static int APP_ID = 0;
	public static int APP_ID_FOR_NOTIF = 0;

	/**
	 * Loading threads answered so far, out of numberThreadAll.
	 */
	public static volatile int numberThreadOn = 0;
	public static volatile int numberThreadAll = 0;

	public static int CURRENT_ADS_ID = 0;
	public static int CURRENT_ADS_ID_REW = 0;
	public static int CURRENT_ADS_ID_BAN = 0;

	/**
	 * One hour in milliseconds, the unit of Utils.beginBackgroundAlarm.
	 */
	public static int ALARM_ONE_HOUR = 60 * 60 * 1000;

	/**
	 * Default interval between two synchronisation alarms.
	 */
	public static int ALARM_INTERVALLE = ALARM_ONE_HOUR * 6;

	/**
	 * Number of items received per GoConsole feature tag.
	 */
	public static HashMap<String, Integer> GOO_CONSOLE_DATA_ON = new HashMap<String, Integer>();

}
