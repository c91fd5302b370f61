// Stand-in for the event bus inside the RongCloud IMKit SDK (io.rong.eventbus.EventBus, obfuscated a/b kept; not served by any registry): only the members this app calls.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands each posted event, on the main thread, to the registered objects that have a public
 * onEventMainThread method taking that event's type.
 */
public class EventBus {

	private final List<Object> subscribers = new ArrayList<Object>();

	/** Registers a subscriber. */
	public synchronized void a(Object subscriber) {
		if (!subscribers.contains(subscriber)) {
			subscribers.add(subscriber);
		}
	}

	/** Unregisters a subscriber. */
	public synchronized void b(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public void post(final Object event) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				deliver(event);
			}
		});
	}

	private void deliver(Object event) {
		List<Object> targets;
		synchronized (this) {
			targets = new ArrayList<Object>(subscribers);
		}
		for (Object subscriber : targets) {
			for (Method method : subscriber.getClass().getMethods()) {
				if ("onEventMainThread".equals(method.getName()) && method.getParameterTypes().length == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.setAccessible(true);
						method.invoke(subscriber, event);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					} catch (InvocationTargetException e) {
						throw new RuntimeException(e.getCause());
					}
				}
			}
		}
	}
}
