/*
 * Gathers the server addresses the app calls as string constants: a base address, a separate image
 * address, and one constant per server operation. Each operation constant is the base with a query
 * string appended that names an action and a control, so most operations differ from one another
 * only in that pair of parameters. Nothing here sends requests or adds further parameters; callers
 * read these values and supply the rest. Every field is public static final with a constant
 * initialiser, so the compiler folds each concatenation into a single literal.
 */
package com.privira.pts.data.value;

/**
 * Several names resolve to exactly the same string, so editing one leaves its twin untouched:
 * CHANG_PASSWORD and ALTER_PWD, GET_CODE and GETCODE, CAISHANG_TYPE and TYPE_ALL, CAIBA_DETAIL_ZAN
 * and CAISHANG_DETAIL_ZAN, ORDER_LIST and ORDER_DETAIL, FRIEND_LIST and CAIYOU_ALL_FRIEND,
 * CAIYOU_GROUP_LIST and CAIYOU_GROUP_DETAIL, SEND_JUAN and CAIYOU_GETCOUPON_FROM_GROUP, among
 * others. Code that compares a URL against these constants cannot tell such twins apart. Similar
 * names do not imply the same request either: DIAN_ZAN uses control goodadd, while
 * CAIBA_DETAIL_ZAN uses goodsgoodadd, both under action business.
 */
public class InterfaceValue {

    /**
     * VERSION holds the same text as HOST but is a separate literal, not derived from it, and none
     * of the operation constants below are built from it; changing HOST alone leaves VERSION at
     * the old value.
     */
    public static final String VERSION = "http://www.shop.example/api/";
    /**
     * Base for the operation constants in this class, each formed as HOST plus a query string:
     * LOGIN becomes HOST followed by ?action=user&control=login, and CAIYOUQUAN_ZAN becomes HOST
     * followed by ?action=circle&control=goodadd. HOST ends in a slash, so the query string
     * follows straight after the path with no extra separator. IMG_HOST is its own literal, one
     * path level shorter, and does not follow HOST, so moving the server means editing both. Since
     * these are compile-time constants, Java inlines the joined strings into every class that
     * reads them, and those classes must be recompiled to see a change made here.
     */
    public static final String HOST = "http://www.shop.example/api/";

    // 获取图片和获取收货信息
    public static final String IMG_HOST = "http://www.shop.example/";

    // 登录
    public static final String LOGIN = HOST + "?action=user&control=login";

    // 第三方登录
    public static final String THIRD_LOGIN = HOST + "?action=user&control=third";

    // 第三方绑定
    public static final String THIRD_BIND = HOST + "?action=user&control=third_add";

    // 注册
    public static final String REGISTER = HOST + "?action=user&control=add";

    // 获取验证码
    public static final String GET_CODE = HOST + "?action=code&control=index";

    // 版本更新
    public static final String VERSION_PUDATA = HOST + "?action=version&control=check";

    // 获取基本数据
    public static final String BASE_DATA = HOST + "?action=user&control=refresh";

    // 修改密码
    public static final String CHANG_PASSWORD = HOST + "?action=user&control=update_passwd";

    // 修改密码
    public static final String ALTER_PWD = HOST + "?action=user&control=update_passwd";

    // 获取验证码
    public static final String GETCODE = HOST + "?action=code&control=index";

    // 忘记密码
    public static final String FORGET_PWD = HOST + "?action=user&control=forget";

    // 获取收货地址
    public static final String ADDRESS_LIST = HOST + "?action=user&control=addresslist";

    // 删除收货地址
    public static final String DELETE_ADDRESS = HOST + "?action=user&control=addressdel";

    // 更改收货地址
    public static final String ADD_ADDRESS = HOST + "?action=user&control=addressadd";

    // 获取彩商广告
    public static final String CAISHANG_ADVERT = HOST + "?action=ad&control=list";

    // 获取彩商分类内容
    public static final String CAISHANG_TYPE = HOST + "?action=business&control=nav";

    // 获取彩市类别
    public static final String TYPE_ALL = HOST + "?action=business&control=nav";

    // 获取彩市列表
    public static final String CAIBA_LIST = HOST + "?action=business&control=goods_list";

    // 彩市店铺列表
    public static final String SELLER_LIST = HOST + "?action=business&control=list";

    // 彩市店铺侧边栏列表
    public static final String CAIYOU_SHOP_LIST = HOST + "?action=user&control=business_list";

    // 获取彩市详情
    public static final String CAIBA_DETAIL = HOST + "?action=business&control=goods";

    // 获取彩市评论列表
    public static final String CAIBA_DETAIL_COMMENT_LIST = HOST + "?action=business&control=goodscomment";

    // 彩市详情加入彩包
    public static final String CAIBA_DETAIL_JOIN_CAIBAO = HOST + "?action=user&control=goodsbagadd";

    // 获取彩市详情点赞
    public static final String CAIBA_DETAIL_ZAN = HOST + "?action=business&control=goodsgoodadd";

    // 获取彩市详情评价
    public static final String CAIBA_DETAIL_COMMENT = HOST + "?action=business&control=goodscommentadd";

    // 获取彩商评论列表
    public static final String CAISHANG_DETAIL_COMMENTLIST = HOST + "?action=business&control=goodscomment";

    // 获取彩商详情
    public static final String CAISHANG_DETAIL = HOST + "?action=business&control=index";

    // 获取彩商详情点赞
    public static final String CAISHANG_DETAIL_ZAN = HOST + "?action=business&control=goodsgoodadd";

    // 获取彩商详情评价
    public static final String CAISHANG_DETAIL_COMMENT = HOST + "?action=business&control=goodscommentadd";

    // 彩商详情加入彩包
    public static final String CAISHAN_DETIAL_ADD_CAIBOA = HOST + "?action=user&control=goodsbagadd";

    // 修改手机号
    public static final String CHANGE_TEL = HOST + "?action=order&control=update_tel";

    // 获取我的主页信息
    public static final String MY_HOME_PAGE = HOST + "?action=user&control=ourself";

    // 修改个人信息
    public static final String CHANGE_PERSON_INFO = HOST + "?action=user&control=update_info";

    // 获取卡券
    public static final String GET_CARD_LIST = HOST + "";

    // 调糟广场菜单
    public static final String TIAOZAO_TYPE_ALL = HOST + "?action=flea&control=nav";

    // 调糟广场列表
    public static final String TIAOZAO_LIST = HOST + "?action=flea&control=list";

    // 获取网点详情
    public static final String WANDIAN_DETAIL = HOST + "?action=flea&control=index";

    // 网店--调糟广场商品详情
    public static final String CAISHANG_PRODUCT_DETAIL = HOST + "?action=business&control=goodsother";

    // 网点商品详情
    public static final String CAISHANG_WEB_PDC_DETAIL = HOST + "?action=flea&control=goods";

    // 获取网点评论列表
    public static final String CAISHANG_WEB_PDC_COMMENTLIST = HOST + "?action=flea&control=goodscomment";

    // 网点商品点赞
    public static final String CAISHANG_WEB_PDC_ZAN = HOST + "?action=flea&control=goodadd";

    // 网点商品评论
    public static final String CAISHANG_WEB_PDC_COMMENT = HOST + "?action=flea&control=goodscommentadd";

    // 获取当前订单状态
    public static final String ORDER_STATUS = HOST + "?action=business&control=goodsback";

    // 搜索列表
    public static final String SEARCH_LIST = HOST + "?action=business&control=search";

    // ---------------------------------------------------------------------------------//
    // 彩友圈
    // 彩友圈列表
    public static final String CAIYOUQUAN_LIST = HOST + "?action=circle&control=list";

    // 发表彩友
    public static final String CAIYOUQUAN_SEND = HOST + "?action=circle&control=add";

    // 获取彩友圈类别
    public static final String CAIYOUQUAN_TYPE = HOST + "?action=circle&control=nav";

    // 彩友圈分享
    public static final String CAIYOUQUAN_SHARE = HOST + "?action=friend&control=share";

    // 彩友功能删除
    public static final String CAIYOUQUAN_DEL = HOST + "?action=circle&control=del";

    // 彩友圈详情
    public static final String CAIYOUQUAN_DETAIL = HOST + "?action=circle&control=index";

    // 彩友圈评论
    public static final String CAIYOUQUAN_COMMENT = HOST + "?action=circle&control=commentadd";

    // 彩友圈评论列表
    public static final String CAIYOUQUAN_COMMENTLIST = HOST + "?action=circle&control=commentlist";

    // 彩友圈点赞
    public static final String CAIYOUQUAN_ZAN = HOST + "?action=circle&control=goodadd";

    // 查询是否有新的彩友圈消息
    public static final String CAIYOUQUAN_HASNEWMESSAGE = HOST + "?action=friend&control=update_notification";

    // -------------------------------------------------------------------------------//
    // 获取我夸别人
    public static final String MY_CLICK_PRAISE = HOST + "?action=user&control=goodlist";

    // 获取他人主页
    public static final String OTHER_HOME_PAGE = HOST + "?action=user&control=herself";

    // 他赞了我
    public static final String CAIYOU_TA_PRAISE = HOST + "?action=user&control=goodlist";

    // 彩友订单列表
    public static final String ORDER_LIST = HOST + "?action=order&control=flealist";

    // 彩友订单详情
    public static final String ORDER_DETAIL = HOST + "?action=order&control=flealist";

    // -----------------------------------------------------------------------------//

    // 彩市商家评价
    public static final String SELLER_DETAIL = HOST + "?action=product&control=shop";

    // -----------------------------------------------------------------------------//
    // 彩优好友功能
    // 彩优好友搜索
    public static final String CAIYOU_FRIEDN_SEARCH = HOST + "?action=friend&control=search";

    // 彩优系统消息提醒
    public static final String SYSTEM_MESSAGE = HOST + "?action=system&control=list";

    // 手机匹配彩优
    public static final String TEL_SEARCH_CAIYOU = HOST + "?action=friend&control=search_mail";

    // 附近的彩友匹配彩优
    public static final String CAIYOU_NEARBY_FRIENDS = HOST + "?action=friend&control=search_location";

    // 查看彩友信息
    public static final String CAIYOU_INFO = HOST + "?action=friend&control=lookinfo";

    // -----------------------------------------------------------------------------//
    // 彩优好友列表功能
    // 获取彩优好友列表
    public static final String CAIYOU_FRIEND_LIST = HOST + "?action=friend&control=nav";

    // 彩优好友全部列表
    public static final String CAIYOU_ALL_FRIEND = HOST + "?action=friend&control=list";

    // 好友列表
    public static final String FRIEND_LIST = HOST + "?action=friend&control=list";

    // 新建好友分组
    public static final String CAIYOU_ADDFRIEND_NEWGROUP = HOST + "?action=friend&control=navadd";

    // 彩优好友分组修改
    public static final String CAIYOU_GROUP_FRIENDLIST_NAME = HOST + "?action=friend&control=friendgroupupdate";

    // 彩优好友分组删除
    public static final String CAIYOU_GROUP_FRIENDLIST_DEL = HOST + "?action=friend&control=navdel";

    // 删除好友
    public static final String CAIYOU_DELETE_FRIEND = HOST + "?action=friend&control=del";

    // 请求添加好友 显示在彩友通知赋
    public static final String CAIYOU_ADDFRIEDN_REQUEST = HOST + "?action=friend&control=add";

    // 同意或者拒绝对方请求添加好友
    public static final String CAIYOU_AGREE_ADDFRIEND = HOST + "?action=friend&control=set";

    // 好友添加进分组
    public static final String CAIYOU_SET_FRIEND_TOGROUP = HOST + "?action=friend&control=set_group";

    // 添加点单搜索好友
    public static final String CAIYOU_ADDFRIEND = HOST + "?action=friend&control=add";

    // 单品详情
    public static final String SHANPIN_DETAIL = HOST + "?action=limitedtime&control=goods";

    // ------------------------------------------------------------------------------//
    // 彩优圈群组列表功能
    // 创建讨论群
    public static final String CAIYOU_CREATE_DISCOUNT = HOST + "?action=friend&control=groupadd";

    // 获取群列表
    public static final String CAIYOU_GROUP_LIST = HOST + "?action=friend&control=group";

    // 获取群详情
    public static final String CAIYOU_GROUP_DETAIL = HOST + "?action=friend&control=group";

    // 群成员添加
    public static final String CAIYOU_GROUP_ADD_MEMBER = HOST + "?action=friend&control=groupjoin";

    // 群成员删除
    public static final String CAIYOU_GROUP_DEL_MEMBER = HOST + "?action=friend&control=grouptiren";

    // 更改群名称
    public static final String CAIYOU_GROUP_ALTER_NAME = HOST + "?action=friend&control=groupupdate";

    // 退群
    public static final String CAIYOU_GROUP_QUIT = HOST + "?action=friend&control=groupdel";

    // -----------------------------------------------------------------------------------//
    // 送券

    // 好友送券到分组
    public static final String CAIYOU_GETCOUPON_FROM_GROUP = HOST + "?action=business&control=get";

    // 彩你一点点首页
    // 获取彩你一点点列表
    public static final String DAILY_DISCOUNT_LIST = HOST + "?action=limitedtime&control=list";

    // 获取彩你一点点分类
    public static final String DAILY_DISCOUNT_TYPE = HOST + "?action=limitedtime&control=nav";

    // 天天特详情
    public static final String DAILY_DISCOUNT_DETAIL = HOST + "?action=limitedtime&control=index";

    // 天天特赞
    public static final String DAILY_DISCOUNT_DETAIL_ZAN = HOST + "?action=limitedtime&control=goodadd";

    // 获取天天特评论列表
    public static final String DAILY_DISCOUNT_DETAIL_COMMENTLIST = HOST + "?action=limitedtime&control=commentlist";

    // 天天特提交评论
    public static final String DAILY_DISCOUNT_DETAIL_COMMENT = HOST + "?action=limitedtime&control=commentadd";

    // 获取天天特详情--商家摘要
    public static final String DAILY_DISCOUNT_DETAIL_DIGEST = HOST + "?action=limitedtime&control=business";

    // 极光推送
    public static final String DAILY_DISCOUNT_JPUSH = HOST + "?action=push&control=pushadd";

    // 获取优惠券商品
    public static final String JUAN_DETAIL = HOST + "?action=limitedtime&control=coupons";

    // 获得优惠券
    public static final String SEND_JUAN = HOST + "?action=business&control=get";

    // 下单
    public static final String ORDER_ADD = HOST + "?action=order&control=limitedtimeadd";

    // 每日抢
    public static final String DAILY_GRAB = HOST + "?action=daydaygrab&control=index";

    // 每日抢添加彩包
    public static final String DAILY_GRAB_ADD_CAIBAO = HOST + "?action=daydaygrab&control=add";

    // 申请退款
    public static final String SEND_TUIKUAN = HOST + "?action=user&control=goodsrefund";

    // 展示商品列表
    public static final String MY_SHANPIN = HOST + "?action=limitedtime&control=goodslist";

    // 我的优惠
    public static final String MY_YOUHUI = HOST + "?action=limitedtime&control=couponslist";

    // 上传头像
    public static final String SEND_HEAD_IMAGE = HOST + "?action=user&control=photo";

    // 彩商点赞
    public static final String DIAN_ZAN = HOST + "?action=business&control=goodadd";

    // 获取应用介绍
    public static final String GET_ACTION_INTRODUCTION = HOST + "?action=version&control=introduction";

    // 意见反馈
    public static final String SUGESSTION = HOST + "?action=feedback&control=add";

    // 调糟广场订单评价
    public static final String PINJIA_ORDER = HOST + "?action=flea&control=goodscommentadd";

    // 获取彩市支付宝配置
    public static final String PAY_ALIPAY = HOST + "?action=business&control=setgoods_zfb";

    // 获取彩市微信配置
    public static final String PAY_WX = HOST + "?action=business&control=setgoods_wx";

    // 获取彩市京东配置
    public static final String PAY_JDPAY = HOST + "?action=business&control=setgoods_jd";

    // 上传地理位置经纬度
    public static final String UPLOAD_MY_LOCATETION = HOST + "?action=user&control=set_location";
}
