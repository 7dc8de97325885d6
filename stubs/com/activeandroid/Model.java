// Stands in for ActiveAndroid's Model (the library is not served by any registry).
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the stored classes: each subclass names its table with @Table and its columns with
 * @Column, and needs a public no-argument constructor for the rows read back.
 */
public abstract class Model {

	private Long id;

	public Model() {
	}

	/**
	 * The row id, null until the first save.
	 */
	public final Long getId() {
		return id;
	}

	final void setId(Long id) {
		this.id = id;
	}

	/**
	 * Inserts the row (and takes its new id) or updates the row with this id.
	 */
	public final Long save() {
		SQLiteDatabase db = Store.database(getClass());
		String table = Store.tableName(getClass());
		if (id == null)
			id = db.insertOrThrow(Store.quote(table), null, Store.values(this));
		else
			db.update(Store.quote(table), Store.values(this), Store.quote(Store.ID) + " = ?",
					new String[] { id.toString() });
		return id;
	}

	/**
	 * Removes the row with this id.
	 */
	public final void delete() {
		Store.execute(getClass(), "DELETE FROM " + Store.quote(Store.tableName(getClass())) + " WHERE "
				+ Store.quote(Store.ID) + " = ?", new Object[] { id });
	}
}
