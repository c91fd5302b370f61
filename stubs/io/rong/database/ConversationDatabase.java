// Stand-in for the RongCloud IMKit SDK class io.rong.database.ConversationDatabase (not served by any registry): only the members this app calls.
package io.rong.database;

import java.util.Map;
import java.util.WeakHashMap;

import io.rong.imlib.RongIMClient;

/**
 * The kit's local tables, one set per user account of the IM service.
 */
public class ConversationDatabase {

	private static final Map<RongIMClient, DraftDao> DRAFTS = new WeakHashMap<RongIMClient, DraftDao>();

	/** The signed-in user's drafts; null while no one is signed in. */
	public static DraftDao getDraftDao() {
		RongIMClient client = RongIMClient.getInstance();
		if (client == null) {
			return null;
		}
		DraftDao dao = DRAFTS.get(client);
		if (dao == null) {
			dao = new DraftDao();
			DRAFTS.put(client, dao);
		}
		return dao;
	}
}
