package com.privira.pts.data.newest;

/**
 * The friend=update_notification reply: its "boolean" flag is kept as the message.
 */
public class CaiYouQuanNewMessageResultBean extends ResultBean {
}
