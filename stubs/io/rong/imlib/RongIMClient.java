// Stand-in for the RongCloud IMLib SDK class io.rong.imlib.RongIMClient and the IM service behind it (not served by any registry, the service can't be had): only the members this app calls.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

/**
 * The IM service is kept in memory, from init() on (one app process): every message sent (encoded,
 * with who has read or deleted it) and every user's account (groups, notification settings, removed
 * conversations). The
 * user is named by the token connect() is given; one user is signed in at a time, and a message sent
 * to a user who is not signed in reaches that user's receive listener when the user connects.
 * Callbacks come on the main thread. Group messages reach the members: those who sent in the group or
 * synced it (syncGroup), less those who quit it.
 */
public class RongIMClient {

	public enum ErrorCode {
		/** connect() was given no token. */
		PARAMETER_ERROR(33003);

		private final int value;

		ErrorCode(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public static abstract class ResultCallback<T> {
		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode errorCode);
	}

	/**
	 * onSuccess receives the signed-in user's id.
	 */
	public static abstract class ConnectCallback extends ResultCallback<Object> {
		public abstract void onTokenIncorrect();
	}

	public static abstract class OperationCallback {
		public abstract void onSuccess();

		public abstract void onError(ErrorCode errorCode);
	}

	/**
	 * onSuccess receives the message id (an Integer).
	 */
	public static abstract class SendMessageCallback {
		public abstract void onSuccess(Object messageId);

		public abstract void onError(Integer messageId, ErrorCode errorCode);
	}

	public interface OnReceiveMessageListener {
		boolean onReceived(Message message, int left);
	}

	/** A message as the service keeps it. */
	private static class Record {
		int id;
		ConversationType type;
		String senderId;
		String targetId;
		String objectName;
		byte[] data;
		long sentTime;
		final Set<String> readBy = new HashSet<String>();
		final Set<String> deletedFor = new HashSet<String>();
		final Set<String> deliveredTo = new HashSet<String>();
	}

	private static final List<Record> MESSAGES = new ArrayList<Record>();
	private static final Map<String, RongIMClient> ACCOUNTS = new HashMap<String, RongIMClient>();
	private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<String, Class<? extends MessageContent>>();
	private static RongIMClient current;
	private static OnReceiveMessageListener receiveListener;

	static {
		registerMessageType(TextMessage.class);
		registerMessageType(LocationMessage.class);
		registerMessageType(ContactNotificationMessage.class);
	}

	private final String userId;
	private final Set<String> groups = new HashSet<String>();
	private final Map<String, Integer> removedUpTo = new HashMap<String, Integer>();
	private final Map<String, ConversationNotificationStatus> notificationStatus = new HashMap<String, ConversationNotificationStatus>();
	private String quietStartTime;
	private int quietSpanMinutes;

	private RongIMClient(String userId) {
		this.userId = userId;
	}

	/**
	 * Starts the service empty, with no one signed in.
	 */
	public static void init(Context context) {
		MESSAGES.clear();
		ACCOUNTS.clear();
		current = null;
		receiveListener = null;
	}

	/**
	 * Signs in the user the token names (the token is the user's IM id); an empty token fails.
	 */
	public static void connect(String token, final ConnectCallback callback) {
		if (token == null || token.length() == 0) {
			fail(callback, ErrorCode.PARAMETER_ERROR);
			return;
		}
		RongIMClient client = ACCOUNTS.get(token);
		if (client == null) {
			client = new RongIMClient(token);
			ACCOUNTS.put(token, client);
		}
		current = client;
		succeed(callback, (Object) token);
		client.deliverWaitingMessages();
	}

	/** The signed-in user's client, or null when no one is signed in. */
	public static RongIMClient getInstance() {
		return current;
	}

	public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveListener = listener;
	}

	/**
	 * A message type must be registered for its messages to be read; it is rebuilt from its encoded
	 * bytes through its public constructor taking a byte[].
	 */
	public static void registerMessageType(Class<? extends MessageContent> type) {
		TYPES.put(type.getName(), type);
	}

	/** Signs this user out. */
	public void disconnect() {
		if (current == this) {
			current = null;
		}
	}

	/**
	 * Stores the message, from the signed-in user to the target (a user, or a group); push content and
	 * data are for notifications, which this stand-in does not show.
	 */
	public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
			String pushData, final SendMessageCallback callback) {
		Record r = store(type, userId, targetId, content);
		r.readBy.add(userId);
		if (type == ConversationType.GROUP) {
			groups.add(targetId);
		}
		final Integer id = Integer.valueOf(r.id);
		if (callback != null) {
			post(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(id);
				}
			});
		}
		changed();
	}

	/**
	 * The service's server side, as the app's own server uses it: a system message from one user to
	 * another, whoever is signed in here. It reaches the receiver as any message does; the sender's
	 * list does not show it.
	 */
	public static void publishSystemMessage(final String fromUserId, final String toUserId, final MessageContent content) {
		post(new Runnable() {
			@Override
			public void run() {
				store(ConversationType.SYSTEM, fromUserId, toUserId, content).deletedFor.add(fromUserId);
				if (current != null && current.userId.equals(toUserId)) {
					current.deliverWaitingMessages();
				}
				changed();
			}
		});
	}

	private static Record store(ConversationType type, String senderId, String targetId, MessageContent content) {
		Record r = new Record();
		r.id = MESSAGES.size() + 1;
		r.type = type;
		r.senderId = senderId;
		r.targetId = targetId;
		r.objectName = content.getClass().getName();
		r.data = content.encode();
		r.sentTime = System.currentTimeMillis();
		MESSAGES.add(r);
		return r;
	}

	/** The conversation leaves the list until a newer message comes in it. */
	public void removeConversation(ConversationType type, String targetId) {
		removedUpTo.put(ConversationKey.obtain(targetId, type).getKey(), Integer.valueOf(MESSAGES.size()));
		changed();
	}

	/** Deletes the messages for the signed-in user. */
	public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
		for (int id : messageIds) {
			MESSAGES.get(id - 1).deletedFor.add(userId);
		}
		succeed(callback, Boolean.TRUE);
		changed();
	}

	/** Deletes every message of the conversation for the signed-in user. */
	public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
		for (Record r : MESSAGES) {
			if (r.type == type && targetId.equals(targetOf(r))) {
				r.deletedFor.add(userId);
			}
		}
		succeed(callback, Boolean.TRUE);
		changed();
	}

	/** The user's groups become the given ones. */
	public void syncGroup(List<Group> groupList, OperationCallback callback) {
		groups.clear();
		for (Group group : groupList) {
			groups.add(group.getId());
		}
		done(callback);
	}

	public void quitGroup(String groupId, OperationCallback callback) {
		groups.remove(groupId);
		done(callback);
		changed();
	}

	public void getConversationNotificationStatus(ConversationType type, String targetId,
			ResultCallback<ConversationNotificationStatus> callback) {
		ConversationNotificationStatus status = notificationStatus.get(ConversationKey.obtain(targetId, type).getKey());
		succeed(callback, status != null ? status : ConversationNotificationStatus.NOTIFY);
	}

	public void setConversationNotificationStatus(ConversationType type, String targetId,
			ConversationNotificationStatus status, ResultCallback<ConversationNotificationStatus> callback) {
		notificationStatus.put(ConversationKey.obtain(targetId, type).getKey(), status);
		succeed(callback, status);
		if (RongContext.getInstance() != null) {
			RongContext.getInstance().getEventBus().post(new Event.ConversationNotificationEvent(targetId, type, status));
		}
	}

	/** Keeps the daily span, from startTime ("HH:mm:ss"), in which notifications stay quiet. */
	public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
		quietStartTime = startTime;
		quietSpanMinutes = spanMinutes;
		done(callback);
	}

	public void removeNotificationQuietHours(OperationCallback callback) {
		quietStartTime = null;
		quietSpanMinutes = 0;
		done(callback);
	}

	public int getTotalUnreadCount() {
		int count = 0;
		for (Record r : MESSAGES) {
			if (isUnread(r)) {
				count++;
			}
		}
		return count;
	}

	/** The user's conversations, latest first. */
	public List<Conversation> getConversationList() {
		Map<String, Record> latest = new LinkedHashMap<String, Record>();
		for (Record r : MESSAGES) {
			if (!isListed(r)) {
				continue;
			}
			String key = ConversationKey.obtain(targetOf(r), r.type).getKey();
			Integer removed = removedUpTo.get(key);
			if (removed != null && r.id <= removed.intValue()) {
				continue;
			}
			latest.remove(key);
			latest.put(key, r);
		}
		List<Conversation> list = new ArrayList<Conversation>();
		for (Record r : latest.values()) {
			list.add(0, new Conversation(r.type, targetOf(r), toMessage(r)));
		}
		return list;
	}

	/** The messages of one conversation, oldest first (a group's to anyone who opens it). */
	public List<Message> getMessages(ConversationType type, String targetId) {
		List<Message> list = new ArrayList<Message>();
		for (Record r : MESSAGES) {
			if (r.type == type && targetId.equals(targetOf(r)) && isReadable(r)) {
				list.add(toMessage(r));
			}
		}
		return list;
	}

	/** Marks the conversation's messages read by the signed-in user. */
	public void clearMessagesUnreadStatus(ConversationType type, String targetId) {
		boolean marked = false;
		for (Record r : MESSAGES) {
			if (r.type == type && targetId.equals(targetOf(r)) && r.readBy.add(userId)) {
				marked = true;
			}
		}
		if (marked) {
			changed();
		}
	}

	/** The other side of the record's conversation for this user, or null when it is not this user's. */
	private String targetOf(Record r) {
		if (r.type == ConversationType.GROUP) {
			return r.targetId;
		}
		if (r.senderId.equals(userId)) {
			return r.targetId;
		}
		return r.targetId.equals(userId) ? r.senderId : null;
	}

	private boolean isReadable(Record r) {
		return TYPES.containsKey(r.objectName) && !r.deletedFor.contains(userId);
	}

	private boolean isListed(Record r) {
		return targetOf(r) != null && isReadable(r)
				&& (r.type != ConversationType.GROUP || r.senderId.equals(userId) || groups.contains(r.targetId));
	}

	private boolean isUnread(Record r) {
		return isListed(r) && !r.readBy.contains(userId);
	}

	private Message toMessage(Record r) {
		MessageContent content;
		try {
			content = TYPES.get(r.objectName).getConstructor(byte[].class).newInstance((Object) r.data);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException(e);
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
		return new Message(r.id, r.type, targetOf(r), r.senderId,
				r.senderId.equals(userId) ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE,
				r.sentTime, content);
	}

	/** Hands the messages that came while this user was away to the receive listener. */
	private void deliverWaitingMessages() {
		final List<Message> waiting = new ArrayList<Message>();
		for (Record r : MESSAGES) {
			if (isUnread(r) && r.deliveredTo.add(userId)) {
				waiting.add(toMessage(r));
			}
		}
		post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < waiting.size(); i++) {
					if (receiveListener != null) {
						receiveListener.onReceived(waiting.get(i), waiting.size() - 1 - i);
					}
				}
			}
		});
	}

	private static void changed() {
		if (RongContext.getInstance() != null) {
			RongContext.getInstance().getEventBus().post(new Event.MessagesChangedEvent());
		}
	}

	private static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	private static <T> void succeed(final ResultCallback<T> callback, final T value) {
		if (callback != null) {
			post(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(value);
				}
			});
		}
	}

	private static void fail(final ResultCallback<?> callback, final ErrorCode code) {
		post(new Runnable() {
			@Override
			public void run() {
				callback.onError(code);
			}
		});
	}

	private static void done(final OperationCallback callback) {
		if (callback != null) {
			post(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess();
				}
			});
		}
	}
}
