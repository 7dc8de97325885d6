/*
 * Gathers static helpers for the app: typed reads and string writes on the default shared
 * preferences, the item adapter for the sliding side menu, a tagged info log, and setup of a
 * SlidingMenu on an activity. getListOfMenuItem adds its entries in display order. It numbers
 * ordinary items from 1 and category headers from a separate counter, and adds some items only
 * when GoConsole reports the matching feature on. create_menu needs its Context to be an Activity.
 * The string constants serve as preference keys and as the type tags that tell menu items from
 * category headers.
 */
package com.lorderel.reader.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.rootaccess.kingroot.towelroot.towelroot.R;
import com.lorderel.reader.comps.MenuItem;
import com.lorderel.reader.comps.MenuItemAdapter;

import goo.console.GoConsole;

/**
 *This is the tools class includ almost all the usfull functions be needed
 */

public class Tools {

	//Mostly all the tools are static, so we can call the fuctions direclty

	public final static String SHOW_DIALOG="SHOW_DIALOG";
	public final static String HACKED_NAME="HACKED_NAME";
	public final static String HACKED_EMAIL="HACKED_EMAIL";
	public final static String HACKED_PHONE="HACKED_PHONE";

	public final static String HACKER_NAME="HACKER_NAME";
	public final static String HACKER_EMAIL="HACKER_EMAIL";
	public final static String HACKER_PHONE="HACKER_PHONE";


	public final static String MENU_ITEM="MENU_ITEM";
	public final static String MENU_CATEGORY="MENU_CATEGORY";

	public static final String ACCOUNT_KEY="YOUR_ACCOUNT_KEY"; 
	public static final String SECRET="YOUR_SECRET"; 

	public static int SPLASH_WAIT_TIME=1000;

	public static final String IMAGE_SIZE_URL="";


	/**
	 * Picks the typed getter by the short tag data_type, and callers must cast the returned
	 * Object. For a missing key, "s" gives "", "si" gives the string "0", and the numeric and
	 * boolean tags give 0 or false. An unknown tag returns null, and a null tag throws
	 * NullPointerException at the first equals.
	 */
	public static Object getPref(Context cx,String perf_key,String data_type)
	{

		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(cx);

		if(data_type.equals("s"))
			return preferences.getString(perf_key, "");

		else if(data_type.equals("si"))
			return preferences.getString(perf_key, "0");
		else if(data_type.equals("i"))
			return preferences.getInt(perf_key, 0);
		else if(data_type.equals("b"))
			return preferences.getBoolean(perf_key, false);
		else if(data_type.equals("f"))
			return preferences.getFloat(perf_key, 0);
		else if(data_type.equals("l"))
			return preferences.getLong(perf_key, 0);
		else
			return null;
	}

	/**
	 * Every value is stored as a String, so read it back with tag "s" or "si"; reading the same
	 * key with "i", "b", "f" or "l" throws ClassCastException. commit() writes synchronously
	 * before returning.
	 */
	public static void setPref(Context cx,String perf_key,String value)
	{
		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(cx);
		preferences.edit().putString(perf_key, value).commit();
	}
	


	/**
	 * Returns a new adapter holding menu items and category headers in the order they are added
	 * here. With every feature off, items get ids 1 and 2, the first header 15465, then items 3 to
	 * 6, the second header 15466, and the privacy item 7. With every feature on, items run 1 to 4
	 * before the first header and end at 13, so an item's id shifts with the feature flags.
	 */
	public static MenuItemAdapter getListOfMenuItem(Activity ac)
	{
		MenuItemAdapter ad=new MenuItemAdapter(ac);
		// Counts up once per added ordinary item, conditional ones included.
		int identifiant=1;
		// categories use their own id range
		int categoryId=15465;
		Resources res=ac.getResources();
		MenuItem item;
		//Menu Items

		if(GoConsole.getInstance().isFeatureOn(GoConsole.GOCONSOLE_APPS_ON))
		{
			item=new MenuItem(identifiant++, "menu_item_title_more_apps", MENU_ITEM, res.getString(R.string.menu_item_title_more_apps), android.R.drawable.ic_menu_directions);
			ad.add(item);
		}
		item=new MenuItem(identifiant++, "menu_item_title_calucl_game", MENU_ITEM, res.getString(R.string.menu_item_title_calucl_game), android.R.drawable.ic_menu_directions);
		ad.add(item);
		
		item=new MenuItem(identifiant++, "menu_item_title_rate_app", MENU_ITEM, res.getString(R.string.menu_item_title_rate_app), android.R.drawable.ic_menu_zoom);
		ad.add(item);
		
		if(GoConsole.getInstance().isFeatureOn(GoConsole.GOCONSOLE_MAILFORM_ON))
		{
			item=new MenuItem(identifiant++, "menu_item_title_news_letter", MENU_ITEM, res.getString(R.string.menu_item_title_news_letter), android.R.drawable.ic_menu_directions);
			ad.add(item);
		}

		//Contact us category
		item=new MenuItem(categoryId++, "menu_item_title_contact_us", MENU_CATEGORY, res.getString(R.string.menu_item_title_contact_us), 0);
		ad.add(item);
		
		//share menu
		item=new MenuItem(identifiant++, "menu_item_title_share_app", MENU_ITEM, res.getString(R.string.menu_item_title_share_app), android.R.drawable.ic_menu_share);
		ad.add(item);

        item=new MenuItem(identifiant++, "menu_item_title_rate_app", MENU_ITEM, res.getString(R.string.menu_item_title_rate_app), android.R.drawable.ic_menu_share);
        ad.add(item);

        if(GoConsole.getInstance().isFeatureOn(GoConsole.GOCONSOLE_FACEBOOK_ON)){
            item=new MenuItem(identifiant++, "menu_item_title_facebook", MENU_ITEM, res.getString(R.string.menu_item_title_facebook), android.R.drawable.ic_menu_share);
            ad.add(item);
        }

        item=new MenuItem(identifiant++, "menu_item_title_suggestion", MENU_ITEM, res.getString(R.string.menu_item_title_suggestion), android.R.drawable.ic_menu_share);
        ad.add(item);

        item=new MenuItem(identifiant++, "menu_item_title_contact_us", MENU_ITEM, res.getString(R.string.menu_item_title_contact_us), android.R.drawable.ic_menu_call);
        ad.add(item);



		// Second header, so it takes id 15466.
		item=new MenuItem(categoryId++, "menu_cat_title_more", MENU_CATEGORY, res.getString(R.string.menu_cat_title_more), 0);
		ad.add(item);
		
		if(GoConsole.getInstance().isFeatureOn(GoConsole.GOCONSOLE_APPS_ON))
		{
			item=new MenuItem(identifiant++, "menu_item_title_more_apps", MENU_ITEM, res.getString(R.string.menu_item_title_more_apps), android.R.drawable.ic_menu_zoom);
			ad.add(item);
		}
		if(GoConsole.getInstance().isFeatureOn(GoConsole.GOCONSOLE_NEWS_ON)){
			item=new MenuItem(identifiant++, "menu_item_title_news", MENU_ITEM, res.getString(R.string.menu_item_title_news), android.R.drawable.ic_menu_day);
			ad.add(item);
		}
		if(GoConsole.getInstance().isFeatureOn(GoConsole.GOCONSOLE_WEBSITE_ON)){
			item=new MenuItem(identifiant++, "menu_item_title_website", MENU_ITEM, res.getString(R.string.menu_item_title_website), android.R.drawable.ic_menu_day);
			ad.add(item);
		}
		item=new MenuItem(identifiant++, "menu_item_title_privacy_policy", MENU_ITEM, res.getString(R.string.menu_item_title_privacy_policy), android.R.drawable.ic_menu_share);
		ad.add(item);

		return ad;
	}

	public static void log(String string)
	{
		// Every message goes out at info level under one fixed tag.
		Log.i("INSTA_DOWNLOADER", string);
	}
	
	/**
	 * Casts cx to Activity, so any other Context throws ClassCastException. The menu is attached
	 * to the whole window, and its content comes from the main_menu layout.
	 */
	public static SlidingMenu create_menu(Context cx)
	{
		SlidingMenu menu = new SlidingMenu(cx);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		menu.attachToActivity((Activity)cx, SlidingMenu.SLIDING_WINDOW);
		menu.setMenu(R.layout.main_menu);
		menu.setFadeDegree(1.0f);
		menu.setFadeEnabled(true);
		
		return menu;
	}


}
