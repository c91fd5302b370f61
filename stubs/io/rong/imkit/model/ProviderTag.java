// Stand-in for the RongCloud IMKit SDK annotation io.rong.imkit.model.ProviderTag (not served by any registry): only the members this app calls.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

/**
 * Names the message type a message provider draws.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {

	Class<? extends MessageContent> messageContent();

	/**
	 * Whether the conversation list marks a failed or sending message of this type.
	 */
	boolean showWarning() default true;
}
