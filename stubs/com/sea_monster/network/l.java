// Stand-in for the RongCloud network library class com.sea_monster.network.l (obfuscated name kept; not served by any registry): only the members this app calls.
package com.sea_monster.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The request queue: each request runs on a worker thread.
 */
public class l {

	private static final l INSTANCE = new l();

	private final ExecutorService workers = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "sea_monster-request");
			t.setDaemon(true);
			return t;
		}
	});

	public static l a() {
		return INSTANCE;
	}

	public void a(a_2<?> request) {
		workers.execute(request);
	}
}
