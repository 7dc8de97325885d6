// Stands in for ActiveAndroid's From query part (the library is not served by any registry).
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The table part of a Select or Delete, with its conditions and order.
 */
public final class From {

	private final Class<? extends Model> table;
	private final boolean delete;
	private final List<String> clauses = new ArrayList<String>();
	private final List<Object> args = new ArrayList<Object>();
	private String orderBy;

	From(Class<? extends Model> table, boolean delete) {
		this.table = table;
		this.delete = delete;
	}

	/**
	 * Adds a condition written with column names and ? placeholders; several calls are ANDed.
	 */
	public From where(String clause, Object... args) {
		clauses.add(clause);
		Collections.addAll(this.args, args);
		return this;
	}

	/**
	 * Raw ORDER BY text, e.g. "Id ASC" or "RANDOM()".
	 */
	public From orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	/**
	 * Select: the matching rows as new instances. Delete: removes the matching rows and returns
	 * an empty list.
	 */
	public <T extends Model> List<T> execute() {
		if (delete) {
			Store.execute(table, "DELETE FROM " + Store.quote(Store.tableName(table)) + where(), args.toArray());
			return new ArrayList<T>();
		}
		return Store.query(table, select(""), args.toArray());
	}

	/**
	 * Select: the first matching row, or null.
	 */
	public <T extends Model> T executeSingle() {
		List<T> rows = Store.query(table, select(" LIMIT 1"), args.toArray());
		return rows.isEmpty() ? null : rows.get(0);
	}

	private String select(String limit) {
		return "SELECT * FROM " + Store.quote(Store.tableName(table)) + where()
				+ (orderBy == null ? "" : " ORDER BY " + orderBy) + limit;
	}

	private String where() {
		if (clauses.isEmpty())
			return "";
		StringBuilder sql = new StringBuilder(" WHERE ");
		for (int i = 0; i < clauses.size(); i++)
			sql.append(i == 0 ? "(" : " AND (").append(clauses.get(i)).append(")");
		return sql.toString();
	}
}
