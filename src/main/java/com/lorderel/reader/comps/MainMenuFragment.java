/*
 * Gives the menu list its adapter once the host activity exists, then maps each tap to one
 * GoConsole action picked by the tapped entry's key. Taps on category headers return early and
 * leave the menu open. Any other tap, including a key that no case matches, ends by sliding
 * MainActivity.menu back to the content.
 */
package com.lorderel.reader.comps;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.brinorex.app.prank.MainActivity;
import com.lorderel.reader.tools.Tools;

import goo.console.GoConsole;

/**
 *The sliding menu's content: lists Tools.getListOfMenuItem and runs the GoConsole call of the tapped item
 */

public class MainMenuFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(Tools.getListOfMenuItem(getActivity()));
		// getListView needs the fragment's view to exist, which is the case by onActivityCreated.
		getListView().setBackgroundColor(Color.BLACK);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The cast relies on the adapter from Tools.getListOfMenuItem holding MenuItem entries.
		MenuItem item=(MenuItem) getListAdapter().getItem(position);
		// a category shares its key with an item, so the type is checked as well
		if(!Tools.MENU_ITEM.equals(item.getType()))
			return;

		Activity activity=getActivity();
		GoConsole console=GoConsole.getInstance();
		// A String switch compares with equals. A key that matches no case does nothing here, and
		// a null key would throw NullPointerException.
		switch(item.getKey())
		{
			case "menu_item_title_more_apps":
				console.appsList(activity);
				break;
			case "menu_item_title_calucl_game":
				console.checkRB(activity, 0);
				break;
			case "menu_item_title_rate_app":
				console.ratePage(activity);
				break;
			case "menu_item_title_news_letter":
				console.mailform(activity);
				break;
			// Contact and suggestion share one branch and open the same message form.
			case "menu_item_title_contact_us":
			case "menu_item_title_suggestion":
				console.messageForm(activity);
				break;
			case "menu_item_title_share_app":
				console.shareCurrentApp(activity);
				break;
			case "menu_item_title_facebook":
				console.facebookPage(activity);
				break;
			case "menu_item_title_news":
				console.news(activity);
				break;
			case "menu_item_title_website":
				console.website(activity);
				break;
			case "menu_item_title_privacy_policy":
				// Reuses website with the PRIVACY_POLICY metadata value as the page to open.
				console.website(activity, console.getMetadata("PRIVACY_POLICY"));
				break;
		}
		// Reached after every handled or unmatched item; category taps have already returned.
		MainActivity.menu.showContent();
	}

}
