// Stand-in for the RongCloud IMKit SDK class io.rong.database.DraftDao and its query classes (obfuscated a/b kept; not served by any registry): only the members this app calls.
package io.rong.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The text left unsent in a conversation, one row per conversation: type (ConversationType.getValue()),
 * id (the target) and content.
 */
public class DraftDao {

	public static class Properties {
		public static final Property Type = new Property(0);
		public static final Property Id = new Property(1);
	}

	private final List<Object[]> rows = new ArrayList<Object[]>();

	public QueryBuilder queryBuilder() {
		return new QueryBuilder();
	}

	public String getDraft(int type, String id) {
		for (Object[] row : rows) {
			if (row[0].equals(Integer.valueOf(type)) && row[1].equals(id)) {
				return (String) row[2];
			}
		}
		return null;
	}

	/** Replaces the conversation's draft; an empty one is removed. */
	public void saveDraft(int type, String id, String content) {
		queryBuilder().a(Properties.Type.a(Integer.valueOf(type)), Properties.Id.a(id)).b().b();
		if (content.length() > 0) {
			rows.add(new Object[] { Integer.valueOf(type), id, content });
		}
	}

	public static class Property {
		private final int column;

		Property(int column) {
			this.column = column;
		}

		/** The condition "this column equals value". */
		public WhereCondition a(Object value) {
			return new WhereCondition(column, value);
		}
	}

	public static class WhereCondition {
		private final int column;
		private final Object value;

		WhereCondition(int column, Object value) {
			this.column = column;
			this.value = value;
		}

		boolean matches(Object[] row) {
			return row[column].equals(value);
		}
	}

	public class QueryBuilder {
		private final List<WhereCondition> conditions = new ArrayList<WhereCondition>();

		/** Adds conditions, all of which a row must meet. */
		public QueryBuilder a(WhereCondition condition, WhereCondition... more) {
			conditions.add(condition);
			conditions.addAll(Arrays.asList(more));
			return this;
		}

		/** The query deleting the rows that meet the conditions. */
		public DeleteQuery b() {
			return new DeleteQuery(conditions);
		}
	}

	public class DeleteQuery {
		private final List<WhereCondition> conditions;

		DeleteQuery(List<WhereCondition> conditions) {
			this.conditions = conditions;
		}

		/** Runs the deletion. */
		public void b() {
			for (Iterator<Object[]> it = rows.iterator(); it.hasNext();) {
				Object[] row = it.next();
				boolean all = true;
				for (WhereCondition condition : conditions) {
					all &= condition.matches(row);
				}
				if (all) {
					it.remove();
				}
			}
		}
	}
}
