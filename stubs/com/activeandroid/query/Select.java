// Stands in for ActiveAndroid's Select query (the library is not served by any registry).
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts a query that reads rows: new Select().from(Type.class).where(..).orderBy(..).execute().
 */
public final class Select {

	public Select() {
	}

	public From from(Class<? extends Model> table) {
		return new From(table, false);
	}
}
