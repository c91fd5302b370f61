// Stand-in for the RongCloud IMKit SDK class io.rong.imkit.RongContext (not served by any registry): only the members this app calls.
package io.rong.imkit;

import java.util.HashMap;
import java.util.Map;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.PublicServiceInfo;
import io.rong.imlib.model.UserInfo;

/**
 * The kit's state in this process: the registered row providers, the user, group and public service
 * caches, and the event bus.
 */
public class RongContext {

	private static RongContext instance;

	private final EventBus eventBus = new EventBus();
	private final Map<Class<?>, IContainerItemProvider.MessageProvider> messageTemplates = new HashMap<Class<?>, IContainerItemProvider.MessageProvider>();
	private final Map<String, IContainerItemProvider.ConversationProvider> conversationTemplates = new HashMap<String, IContainerItemProvider.ConversationProvider>();
	private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
	private final Map<String, Group> groupInfoCache = new HashMap<String, Group>();
	private final Map<String, PublicServiceInfo> publicServiceInfoCache = new HashMap<String, PublicServiceInfo>();

	static void init() {
		instance = new RongContext();
	}

	public static RongContext getInstance() {
		return instance;
	}

	public EventBus getEventBus() {
		return eventBus;
	}

	void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
		messageTemplates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
	}

	void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
		conversationTemplates.put(provider.getClass().getAnnotation(ConversationProviderTag.class).conversationType(), provider);
	}

	/** The provider drawing messages of this type, or null. */
	public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> type) {
		return messageTemplates.get(type);
	}

	public ProviderTag getMessageProviderTag(Class<?> type) {
		IContainerItemProvider.MessageProvider provider = messageTemplates.get(type);
		return provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
	}

	/** The provider drawing list rows of this conversation type (ConversationType.getName()), or null. */
	public IContainerItemProvider.ConversationProvider getConversationTemplate(String conversationType) {
		return conversationTemplates.get(conversationType);
	}

	public UserInfo getUserInfoFromCache(String userId) {
		return userInfoCache.get(userId);
	}

	public Map<String, UserInfo> getUserInfoCache() {
		return userInfoCache;
	}

	public Map<String, Group> getGroupInfoCache() {
		return groupInfoCache;
	}

	public Map<String, PublicServiceInfo> getPublicServiceInfoCache() {
		return publicServiceInfoCache;
	}
}
