// Stands in for ActiveAndroid's Delete query (the library is not served by any registry).
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts a query that removes rows: new Delete().from(Type.class).where(..).execute().
 */
public final class Delete {

	public Delete() {
	}

	public From from(Class<? extends Model> table) {
		return new From(table, true);
	}
}
