package com.lorderel.reader.comps;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorderel.reader.tools.Tools;

/**
 *Shows the menu entries: an item as its icon and title, a category as a bold header
 */

public class MenuItemAdapter extends ArrayAdapter<MenuItem> {

	/**
	 * The layout resource 0 is never inflated, because getView builds every row itself.
	 */
	public MenuItemAdapter(Activity ac)
	{
		super(ac, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItem item=getItem(position);
		// 12 dp in pixels, for example 24 at a density of 2.0. It is used for both the padding and
		// the gap before the icon.
		int pad=(int) (12 * getContext().getResources().getDisplayMetrics().density);

		TextView tv=new TextView(getContext());
		tv.setText(item.getTitle());
		tv.setPadding(pad, pad, pad, pad);
		tv.setTextColor(Color.WHITE);

		if(Tools.MENU_CATEGORY.equals(item.getType()))
		{
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			tv.setBackgroundColor(Color.DKGRAY);
		}
		else
		{
			// An icon of 0 leaves the left side with no drawable.
			tv.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
			tv.setCompoundDrawablePadding(pad);
		}
		return tv;
	}

	/**
	 * Categories are headers: they can not be clicked.
	 */
	@Override
	public boolean isEnabled(int position) {
		return Tools.MENU_ITEM.equals(getItem(position).getType());
	}

}
