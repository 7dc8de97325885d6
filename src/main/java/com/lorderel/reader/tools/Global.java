package com.lorderel.reader.tools;

import android.content.Context;

import goo.console.GoConsole;

/**
 *The Global Class used for manage the save global data  
 *@see       goo.console.GoConsole
 */
public class Global extends GoConsole {
	private static Global mInstance ;
	private static Context context;

	/**
	 * Delegates to get_instance(), so it returns null until onCreate has run on the application
	 * object.
	 */
	public static GoConsole getInstance() {
		return get_instance();
	}
	@Override
	public void onCreate() {
		super.onCreate();
		context = this.getApplicationContext();
		// Set only in onCreate, so static access before the application is created sees null.
		mInstance = this;
	}
	public static synchronized Global get_instance() {
		return mInstance;
	}

}
