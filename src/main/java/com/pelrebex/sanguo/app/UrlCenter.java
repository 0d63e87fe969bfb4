/*
 * Central catalog of the server addresses the app calls. Host prefixes are read once from
 * application metadata through MyApplication when the class first initializes. Most endpoint
 * constants then append a path to one of those prefixes, so the host fields must stay declared
 * above everything that uses them. A few addresses are fixed literals that do not depend on
 * metadata, and several are String.format templates with positional placeholders. Two static
 * methods at the end build share links around the private weixin client entry point.
 */
package com.pelrebex.sanguo.app;

import com.briraria.android.framework.httprequest.UrlParams;

/**
 * Holds only static members, so callers read the fields directly and never create an instance.
 * Most fields are computed from method calls, so they are not compile-time constants. They are
 * resolved from this class at run time rather than copied into calling classes.
 */
public class UrlCenter {
    //outer link of study articals
    public static final String OUTER_LINK = "http://img.merchant.example/";
    /**
     * The host prefixes from here through MALL_API are looked up by key in the application's
     * metadata when the class initializes. MyApplication.getInstance() must therefore be usable
     * before any code first touches UrlCenter. The lookup happens only once, so later metadata
     * changes do not reach these fields or anything built from them.
     */
    public static final String BS_API = MyApplication.getInstance().getMetaDataByKey("BS_API");
    /**
     * Read by the same key lookup as the other hosts and exposed to callers exactly as returned.
     */
    public static final String BS_SOURCE = MyApplication.getInstance().getMetaDataByKey("BS_SOURCE");
    /**
     * Private prefix for the paths ending in .do. It must stay above every constant that appends
     * to it, because Java runs static initializers top to bottom. A constant declared earlier
     * would concatenate while this field is still null and produce an address beginning with the
     * text null.
     */
    private static final String SumGoTea = MyApplication.getInstance().getMetaDataByKey("SumGoTea");
    /**
     * Private prefix for the APP_API group of endpoints below, and the same ordering rule applies.
     * If the metadata lookup ever yields null for a key, concatenation still succeeds and produces
     * null followed by the path. A missing key therefore shows up as a bad address rather than as
     * an exception here.
     */
    private static final String APP_API = MyApplication.getInstance().getMetaDataByKey("APP_API");
    /**
     * Public prefix used both for static HTML pages under /static/weixin/merchant and for the
     * article detail API further down.
     */
    public static final String WebTea_API = MyApplication.getInstance().getMetaDataByKey("WebTea_API");
    /**
     * Prefix for the login-free and goods endpoints under /weimob and /goosePassApp near the end
     * of the class.
     */
    public static final String WALLET_API = MyApplication.getInstance().getMetaDataByKey("WALLET_API");
    /**
     * Despite its name, this prefix also serves the study hot list and the identity-card
     * endpoints, not only the tea calendar calls.
     */
    public static final String CALENDAR_API = MyApplication.getInstance().getMetaDataByKey("CALENDAR_API");
    /**
     * Read the same way as the other hosts and exposed to callers as the raw metadata value.
     */
    public static final String MALL_API = MyApplication.getInstance().getMetaDataByKey("MALL_API");
    //qiniu upload
    public static final String QINIU_URL = "http://upload.qiniu.com/";
    //qiniu token
    public static final String QINIU_TOKEN = SumGoTea + "/mobile/qiniu/getToken.do";
    //host of the pictures uploaded to qiniu: host + key is the picture's address
    public static final String INTERFACE_HOST = "http://img.merchant.example/";

    //login
    public static final String LOGIN = APP_API + "/login/doLogin";
    //register
    public static final String REGISTER = SumGoTea + "/mobile/user/reg.do";
    /**
     * Registration on the APP_API host, whereas REGISTER above points at a different .do path on
     * SumGoTea. The two are separate constants, so changing one leaves the other untouched.
     */
    public static final String REGISTER_DO = APP_API + "/login/doRegister";
    //captcha
    public static final String CAPTCHA = SumGoTea + "/mobile/user/verifyPhoneaa.do";
    /**
     * Has the same path stem as LOGIN_SAVE_INFO further down, but lives on SumGoTea with a .do
     * suffix. The two constants resolve to different hosts.
     */
    public static final String LOGIN_FULL_INFO = SumGoTea + "/mobile/store/subbranch/loginFullInfo.do";

    //captcha
    public static final String CAPTCHA_RESET_PWD = SumGoTea + "/mobile/user/restPwdvGetVerifyCodeaa.do";

    //captcha
    public static final String CHECK_PHONENUM_AND_CAPTCHA = SumGoTea + "/mobile/user/checkRegPhone.do";

    //study list
    public static final String PROMOTION_CATEGORY = APP_API + "/event/onlineStudyType/mobile/getMobileParentList.do";
    //study list
    public static final String STUDY_CENTER_LIST = APP_API + "/markting/getOnlineStudyBoutique";
    /**
     * Built on CALENDAR_API rather than APP_API, unlike the neighbouring study lists, so it
     * follows that metadata key's host.
     */
    public static final String STUDY_HOT_LIST = CALENDAR_API + "/study/queryNewsByType";
    public static final String STUDY_LOOP_LIST = APP_API + "/markting/getOnlineCarMap";
    //study submit article
    public static final String STUDY_CENTER_SAVE_ARTICLE = APP_API + "/markting/addOnlineStudySubmission";
    //study edit article
    public static final String STUDY_CENTER_EDIT_ARTICLE = APP_API + "/markting/contributeDetail";

    //study  sublist
    public static final String PROMOTION_SUB_CATEGORY = SumGoTea + "/event/onlineStudyType/mobile/getMobileListByParentId.do";

    //study  sublist with parent
    public static final String PROMOTION_SUB_CATEGORY_CONTAINS_PARENT = SumGoTea + "/event/onlineStudyType/mobile/getMobileListByParentIdAll.do";

    //study   artical list
    public static final String PROMOTION_SUB_CATEGORY_ARTICAL_LIST = APP_API + "/markting/findStudyAllList";

    //study   contribution list
    public static final String STUDY_CONTRIBUTION_LIST = APP_API + "/markting/getOnlineStudySubmissionList";

    //study   artical detail
    public static final String PROMOTION_ARTICAL_DETAIL = SumGoTea + "/event/onlineStudy/mobile/findOneById.do";

    //study   artical recommend list
    public static final String PROMOTION_ARTICAL_RECOMMEND_LIST = SumGoTea + "/event/onlineStudy/mobile/findRecommendGoodsById.do";


    //study   artical visitor list
    public static final String PROMOTION_ARTICAL_VISITOR_LIST = SumGoTea + "/event/onlineStudy/mobile/findVisitorList.do";

    //study   artical verify captch
    public static final String PROMOTION_CHECK_PHONE_AND_CAPTCHA = SumGoTea + "/mobile/user/vCheckPhoneAndCode.do";

    //study   artical interrect list
    public static final String PROMOTION_ARTICAL_INTERRECT_LIST = SumGoTea + "/event/onlineStudy/mobile/findReplyList.do";

    //study   artical like
    public static final String PROMOTION_GOOD_LIKE = SumGoTea + "/event/onlineStudy/mobile/artStatus.do";

    //study   reply
    public static final String PROMOTION_REPLY = SumGoTea + "/event/onlineStudy/mobile/addReply.do";
    //promotion content release
    public static final String PROMOTION_RELEASE = SumGoTea + "/event/onlineStudy/mobile/putUserArt.do";

    /**
     * Both addresses end in .html and point at static pages under WebTea_API rather than at API
     * actions, so they are suited to a web view rather than a data request.
     */
    public static final String SHOP_MANAGEMENT = WebTea_API + "/static/weixin/merchant/index.html";
    public static final String ARTICLE_URL = WebTea_API + "/static/weixin/merchant/article.html";

    /**
     * Goods lookup by store on SumGoTea under /mobile, outside the /event/onlineStudy paths of the
     * promotion constants above it.
     */
    public static final String RELEASE_RECOMMEND_LIST = SumGoTea + "/mobile/findgoodsByStoreId.do";

    // share url
    private static final String PROMOTION_INFO_SHARE = SumGoTea + "/weixin/weixinClient/index.do";

    /**
     * Store summary totals come from APP_API's /store/subbranch path, the same path family used by
     * the sub-account constants further down.
     */
    public static final String ORDER_TOTAL = APP_API+"/store/subbranch/summary";

    //检查applogo和leader
    public static final String CHECK_APP_SHOE = APP_API+"/store/subbranch/checkAppShoeTemplate.do";

    //wholesale
    //get category list
    public static final String API_GET_CATEGORY = SumGoTea + "/purchaseClassify/mobile/firstAndSecondList.do";
    //get products list
    public static final String API_GET_PRODUCTS = SumGoTea + "/purchaseGoods/mobile/selectPageList.do";
    //add to cart
    public static final String API_ADD_CART = SumGoTea + "/mobile/cart/addCart.do";
    //add to query cart
    public static final String API_QUERY_CART = SumGoTea + "/weixin/cart/queryQurCartCon.do";
    //add to add address
    public static final String API_ADD_ADDRESS = SumGoTea + "/weixin/addr/save.do";
    //add to query address
    public static final String API_QUERY_ADDRESS = SumGoTea + "/weixin/addr/query.do";
    //add to delete address
    public static final String API_DEL_ADDRESS = SumGoTea + "/weixin/addr/delete.do";
    //add to update address
    public static final String API_UPDATE_ADDRESS = SumGoTea + "/weixin/addr/update.do";
    //add to update status of address
    public static final String API_UPDATE_STATUS_ADDRESS = SumGoTea + "/weixin/addr/update_status.do";
    //get address by id
    public static final String API_getAddrById = SumGoTea + "/weixin/addr/getAddrById.do";
    //get packing
    public static final String API_getGoodsPacking = SumGoTea + "/packingServiceSetting/mobile/getGoodsPacking.do";
    /**
     * The purchase order constants from here through getShopOrderList all hang off SumGoTea's
     * /PurchaseOrder/mobile path. Unlike most fields they use lowercase names, but they are public
     * constants like the rest.
     */
    public static final String addGood = SumGoTea + "/PurchaseOrder/mobile/addGoods.do";
    public static final String waitPay = SumGoTea + "/PurchaseOrder/mobile/waitPayDetail.do";
    public static final String save_order = SumGoTea + "/PurchaseOrder/mobile/pay/wait.do";
    public static final String updateGoods = SumGoTea + "/PurchaseOrder/mobile/updateGoods.do";
    public static final String deleteGoods = SumGoTea + "/PurchaseOrder/mobile/deleteGoods.do";
    public static final String getShopOrderList = SumGoTea + "/PurchaseOrder/mobile/getShopOrderList.do";
    //purchase search
    public static final String purchase_search = SumGoTea + "/purchaseGoods/mobile/selectPageList.do";
    //wechatPrePay
    public static final String wechatPrePay = SumGoTea + "/mobile/pay/webchatPrePay.do";
    //update order
    public static final String UPDATE_ORDER = SumGoTea + "/PurchaseOrder/mobile/update/";
    //ship notice
    public static final String SHIP_NOTICE = SumGoTea + "/PurchaseOrder/mobile/order/shipNotice.do";
    //delete
    public static final String DELETE_ORDER = SumGoTea + "/PurchaseOrder/mobile/delete.do";
    //AlipayInfo
    public static final String AlipayInfo = SumGoTea + "/mobile/alipay/getOrderInfo.do";
    // get goods detail
    public static final String GOODS_DETAIL = SumGoTea+"/purchaseGoods/mobile/getPurGoodsDetail.do";
    //  get purchase order detail
    public static final String PUR_ORDER_DETAIL =SumGoTea+"/PurchaseOrder/mobile/detail.do";
    //  get post rule
    public static final String GET_POST_RULE =SumGoTea+"/carriageRuleController/mobile/getByRuleId.do";
    //getCarriage
    public static final String GET_CARRIAGE =SumGoTea+"/PurchaseOrder/order/mobile/getCarriage.do";
    // get category
    public static final String GET_PURCLASS_ATTR =SumGoTea+"/purchaseClassify/mobile/getPurClassifyAttr.do";
    // get order return reason
    public static final String GET_RETURN_REASON = SumGoTea + "/weixin/common/returnReason/findAll.do";
    // 获取退货地址
    public static final String GET_RETURN_ADDRESS = SumGoTea + "/DeliveryAddress/mobile/getDeliveryAddress.do";
    // 获得销售订单物流单号
    public static final String GET_SALE_EXPRESS_NUM = APP_API + "/trade/order/getTradeOrderExpressInfo";
    // 获得采购单物流单号
    public static final String GET_STOCK_EXPRESS_NUM = APP_API + "/purchaseOrder/getOrderExpressInfo";
    //获得物流订单信息
    public static final String GET_EXPRESS = SumGoTea + "/PurchaseOrder/order/mobile/express.do";
    //获得库存
    public static final String GET_STOCK = SumGoTea + "/PurchaseOrder/mobile/order/getStock.do";
    //添加评价
    public static final String ADD_evaluation = SumGoTea + "/purchaseGoodsEvaluation/mobile/add.do";
    //获得评价
    public static final String GET_evaluation = SumGoTea + "/purchaseGoodsEvaluation/mobile/selectEvaluationByGoodId.do";


    /**
     * Loads shop info on SumGoTea. EDIT_SHOP_DETAIL further down uses the matching editInfo.do
     * path on the same host and prefix.
     */
    public static final String MY_SHOP_INFO = SumGoTea+"/mobile/store/subbranch/loadInfo.do";
    //学习点赞列表
    public static final String MY_LIKES = APP_API + "/markting/findMyLikeList";
    //商品收藏
    public static final String MY_COLLECTION_GOODS_LIST = APP_API + "/favorite/getFavoriteAllList";

    //红茶说详情
    public static final String ARTICLE_DETAIL = WebTea_API + "/api/study/findOneById";

    //商品取消收藏
    public static final String MY_COLLECTION_GOODS_CANCEL = APP_API + "/favorite/cancleFavoriteGood";

    //我的点赞删除
    public static final String MY_LIKES_DELETE = APP_API + "/markting/delMyLikeStudy";

    /**
     * 粉丝列表
     */
    public static final String MY_FANS = SumGoTea+"/mobile/fans/getFansList.do";
    /**
     * Uses the same /getFansList ending as MY_FANS above, but on APP_API under /user and without
     * .do, so the two constants reach different hosts.
     */
    public static final String FANS_LIST = APP_API + "/user/fans/getFansList";//粉丝列表

    /**
     * Consumption record lookup for a fan, on the same APP_API /user/fans path as FANS_LIST.
     */
    public static final String FANS_ORDER_RECORD_INFO = APP_API + "/user/fans/orderRecordInfo";//消费记录
    /**
     * 客户列表
     */
    public static final String FANS_DETAIL = APP_API + "/mbr/summary";//客户管理头部概述

    public static final String CUSTOMER_LIST = APP_API + "/mbr/getMbrInfoList";//详细列表

    public static final String FANS_DETAIL_INFO = APP_API + "/mbr/getMbrInfo";//获得粉丝客户详情

    /**
     * The customer (mbr) label, receipt address, profile, group and verification operations from
     * here through CUSTOMER_VERIFY_MOBILE all share the APP_API prefix.
     */
    public static final String CUSTOMER_TAG_DATA = APP_API + "/mbr/label/mbrLabelList";
    public static final String CUSTOMER_SAVE_TAG = APP_API + "/mbr/label/addLabel";
    public static final String CUSTOMER_RECEIPT_ADDRESS = APP_API + "/addr/lis";
    public static final String CUSTOMER_SAVE_INFO = APP_API + "/mbr/updateMbrInfo";
    public static final String CUSTOMER_GROUP_LIST = APP_API + "/mbr/group/list";
    public static final String CUSTOMER_GROUP_INFO = APP_API + "/mbr/group/info";
    public static final String CUSTOMER_GROUP_ADD_LIST = APP_API + "/mbr/group/mbrList";
    public static final String CUSTOMER_GROUP_ADD_MEMBER = APP_API + "/mbr/group/addMbr";
    public static final String CUSTOMER_GROUP_REMOVE_MEMBER = APP_API + "/mbr/group/delMbr";
    public static final String CUSTOMER_GROUP_REMOVE = APP_API + "/mbr/group/delGroup";
    public static final String CUSTOMER_GROUP_ADD = APP_API + "/mbr/group/updateInfo";
    public static final String CUSTOMER_GROUP_PRIOR_ADD = APP_API + "/mbr/group/preAddGroup";
    public static final String CUSTOMER_NEW_ADD = APP_API + "/mbr/addMbrInfo";
    /**
     * Mobile number check for a customer. It sits on the same /mbr path as CUSTOMER_NEW_ADD,
     * directly above it.
     */
    public static final String CUSTOMER_VERIFY_MOBILE = APP_API + "/mbr/checkMbrMobile";

    /*获得微信二维码url*/
    public static final String GET_WX_INVITE_CODE = APP_API + "/login/inviteQrcode";
    /**
     * 我的粉丝
     */
    /*获得关注列表*/
    public static final String GET_FOLLOW_LIST = APP_API + "/mbr/inviteList";
    /**
     * Fans label, profile, address and store-membership operations on APP_API. FANS_INFO_REMARK
     * uses the /mbr path rather than /user/fans or /store/label.
     */
    public static final String FANS_TAG_LIST = APP_API + "/store/label/fansLabelList";
    public static final String FANS_TAG_SAVE = APP_API + "/store/label/editFansLabel";
    public static final String FANS_INFO_SAVE = APP_API + "/user/fans/editFansInfo";
    public static final String FANS_INFO_REMARK = APP_API + "/mbr/getMbrInfoRemarkList";
    public static final String FANS_INFO_ADDR = APP_API + "/mobile/addr/fansAddrList";
    public static final String FANS_INFO_BELONG_TOSTORE = APP_API + "/user/fans/getFansBelongToStore";

    /**
     * 子账号
     */
    public static final String SUBACCOUNT_INFO_LIST = APP_API + "/store/subbranch/listSubAccountByParent";
    /**
     * The sub-account and store-group endpoints through MAX_CHECK_PROFIT share APP_API. The two
     * income entries use /acc/bill instead of /store/subbranch.
     */
    public static final String SUBACCOUNT_INFO_ADD_LIST = APP_API + "/store/subbranch/listSubAccountByParentNoJoinStoreGoupId";
    public static final String SUBACCOUNT_INFO_GROUP = APP_API + "/store/subbranch/listStoreGroup";
    public static final String SUBACCOUNT_GROUP_DRTAIL = APP_API + "/store/subbranch/storeGroupDetail";
    public static final String EDIT_SUB_INFO = APP_API + "/store/subbranch/subAccountInfo";
    public static final String REMOVE_GROUP = APP_API + "/store/subbranch/delSubAccountFromGroup";
    public static final String EDIT_GROUP_INFO = APP_API + "/store/subbranch/editStoreGroup";
    public static final String ADD_GROUP_MEMBER = APP_API + "/store/subbranch/addSubAccountToGroup";
    public static final String SUB_PROFIT_LIST = APP_API + "/acc/bill/subAccountIncomeList";
    public static final String SUB_PROFIT_DETAIL = APP_API + "/acc/bill/subAccountIncomeDatail";
    public static final String MAX_CHECK_PROFIT = APP_API + "/store/subbranch/checkProfitRatioMax";


    /**
     * The label management constants from here through FANS_LABEL_REMOVE all use APP_API's
     * /store/label path.
     */
    public static final String FANS_LABEL_LIST = APP_API + "/store/label/storeLabelList";
    //获取标签信息
    public static final String FANS_LABEL_INFO = APP_API + "/store/label/getLabelInfo";
    //标签id生成器
    public static final String FANS_CREATE_TAG_ID = APP_API + "/store/label/createLabelId";
    //移除标签成员
    public static final String FANS_REMOVE_MEMBER = APP_API + "/store/label/delWeixinUserByLable";
    //可添加的标签成员列表
    public static final String FANS_TAG_ADD_LIST = APP_API + "/store/label/getAllFansList";
    //添加标签成员
    public static final String FANS_TAG_ADD_MEMBER = APP_API + "/store/label/saveWeixinUserLabel";
    //保存标签信息
    public static final String FANS_LABEL_SAVE = APP_API + "/store/label/saveLabel";
    public static final String FANS_LABEL_EXIST = APP_API + "/store/label/labelIsExist";
    public static final String FANS_LABEL_REMOVE = APP_API + "/store/label/delLabel";

    /**
     * 说明书
     */
    public static final String EXPLAIN = APP_API + "/common/explain";
    /**
     * Withdrawal list and wallet home on SumGoTea. The APP_API account constants that follow use
     * /acc/bill paths, so both sets exist side by side as separate addresses.
     */
    public static final String WITHDRAW_LIST = SumGoTea + "/mobile/user/findWithDrawCashList.do";
    public static final String MY_WALLET = SumGoTea + "/mobile/user/getUserWalletHome.do";

    /**
     * Account endpoints on APP_API's /acc/bill path. The transaction records and the withdrawal
     * records each come as a list constant followed by a matching detail constant.
     */
    public static final String MY_NEW_WALLET = APP_API + "/acc/bill/myAccount";
    public static final String TRADE_TRANSACTION_RECORD = APP_API + "/acc/bill/transactionRecord";
    public static final String TRADE_TRANSACTION_RECORD_DETAIL = APP_API + "/acc/bill/transactionRecordDetail";
    public static final String TRADE_WITHDRAW_RECORD = APP_API + "/acc/bill/withdrawRecord";
    public static final String TRADE_WITHDRAW_RECORD_DETAIL = APP_API + "/acc/bill/withdrawRecordDetail";
    //提现页
    public static final String WITHDRAW_INFO = APP_API + "/acc/bill/Withdraw";
    //申请提现操作
    public static final String APPLY_WITHDRAW = APP_API + "/acc/bill/applyWithdraw";

    /**
     * Identity-card status and the identity-card application both go to CALENDAR_API rather than
     * APP_API.
     */
    public static final String ID_CARD_STATUS = CALENDAR_API + "/idcard/queryIdCardStatus";

    public static final String ID_CARD_UPDATE = CALENDAR_API + "/idcard/idcardAuthApplication";

    /**
     * Account detail on the same /acc/bill path as MY_NEW_WALLET above, on APP_API.
     */
    public static final String ALL_INCOME = APP_API + "/acc/bill/myAccountDetail";

    /**
     * Saving a bank card and withdrawing cash both go to SumGoTea. BIND_BANK_CARD and
     * UNBIND_BANK_CARD further down target APP_API instead.
     */
    public static final String UPDATE_BANK_CARD = SumGoTea + "/mobile/user/saveOrUpdateBankCard.do";

    public static final String WITHDRAW_CASH = SumGoTea + "/mobile/user/withDrawCash.do";


    /**
     * The activity detail, review and point endpoints use SumGoTea. The point and cancel-point
     * calls sit under /weixin rather than /mobile.
     */
    public static final String ACTIVITY_DETAIL = SumGoTea + "/event/eventActivity/mobile/findEventActivityByIdForMobile.do";
    public static final String ACTIVITY_REVIEW_LIST = SumGoTea + "/event/eventActivityComment/mobile/eventActivityCommentPage.do";
    public static final String ACTIVITY_REVIEW = SumGoTea + "/event/eventActivityComment/mobile/shopComment.do";
    public static final String ACTIVITY_POINT = SumGoTea + "/event/eventActivityPoint/weixin/point.do";
    public static final String ACTIVITY_CANCEL_POINT = SumGoTea + "/event/eventActivityPoint/weixin/cancelPoint.do";

    /**
     * Activity creation, type listing, listing, start, end and delete all sit under SumGoTea's
     * /event paths with a .do suffix.
     */
    public static final String ACTIVITY_CREATE = SumGoTea + "/event/eventActivity/mobile/saveForMobile.do";
    public static final String ACTIVITY_TYPE = SumGoTea + "/event/activityType/mobile/findEventActivityTypeListForMobile.do";
    public static final String ACTIVITY_LIST = SumGoTea + "/event/eventActivity/mobile/findEventActivityForMobile.do";
    public static final String ACTIVITY_END = SumGoTea + "/event/eventActivity/mobile/end.do";
    public static final String ACTIVITY_START = SumGoTea + "/event/eventActivity/mobile/start.do";
    public static final String ACTIVITY_DELETE = SumGoTea + "/event/eventActivity/mobile/delete.do";

    public static final String ACTIVITY_JOIN_PERSON = SumGoTea + "/event/eventActivitySignUp//mobile/eventActivityUserPage.do";


    //关于产品
    public static final String ABOUT = SumGoTea + "/module/text/mobile/our.do";
    //smt协议
    public static final String PROTOCOL = SumGoTea + "/module/text/mobile/my.do";
    //隐私权
    public static final String PRIVACY = SumGoTea + "/module/text/mobile/privacy.do";
    /**
     * Full literal addresses that do not depend on any metadata host, so they stay the same
     * whatever values the build's metadata supplies.
     */
    public static final String PRIVACY_URL = "http://merchant.example/shanguoyinyi/www/policy.html";
    public static final String PROTOCOL_URL = "http://merchant.example///shanguoyinyi/www/yclxy.html";
    //合作商家协议
    public static final String PROTOCOL_SHOP = SumGoTea + "/mobile/shop/getShopProtocol.do";
    //反馈
    public static final String FEEDBACK = SumGoTea + "/module/opinion/mobile/add.do";
    //检查版本更新
    public static final String CHECK_VERSION = SumGoTea + "/module/version/mobile/check.do";

    //个人编辑
    public static final String EDIT_PERSON = SumGoTea + "/mobile/user/updateUserMsg.do";
    //编辑店铺信息
    public static final String EDIT_SHOP_DETAIL = SumGoTea + "/mobile/store/subbranch/editInfo.do";
    //交易订单详情
    public static final String ORDER_DETAIL = SumGoTea + "/deal/indent/mobile/getOrderDetail.do";
    //优惠卷列表
    public static final String COUPON_LIST = SumGoTea + "/mobile/voucher/getVoucherList.do";
    //优惠卷使用记录
    public static final String COUPON_DETAIL_LIST = SumGoTea + "/mobile/voucher/getVoucherDetailList.do";
    //废弃优惠卷
    public static final String COUPON_DISABLED = SumGoTea + "/mobile/voucher/setVoucherStatus.do";
    //删除优惠卷
    public static final String COUPON_DELETE = SumGoTea + "/mobile/voucher/delete.do";
    //银行卡列表
    public static final String BANK_LIST = SumGoTea + "/mobile/user/getUserBankCard.do";
    /**
     * This field is private and not final, but SHARE_QR_CODE copies its value when the class
     * initializes. Assigning a new value afterwards would not change SHARE_QR_CODE.
     */
    private static String WebTeaQRcode = "https://b2c.merchant.example";
    /**
     * A template for String.format that takes two arguments: %1$s is filled with the first and
     * %2$s with the second. For example, String.format(SHARE_WECHAT, "5", "9") gives an address
     * ending in activity.html?id=5&storeId=9&type=weixinIndex. Nothing is escaped, so the inner ?
     * and & characters reach the query string unchanged.
     */
    public static final String SHARE_WECHAT = SumGoTea + "/weixin/weixinClient/index/shanguoyinyi/weixin/weixinClient/index.do?fromshanguo=weixinfront/static/activity.html?id=%1$s&storeId=%2$s&type=weixinIndex";
    /**
     * Takes one format argument, the store id, in %1$s. String.format ignores extra arguments, and
     * calling it with none throws MissingFormatArgumentException.
     */
    public static final String SHARE_WECHAT_PERSONAL = SumGoTea + "/weixin/weixinClient/index.do?fromshanguo=weixinfront/static/index.html&storeId=%1$s&type=weixinIndex";
    /**
     * Built on the private WebTeaQRcode host instead of a metadata prefix. Like
     * SHARE_WECHAT_PERSONAL, it takes the store id as its single format argument.
     */
    public static final String SHARE_QR_CODE = WebTeaQRcode + "/weixinfront/static/index.html?storeId=%1$s&&type=weixinIndex";

    /**
     * SMS sending and bank card unbinding on APP_API. BANK_UNBIND holds the same string as
     * UNBIND_BANK_CARD, which is declared later.
     */
    public static final String BANK_GET_CODE = APP_API + "/mobile/sms/send";
    public static final String BANK_UNBIND = APP_API + "/mobile/bankcard/unbind";

    //采购商城
    public static final String ADDRESS_DEFAULT = SumGoTea + "/weixin/addr/query.do";
    /**
     * Freight options for purchase orders on APP_API. NEW_FREIGHT_RULE further down uses the
     * separate /feright path.
     */
    public static final String FREIGHT_RULE = APP_API + "/purchaseOrder/showCarriageOptions";
    /**
     * Holds the same value as SUBACCOUNT_INFO_LIST. The add, edit, validity and delete constants
     * below it share the /store/subbranch path on APP_API.
     */
    public static final String LIST_SUBACCOUNT = APP_API + "/store/subbranch/listSubAccountByParent";
    public static final String ADD_SUBACCOUNT = APP_API + "/store/subbranch/addSubAccount";
    public static final String EDIT_SUBACCOUNT = APP_API + "/store/subbranch/editSubAccount";
    public static final String UPDATE_VALID = APP_API + "/store/subbranch/updateIsValid";
    public static final String DEL_SUBACCOUNT = APP_API + "/store/subbranch/delSubAccount";
    //新的规则
    public static final String NEW_FREIGHT_RULE = APP_API + "/feright/showPrimaryTpl";
    //销售订单快递信息
    public static final String SALES_EXPRESS_INFO = APP_API + "/express/order/expressInfo";

    //升级
    public static final String APP_UPGRATE = APP_API + "/mobile/version/checkNewVersion";
    //商品相关url
    //一级分类和二级分类列表
    public static final String CATEGORY_LIST_ALL = APP_API + "/purchaseGood/getClassifyList";
    //根据一级分类获取商品列表
    public static final String CATEGORY_LIST = APP_API + "/purchaseGood/getGoodsList";
    //根据条件查询商品参数等
    public static final String SEARCH_PARAMS = APP_API + "/purchaseGood/getListSearchParams";
    //获取商品详情
    public static final String PRODUCT_DETAIL = APP_API + "/purchaseGood/getGoodsDetail";
    //获取商品评价
    public static final String EVALUATION_LIST = APP_API + "/purchaseGood/getEvaluationList";
    //获得商品物料
    public static final String GET_MATERIAL_CONTENT = APP_API + "/purchaseGood/getMaterialByGoodsId";
    //添加到购物车
    public static final String ADD_TO_CART = APP_API + "/cart/addToCart";
    //全部清空购物车
    public static final String CLEAR_CART = APP_API + "/cart/clearCart";
    //获取购物车列表
    public static final String GET_CART_LIST = APP_API + "/cart/getCartList";
    //删除购物车
    public static final String DEL_CART = APP_API + "/cart/delFromCart";
    //创建或修改预售单
    public static final String CREATE_PRE_SELL_ORDER = APP_API + "/purchaseOrder/createPresellOrder";
    //创建或修改采购单
    public static final String CREATE_COMMON_ORDER = APP_API + "/purchaseOrder/createNormalOrder";
    //采购单列表
    public static final String PURCHASE_ORDER_LIST = APP_API + "/purchaseOrder/getOrderList";

    //支付接口
    public static final String PAY_ORDER = APP_API + "/purchaseOrder/toPay";
    //取消订单
    public static final String CANCEL_ORDER = APP_API + "/purchaseOrder/cancelOrder";
   //确认收货
    public static final String CONFIRM_ORDER = APP_API + "/purchaseOrder/confirmReceipt";
   //通知发货
    public static final String INFORM_ORDER = APP_API + "/purchaseOrder/shipNotice";
    //申请退款
    public static final String APPLY_REFUND = APP_API + "/afterSale/refund";
    //申请退货
    public static final String APPLY_RETURN = APP_API + "/afterSale/return";
    //删除单据
    public static final String REMOVE_ORDER = APP_API + "/purchaseOrder/deleteOrder";
    //采购单详情
    public static final String PURCHASE_ORDER_DETAIL = APP_API + "/purchaseOrder/getOrderDetail";
    //添加订单评价
    public static final String ADD_EVALUATE = APP_API + "/purchaseOrder/addEvaluation";
    //开启收藏
    public static final String ADD_FAVORITE = APP_API + "/favorite/addToFavorite";
    //取消收藏
    public static final String CANCEL_FAVORITE = APP_API + "/favorite/cancleFavorite";
    //获取商品收藏状态
    public static final String GET_FAVORITE_STATUS = APP_API + "/favorite/getFavoriteListByGoodsId";
    //获取收藏列表
    public static final String FAVORITE_LIST = APP_API + "/favorite/getFavoriteList";
    //获取商品的支付信息
    public static final String GET_PAY_INFO = APP_API + "/purchaseOrder/getPayInfo";
    //获取产品二维码
    public static final String PRODUCT_RCODE = SumGoTea + "/weixin/url/storegood.do";
    /**
     * A sibling of PRODUCT_RCODE on the same SumGoTea /weixin/url path, with shareStoregood in
     * place of storegood.
     */
    public static final String SHARE_URL = SumGoTea + "/weixin/url/shareStoregood.do";

    //获取商品利润
    public static final String GET_GOOD_PROFIT = APP_API + "/purchaseGood/getGoodProfit";
    //获取商品简要信息
    public static final String GET_PRODUCT_INFO = APP_API + "/purchaseGood/getSimpleDetail";
    //销售单列表
    public static final String SALES_ORDER_LIST = APP_API + "/trade/order/list";
    //销售单详情
    public static final String SALES_ORDER_DETAIL = APP_API + "/trade/order/detail";

    //忘记密码
    public static final String SHOW_FORGET_PWD = APP_API + "/cfg/reg";
    //获得验证码图片
    public static final String GET_IV_YZM = APP_API + "/login/getVerifyImg";
    //发送验证码
    public static final String SEND_SMS = APP_API + "/login/sendSms";
    //检查验证码
    public static final String CHECK_SMS = APP_API + "/login/checkVerifyCode";
    //获得银行信息列表
    public static final String BANK_INFO_LIST = APP_API + "/BaseBankInfo/getBaseBankInfoList";

    //登录后完善信息
    public static final String LOGIN_SAVE_INFO = APP_API + "/store/subbranch/loginFullInfo";
    //重设密码
    public static final String RESET_PWD = APP_API + "/login/resetPwd";
    //绑定银行卡
    public static final String BIND_BANK_CARD = APP_API + "/mobile/bankcard/bind";
    //解绑银行卡
    public static final String UNBIND_BANK_CARD = APP_API + "/mobile/bankcard/unbind";

    //地址簿列表
    public static final String ADDRESS_LIST = APP_API + "/mobile/addr/list";
    //地址簿详情
    public static final String ADDRESS_DETAIL = APP_API + "/mobile/addr/detail";
    //创建地址簿
    public static final String CREATE_ADDRESS = APP_API + "/mobile/addr/save";
    //修改地址簿
    public static final String UPDATE_ADDRESS = APP_API + "/mobile/addr/update";
    //删除地址
    public static final String DELETE_ADDRESS = APP_API + "/mobile/addr/delete";
    //编辑默认地址
    public static final String UPDATE_DEFAULT_ADDRESS = APP_API + "/mobile/addr/updateDefault";
    //获取默认地址
    public static final String DEFAULT_ADDRESS = APP_API + "/mobile/addr/default";
    //预览订单
    public static final String PREVIEW_ORDER = APP_API + "/purchaseOrder/preview";

    //计算购物车的数量
    public static final String CALCULATE_CART_NUM = APP_API + "/cart/changeGoodNum";
    //获取购物车数量
    public static final String GET_CART_NUM = APP_API + "/cart/countCartList";
    //计算商品详情数量
    public static final String CALCULATE_GOODS_NUM = APP_API + "/purchaseGood/changeGoodNum";
    //获得售后原因
    public static final String GET_AFTER_SALE_REASON = APP_API + "/afterSale/getReturnReason";
    //退款退货时查询退款金额
    public static final String GET_AFTER_SALE_MONEY = APP_API + "/afterSale/queryTkResult";
    //针对商品申请售后
    public static final String APPLY_FOR_AFTER_SALE_PRODUCT = APP_API + "/afterSale/applyAfterSale";
    //针对订单申请售后
    public static final String APPLY_FOR_AFTER_SALE_ORDER = APP_API + "/afterSale/applyOrderAfterSale";
    //回显售后快递信息
    public static final String MODIFY_LOGISTICS_INFO = APP_API + "/afterSale/editUserShipping";
    //售后商家沟通结果
    public static final String CONSULT_WITH_INFO = APP_API + "/afterSale/getOrderReplyList";
    //修改售后申请
    public static final String MODIFY_APPLY = APP_API + "/afterSale/updateAfterSale";
    //取消售后申请
    public static final String CANCEL_APPLY = APP_API + "/afterSale/cancelApply";
    //获取发票信息
    public static final String GET_INVOICE_INFO = APP_API + "/purchaseOrder/getInvoice";
    //保存开票信息
    public static final String SAVE_INVOICE_INFO = APP_API + "/purchaseOrder/saveInvoice";
    //获取美工模板
    public static final String GET_PRODUCT_IMAGE = APP_API + "/purchaseGood/getGoodDetailTpl";
    //获取系统消息数量
    public static final String MESSAGE_COUNT = APP_API + "/pushMessage/count";
    //消息类型列表
    public static final String MESSAGE_TYPE_LIST = APP_API + "/pushMessage/type";
    //根据消息类型获取消息列表
    public static final String MESSAGE_LIST = APP_API + "/pushMessage/messageList";
    //删除单个消息
    public static final String DELETE_MESSAGE = APP_API + "/pushMessage/deleteMessage";

    //获取推荐商品列表
    public static final String REC_GOOD_LIST = APP_API + "/purchaseGood/getRecGoodList";

    //商品详情
    public static final String WEB_GOODS_DETAIL = WebTea_API + "/static/weixin/merchant/goods_detail.html";
    /**
     * Like WEB_GOODS_DETAIL, this is a static HTML page under WebTea_API rather than an API
     * action.
     */
    public static final String WEB_GOODS_THEME = WebTea_API + "/static/weixin/merchant/goods_list.html";

    //修改店铺信息时获取城市列表
    public static final String CITY_LIST = APP_API + "/store/subbranch/findCityList";

    //省市区列表
    public static final String PROVINCE_CITY_AREA_LIST = APP_API + "/common/regionList";

    //茶日历
    public static final String CALENDAR_TODAY = APP_API + "/calendar/getToday";

    //获得子账号日历记载列表
    public static final String CALENDAR_LIST = APP_API + "/calendar/listRecord";

    //获得二维码列表
    public static final String CALENDAR_QR_CODE = APP_API + "/calendar/getWeixinQR";

    //商品搜索
    public static final String PUR_SEARCH_LIST = APP_API + "/purchaseGood/searchGoods";

    //根据用户编号获取积分余额
    public static final String INTEGRAL_SUM = APP_API + "/acc/staff/credits/total";

    //更新积分
    public static final String INTEGRAL_ADD = APP_API + "/acc/staff/credits/change";

    //积分明细
    public static final String INTEGRAL_DETAIL = APP_API + "/acc/staff/credits//details";

    //获取赠品订单列表
    public static final String GIFT_ORDER_LIST = APP_API + "/trade/order/getGiftOrderList";
    //获取赠品订单详情
    public static final String GIFT_ORDER_DETAIL = APP_API + "/trade/order/getGiftOrderDetail";
    //获取赠品领取记录
    public static final String GIFT_ORDER_GET_LIST = APP_API + "/trade/order/giftOrderGetRecord";

    //获取小程序二维码URL
    public static final String SMALL_PROGRAM = APP_API + "/geoshop/wechatMiniappQrcode";
    //商品分类新接口
    public static final String SHOP_LIST = APP_API + "/purchaseGood/secondSortType";
    //注销
    public static final String LOGOUT = APP_API + "/Subbranch/deleteSubbranch.do";

    /**
     * These login calls go to WALLET_API, separate from LOGIN, which goes to APP_API. Changing the
     * WALLET_API metadata moves only these and the other WALLET_API constants.
     */
    public static final String WEIMOB_DOLOGIN = WALLET_API + "/weimob/loginFree/doLogin";
    public static final String XIAOETONG_DOLOGIN = WALLET_API + "/goosePassApp/appLogin";

   //茶日历
    public static final String TEA_CALENDAR_CLASSIFY = CALENDAR_API+"/activity/getTeaCalendarClassify";
    /**
     * Tea calendar classify, list and record calls use CALENDAR_API, while CALENDAR_TODAY and the
     * related constants above use APP_API's /calendar path.
     */
    public static final String TEA_CALENDAR_BY_CLASSIFY = CALENDAR_API+"/activity/getTeaCalendarByClassify";
    public static final String TEA_CALENDAR_RECORD = CALENDAR_API+"/activity/addTeaCalendarRecord";

   //二维码
    public static final String WEIXIN_QR = WALLET_API+"/weimob/store/getWeixinQR";

    /**
     * Goods lookup by SKU id and the watermark QR code use WALLET_API's /weimob/good path.
     * WEIXIN_QR above shares the /weimob prefix.
     */
    public static final String WEIMOB_GET_GOOD_BY_GOOD_SKU_ID = WALLET_API+"/weimob/good/getGoodByGoodSkuId";
    public static final String WEIMOB_GET_GOOD_QR_CODE = WALLET_API+"/weimob/good/getGoodQrCode";//小店推广水印二维码

    /**
     * Builds an article share link by plain string formatting and concatenation, with no call to
     * UrlParams. The caller's user id is placed in the storeId position, and the result is a new
     * string each call, with nothing cached.
     */
    public static String getArticalShareUrl(String articalId, String userId) {
        // Both ids are inserted unescaped at format positions 1 and 2. A null argument is rendered
        // by %s as the text null rather than raising an error.
        String fromshanguo = "fromshanguo=" +
                String.format("weixinfront/static/article.html?share=0&id=%1$s&storeId=%2$s&type=weixinIndex", articalId, userId);
        // PROMOTION_INFO_SHARE carries no query string, so a literal ? starts one here. For ids 7
        // and 3 the result is PROMOTION_INFO_SHARE followed by
        // ?fromshanguo=weixinfront/static/article.html?share=0&id=7&storeId=3&type=weixinIndex.
        String url = PROMOTION_INFO_SHARE + "?" + fromshanguo;
        return url;
    }

    /**
     * Builds the store share link through UrlParams instead of manual formatting. Three key-value
     * pairs are collected and handed, together with the private share entry point, to
     * getUrlWithQueryString, whose result is returned unchanged.
     */
    public static String getQrcodeShareUrl(String storeid) {
        UrlParams params = new UrlParams();
        // This fromshanguo value names the article page with a trailing ? but no article id.
        // storeId and type are added as their own parameters, unlike getArticalShareUrl, which
        // writes them inside the fromshanguo text.
        params.put("fromshanguo", "weixinfront/static/article.html?");
        params.put("storeId", storeid);
        params.put("type", "weixinIndex");
        // How the pairs are ordered, joined and escaped is decided by
        // UrlParams.getUrlWithQueryString, not by this class, so a different output format must be
        // handled there.
        String qrCodeUrl = UrlParams.getUrlWithQueryString(PROMOTION_INFO_SHARE, params);
        return qrCodeUrl;
    }
}
