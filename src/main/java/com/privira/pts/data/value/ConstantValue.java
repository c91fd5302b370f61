/*
 * Holds app-wide constants: string keys for broadcast actions, integer request codes, and string
 * codes for share sources and post visibility, all static so they are read without an instance.
 */
package com.privira.pts.data.value;

public class ConstantValue {
    /**
     * Each value is its constant's own name in lower case, which keeps all seven keys distinct.
     */
    public static final String BROADCAST_ACTION_RECEIVE_MESSAGE = "broadcast_action_receive_message";
    public static final String BROADCAST_ACTION_UNREADCOUNT_CHANGE = "broadcast_action_unreadcount_change";
    public static final String BROADCAST_ACTION_REFRESH_FRIENDLIST = "broadcast_action_refresh_friendlist";
    public static final String BROADCAST_ACTION_REFRESH_GROUPLIST = "broadcast_action_refresh_grouplist";
    public static final String BROADCAST_ACTION_REFRESH_CAIYOUQUAN = "broadcast_action_refresh_caiyouquan";
    public static final String BROADCAST_ACTION_COMMENTNUM_DAILYDISCOUNT = "broadcast_action_commentnum_dailydiscount";
    public static final String BROADCAST_ACTION_UPDATA_GROUPNAME = "broadcast_action_updata_groupname";

    /**
     * The six request codes run from 994 to 999 with no repeats, so a new code should avoid this
     * range.
     */
    public static final int REQUEST_CODE_GROUP_ADDMEMBER = 994;
    public static final int REQUEST_CODE_CHANGE_PHONE = 995;
    public static final int REQUEST_CODE_CREATE_QUNZU = 996;
    public static final int REQUEST_CODE_SEND_CAIYOUQUAN = 997;
    public static final int REQUEST_CODE_PHOTO_CAMERA = 998;
    public static final int REQUEST_CODE_GET_ADDRESS = 999;

    /**
     * Share codes are strings, not ints, so they must be compared with equals rather than ==.
     */
    public static final String SHARE_CAIYOUQUAN_CAIBA = "1";//晒彩吧
    public static final String SHARE_CAIYOUQUAN_DAILYDISCOUNT = "2";//天天特
    public static final String SHARE_CAIYOUQUAN_CAISHANG_DIANPU = "3";//实体店铺
    public static final String SHARE_CAIYOUQUAN_CAISHANG_WANGDIAN = "4";//网店

    /**
     * These are strings too, running 137 to 139, apart from the share codes above.
     */
    public static final String CAIYOUQUAN_TYPE_CAIYOU = "137";//好友可见
    public static final String CAIYOUQUAN_TYPE_PUBLISH = "138";//公开可见
    public static final String CAIYOUQUAN_TYPE_PRIVATE = "139";//私密可见
}
