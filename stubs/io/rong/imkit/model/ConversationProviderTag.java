// Stand-in for the RongCloud IMKit SDK annotation io.rong.imkit.model.ConversationProviderTag (not served by any registry): only the members this app calls.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the conversation type (ConversationType.getName()) whose list rows a conversation provider draws.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {

	String conversationType();

	int portraitPosition() default 1;
}
