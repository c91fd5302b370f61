package com.privira.pts.data.newest;

/**
 * The business=info reply, filled by Gson (FriendApi); no caller reads more than returns and message.
 */
public class CaiShangInfoDetailBean extends ResultBean {
}
