package com.lorderel.reader.comps;

/**
 *One entry of the sliding menu: an item (Tools.MENU_ITEM) or a category header (Tools.MENU_CATEGORY)
 */

public class MenuItem {

	private int id;
	private String key;
	private String type;
	private String title;
	private int icon;

	/**
	 * The key selects the action in MainMenuFragment. The type must equal Tools.MENU_ITEM or
	 * Tools.MENU_CATEGORY for the item to be clicked or styled as a header.
	 */
	public MenuItem(int id, String key, String type, String title, int icon)
	{
		this.id=id;
		this.key=key;
		this.type=type;
		this.title=title;
		this.icon=icon;
	}

	public int getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * A drawable resource id, 0 for none (categories).
	 */
	public int getIcon() {
		return icon;
	}

}
