// Stand-in for the RongCloud IMKit SDK class io.rong.imkit.fragment.SubConversationListFragment (not served by any registry): a plain conversation list of one type.
package io.rong.imkit.fragment;

/**
 * The conversations of the one type that the hosting activity's
 * rong://&lt;package&gt;/subconversationlist?type= address names.
 */
public class SubConversationListFragment extends ConversationListFragment {
}
