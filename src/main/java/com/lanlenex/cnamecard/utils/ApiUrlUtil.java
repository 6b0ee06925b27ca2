/*
 * Collects the server endpoint URLs the app calls. Each one appends a fixed path, usually with a
 * "?cmd=" query, to one of three ConfigUtil bases: HOSTURL for card, account, wallet and register
 * paths, HOSTURLSHOP for shop, order and merchant paths, and HOSTURLCHATE for chat, group,
 * red-packet and moments paths. Endpoints appear both as static fields, computed once when the
 * class is initialized, and as no-argument static methods that concatenate on every call. Callers
 * add any further parameters themselves. Because most URLs already carry a query, those parameters
 * start with '&', as getParams produces.
 */
package com.lanlenex.cnamecard.utils;

/**
 * Holds only static members, so callers use it as ApiUrlUtil.NAME or ApiUrlUtil.method() and never
 * need an instance.
 */
public class ApiUrlUtil {


    //微信--支付（同步跳转）后台通知
    public static final String WECHAT_PAY_MARKET_RESULT_NOTIFY = ConfigUtil.HOSTURL + "/api/v2/wXPayApi";
    //阿里支付--后台通知
    public static final String ALIPAY_MARKET_PAY_RESULT_NOTIFY = ConfigUtil.HOSTURL + "/api/v2/aliPayApi";

    /**
     * This field and the next three are not final. Any code can reassign them, and readers get
     * whatever value was stored last.
     */
    public static String HOME_MINE = ConfigUtil.HOSTURLSHOP + "/api/v2/userCenterApi?cmd=getUserCenterPageMo"; //获取购物个人中心所有信息
    /**
     * Unlike its shop-host neighbours, this one is built on HOSTURL. It asks userApi for the
     * user's own profile data.
     */
    public static String HOME_MINE_USER_INFO = ConfigUtil.HOSTURL + "/api/v2/userApi?cmd=getUserInfo"; //获取个人资料
    /**
     * Goes to the same merchantApi service as MERCHANT_API_URL, with the getMerchantStatus command
     * already fixed in the query.
     */
    public static String HOME_MINE_STATUS = ConfigUtil.HOSTURLSHOP + "/api/v2/merchantApi?cmd=getMerchantStatus"; //获取商家状态
    /**
     * Adds a merchant application through merchantApi's saveAdd command. The value is reassignable
     * because the field is not final.
     */
    public static String APPLY_BUSINESS = ConfigUtil.HOSTURLSHOP + "/api/v2/merchantApi?cmd=saveAdd";
    /**
     * A bare service URL with no query string. A caller must append "?cmd=..." itself, using '?'
     * rather than '&' because no query exists yet.
     */
    public static final String MERCHANT_API_URL = ConfigUtil.HOSTURLSHOP + "/api/v2/merchantApi";
    /**
     * A bare cartApi URL. getAddShopCart and getMallMainTabMessage return this same base plus
     * their own "?cmd=" suffix.
     */
    public static final String CART_API_PATH = ConfigUtil.HOSTURLSHOP + "/api/v2/cartApi";
    /**
     * A bare orderApi URL. Appending "?cmd=getMain" gives exactly the string that
     * getOrderCenterList returns.
     */
    public static final String ORDER_API_PATH = ConfigUtil.HOSTURLSHOP + "/api/v2/orderApi";

    //添加银行卡
    public static final String BANK_CARD_ADD = ConfigUtil.HOSTURLSHOP + "/api/v2/bankCardApi?cmd=add";
    //收货自提地址
    public static final String DELIVERY_ADDRESS = ConfigUtil.HOSTURLSHOP + "/api/v2/deliveryInfoApi";

    //管理的信息
    public static final String MERCHANT_MANAGE_DETAIL = ConfigUtil.HOSTURLSHOP + "/api/v2/merchantApi?cmd=getMerchantManageDetail";
    //商户钱包首页数据
    public static final String CAPITAL_FLOW = ConfigUtil.HOSTURLSHOP + "/api/v2/walletApi?cmd=GetMain";

    //请求产品管理商品列表
    public static final String GET_PRODUCT_LIST = ConfigUtil.HOSTURLSHOP + "/api/v2/merchantApi?cmd=getProductList";
    //下架 （已获得的，上架中）
    public static final String GET_OBTAINED = ConfigUtil.HOSTURLSHOP + "/api/v2/merchantApi?cmd=soldOut";
    //批量上架
    public static final String GET_SHELF = ConfigUtil.HOSTURLSHOP + "/api/v2/merchantApi?cmd=groundingApply";
    //获取发布商品一级分类列表url
    public static final String MALL_PRODUCT_API = ConfigUtil.HOSTURLSHOP + "/api/v2/productCategoryApi";
    //获取发布商品信息编辑
    public static final String GET_PUBLISH_GOODS_EDIT = ConfigUtil.HOSTURLSHOP + "/merchant/shop/product/productEditor?cmd=edit";
    //信息编辑商品参数url
    public static final String GET_PUBLISH_GOODS_EDIT_ITEM = ConfigUtil.HOSTURLSHOP + "/api/v2/productApi?cmd=getProductCategoryItems";
    //信息编辑三级分类URL
    public static final String GET_PUBLISH_GOODS_EDIT_THREE = ConfigUtil.HOSTURLSHOP + "/api/v2/productApi?cmd=getProductCategory";
    //保存商品编辑后
    public static final String GET_PUBLISH_GOODS_EDIT_SAVA = ConfigUtil.HOSTURLSHOP + "/merchant/shop/product/productEditor?cmd=saveEdit";
    //保存商品
    public static final String GET_PUBLISH_GOODS_ADD_SAVA = ConfigUtil.HOSTURLSHOP + "/merchant/shop/product/productEditor?cmd=saveAdd";

    /*****************微聊*****************/
    public static final String SEND_MSG = ConfigUtil.HOSTURLSHOP + "/api/v2/guestbookApi?cmd=sendMsg";//发送微聊
    /**
     * Fetches the merchant detail page through merchantApi on the shop host, the same service
     * SEND_MSG's neighbours use for merchant data.
     */
    public static final String STORE_INFORMATION = ConfigUtil.HOSTURLSHOP + "/api/v2/merchantApi?cmd=getMerchantInformationDetail";//商家详情

    /**
     * Lists focused products (getMain). The next field edits many focus entries at once, and
     * PRODUCT_CANCELLATION and getCollection change a single one.
     */
    public static final String GOODS_FOUS = ConfigUtil.HOSTURLSHOP + "/api/v2/productFocusApi?cmd=getMain";//商品关注
    /**
     * A batch variant on the same productFocusApi service. The affected product ids go in the
     * request parameters the caller supplies.
     */
    public static final String BATCH_CHANGE_FAV = ConfigUtil.HOSTURLSHOP + "/api/v2/productFocusApi?cmd=batchChangeFav";//批量修改商品关注

    /**
     * Lists followed merchants through merchantFollowApi getMain. SHOP_CANCELLATION and
     * getAttentionMessage toggle a single follow on the same service.
     */
    public static final String MERCHANT_FOLLOW = ConfigUtil.HOSTURLSHOP + "/api/v2/merchantFollowApi?cmd=getMain";//商家关注
    /**
     * Changes many merchant follows in one request, the batch counterpart of the single
     * changeFocus command.
     */
    public static final String MERCHANT_FOLLOW_FAV = ConfigUtil.HOSTURLSHOP + "/api/v2/merchantFollowApi?cmd=batchChangeFocus";//批量修改商家关注

    //商品属性获取
    public static final String ATTRIBUTE_COMBINATION = ConfigUtil.HOSTURLSHOP + "/api/v2/productApi?cmd=getProductCategoryItems";
    //获取历史记录列表
    public static final String SEARCHHISTORYLIST = ConfigUtil.HOSTURLSHOP + "/api/v2/searchWordApi?cmd=getMain";
    //进行实时搜索
    public static final String SEARCHPRODUCT = ConfigUtil.HOSTURLSHOP + "/api/v2/productApi?cmd=searchProduct";
    //添加历史记录
    public static final String ADDHISTORY = ConfigUtil.HOSTURLSHOP + "/api/v2/searchWordApi?cmd=saveAdd";
    //删除历史记录
    public static final String DELETEHISTORY = ConfigUtil.HOSTURLSHOP + "/api/v2/searchWordApi?cmd=deleteByPid";

    //取消商品关注
    public static final String PRODUCT_CANCELLATION = ConfigUtil.HOSTURLSHOP + "/api/v2/productFocusApi?cmd=changeFav";
    //取消商家关注
    public static final String SHOP_CANCELLATION = ConfigUtil.HOSTURLSHOP + "/api/v2/merchantFollowApi?cmd=changeFocus";
    //获取未通过商家的申请信息链接
    public static final String FAILED_DATA = ConfigUtil.HOSTURLSHOP + "/api/v2/merchantApi?cmd=getIsNotPassMerchantApplyDetails";



    /*****************畅推*****************/

    /***
     *用户中心－个人中心
     ***/
    //充值
    public static final String USER_WALLET_ALI_PAY = ConfigUtil.HOSTURL+"/api/v2/userWalletApi?cmd=recharge";

    /***
     ********************************** 朋友圈接口  *********************************************
     ***/
    //获取朋友圈列表
    public static final String DIARY_RECORD_MOMENT = ConfigUtil.HOSTURL + "/api/v2/recordMomentApi?cmd=main";
    //点赞和评论
    public static final String LIKE_COMMENT = ConfigUtil.HOSTURL + "/api/v2/recordMomentApi?cmd=interactMoment";
    //置顶
    public static final String STICKY_COMMENT = ConfigUtil.HOSTURL + "/api/v2/recordMomentApi?cmd=sticky";
    //删除朋友圈
    public static final String DIARY_DELETE_COMMENT = ConfigUtil.HOSTURL + "/api/v2/recordMomentApi?cmd=deleteMoment";
    //VIP商城订单列表
    public static final String VIP_SHOP_ORDER_LIST = ConfigUtil.HOSTURL + "/accounts/market/shopOrder/shopOrderList";
    //取消朋友圈点赞/评论
    public static final String CANCEL_INTERACT_MOMENT = ConfigUtil.HOSTURL + "/api/v2/recordMomentApi?cmd=cancelInteractMoment";
    //取消朋友圈置顶
    public static final String STICKY_COMMENT_UNPIN = ConfigUtil.HOSTURL + "/api/v2/recordMomentApi?cmd=cancelSticky";

    //API绑定
    public static final String API_BIND = ConfigUtil.HOSTURL + "/api/v2/userApikeyApi?cmd=addUserApikey";
    //获取APIKey列表
    public static final String USER_API_KEY_LIST = ConfigUtil.HOSTURL + "/api/v2/userApikeyApi?cmd=myList";
    //Api详情
    public static final String APIKEY_DETAIL = ConfigUtil.HOSTURL + "/api/v2/userApikeyApi?cmd=apikeyDetail";
    //获取币币兑换信息
    public static final String FUNDSEXCHANGEAPI = ConfigUtil.HOSTURL + "/api/v2/fundsExchangeApi?cmd=getMsg";
    //币币兑换申请
    public static final String FUNDSEXCHANGEAPI_APPLICATION = ConfigUtil.HOSTURL + "/api/v2/fundsExchangeApi?cmd=exchange";
    //币币兑换列表
    public static final String FUNDSEXCHANGEAPI_LIST = ConfigUtil.HOSTURL + "/api/v2/fundsExchangeApi?cmd=myList";
    //获取支付宝绑定银行卡URL
    public static final String ALIPAYBANKCARDAPI = ConfigUtil.HOSTURL + "/api/v2/bankCardApi?cmd=list";
    //绑定支付宝
    public static final String BINDALIPAY = ConfigUtil.HOSTURL + "/api/v2/bankCardApi?cmd=bindAlipay";
    //取消支付宝绑定（删除支付宝）
    public static final String DELETE_BINDALIPAY = ConfigUtil.HOSTURL + "/api/v2/bankCardApi?cmd=deleteBind";
    //获取币币兑换详情
    public static final String EXCHANGEDETAIL = ConfigUtil.HOSTURL + "/api/v2/fundsExchangeApi?cmd=exchangeDetail";
    //获取线下转帐信息
    public static final String TRANSFERDETAILAPIGETMAIN = ConfigUtil.HOSTURL + "/api/v2/transferDetailApi?cmd=getMain";
    //进行线下转帐
    public static final String TRANSFERDETAILAPISAVEADD = ConfigUtil.HOSTURL + "/api/v2/transferDetailApi?cmd=saveAdd";
    //线下转账记录
    public static final String TRANSFERDETAILAPI_LIST = ConfigUtil.HOSTURL + "/api/v2/transferDetailApi?cmd=list";
    //检查线下转账的通行证id是否正确
    public static final String TRANSFERDETAILAPI_CHECKACCOUNT = ConfigUtil.HOSTURL + "/api/v2/transferDetailApi?cmd=checkAccount";

    //线下转账明细列表
    public static final String TRANSFER_DETAIL_LIST = ConfigUtil.HOSTURL+"/accounts/market/finance/transferDetailList";
    //删除API——key
    public static final String DELUSERAPIKEY = ConfigUtil.HOSTURL + "/api/v2/userApikeyApi?cmd=delUserApikey";

    //账单接口
    public static final String BILLINFO = ConfigUtil.HOSTURL + "/api/v2/transferItemApi?cmd=getTransferType";
    /**
     * Pairs with BILLINFO on the same transferItemApi. BILLINFO fetches the transfer types, and
     * this one fetches the transfer items.
     */
    public static final String BILLINFO_TRANSFERITEM=ConfigUtil.HOSTURL + "/api/v2/transferItemApi?cmd=getTransferItem";

    //获取我的手机号码
    public static final String GET_MY_MOBILE = ConfigUtil.HOSTURL + "/accounts/market/user/userSecurityAjax?cmd=getMyMobile";

    //主页信息URL
    public static final String GET_INDEX_MAIN = ConfigUtil.HOSTURL + "/api/v2/indexApi?cmd=getMain";



    /***
     * 注册
     ***/
    //注册获取信息
    public static String getRegisterInfoMain() {
        // Starts the registration group. These methods only build URLs, and any order among main,
        // checkFromUser, SMS and save is kept by the callers, not here.
        return ConfigUtil.HOSTURL + "/api/v2/registerApi?cmd=main";
    }

    //校验邀请人信息URL
    public static String checkFromUser() {
        // Checks the inviting user during registration through registerApi's checkFromUser command
        // on HOSTURL.
        return ConfigUtil.HOSTURL + "/api/v2/registerApi?cmd=checkFromUser";
    }

    //发送注册信息验证码URL
    public static String sendRegisterSms() {
        // Uses smsFreeApi with addGeneralCode, unlike getLoginSmsCode, which calls generalCode on
        // the same service, and sendSmsCode, which calls smsOnlineApi.
        return ConfigUtil.HOSTURL + "/api/v2/smsFreeApi?cmd=addGeneralCode";
    }

    //验证注册信息中的验证码URL
    public static String checkSms() {
        // Verifies the registration SMS code on registerApi, not on the smsFreeApi service that
        // sent it.
        return ConfigUtil.HOSTURL + "/api/v2/registerApi?cmd=checkSms";
    }

    //保存注册信息URL
    public static String saveRegister() {
        // Submits the finished registration through registerApi's saveRegister command.
        return ConfigUtil.HOSTURL + "/api/v2/registerApi?cmd=saveRegister";
    }

    /***
     * 登陆
     ***/
    //修改密码URL
    public static String modifyPwd() {
        // Lies outside /api/v2: the path is /findPsw, with the password changed by mobile SMS
        // through the modifyPswByMobileSms command.
        return ConfigUtil.HOSTURL + "/findPsw?cmd=modifyPswByMobileSms";
    }

    //登录信息URL
    public static String login() {
        // The login endpoint is /signin on HOSTURL, again outside the /api/v2 tree the
        // neighbouring methods use.
        return ConfigUtil.HOSTURL + "/signin?cmd=login";
    }

    //获取用户实名认证信息URL
    public static String getRealAuth() {
        // Returns the same string as getAuthenticationUrl, so either method reaches indexApi's
        // getRealAuth command.
        return ConfigUtil.HOSTURL + "/api/v2/indexApi?cmd=getRealAuth";
    }

    //保存用户实名认证信息URL
    public static String saveRealAuth() {
        // Saves real-name data with indexApi's realAuth command. buildRealIdentItyPay calls a
        // further command on the same service.
        return ConfigUtil.HOSTURL + "/api/v2/indexApi?cmd=realAuth";
    }

    //发送登录验证码URL
    public static String getLoginSmsCode() {
        // Login codes go through smsFreeApi generalCode, while registration codes use
        // addGeneralCode.
        return ConfigUtil.HOSTURL + "/api/v2/smsFreeApi?cmd=generalCode";
    }

    //获取用户余额信息URL
    public static String getBalanceMoney() {
        // Reads the wallet balance from userWalletApi, the same service USER_WALLET_ALI_PAY uses
        // for recharge.
        return ConfigUtil.HOSTURL + "/api/v2/userWalletApi?cmd=getMoney";
    }

    //发送验证码URL
    public static String sendSmsCode() {
        // Gives the same URL as getSmsOnlineUrl, smsOnlineApi with sendSmsCode, on every call.
        return ConfigUtil.HOSTURL + "/api/v2/smsOnlineApi?cmd=sendSmsCode";
    }

    //实名认证地址
    public static String buildRealIdentItyPay() {
        // Part of the real-name flow on indexApi, with the buildRealIdentItyPay command.
        return ConfigUtil.HOSTURL + "/api/v2/indexApi?cmd=buildRealIdentItyPay";
    }

    /*****************微名片*****************/
    //修改微名片
    public static String getBusinessCard() {
        // Goes by the query, not the name: this returns the editBusinessCard command, which
        // modifies the card.
        return ConfigUtil.HOSTURL + "/api/v2/businessCardApi?cmd=editBusinessCard";
    }

    //获取名片必填信息
    public static String editBusinessCard() {
        // Returns the getCardRequiredDetail command, which fetches the card's required fields,
        // even though the method is named editBusinessCard.
        return ConfigUtil.HOSTURL + "/api/v2/businessCardApi?cmd=getCardRequiredDetail";
    }

    //获取全部行业
    public static String getAllrade() {
        // Same cmd value as getAllradeOffline, but sent to businessCardApi rather than
        // industryApi, so the two reach different services.
        return ConfigUtil.HOSTURL + "/api/v2/businessCardApi?cmd=getAllrade";
    }

    //获取全部行业
    public static String getAllradeOffline() {
        // Asks industryApi for the industry list, using the same cmd spelling as getAllrade.
        return ConfigUtil.HOSTURL + "/api/v2/industryApi?cmd=getAllrade";
    }

    //个人信息
    public static String updateProfile() {
        // Writes profile data with updateUserDataBase. getUserDataBase reads it back through the
        // same indexApi service.
        return ConfigUtil.HOSTURL + "/api/v2/indexApi?cmd=updateUserDataBase";
    }

    //摇一摇
    public static String getShakeUrl() {
        // The shake feature runs on businessCardApi's shake command.
        return ConfigUtil.HOSTURL + "/api/v2/businessCardApi?cmd=shake";
    }

    //名片申换
    public static String getCardSwapUrl() {
        // Card exchange requests use cardSwapApi swapApply. getNotReadUrl queries unread items on
        // the same service.
        return ConfigUtil.HOSTURL + "/api/v2/cardSwapApi?cmd=swapApply";
    }

    //提现记录
    public static String getWithdrawalsRecordUrl() {
        // Lists withdrawal records from drawMoneyApi with cmd=list.
        return ConfigUtil.HOSTURL + "/api/v2/drawMoneyApi?cmd=list";
    }

    //认证
    public static String getAuthenticationUrl() {
        // Identical to getRealAuth, indexApi with getRealAuth.
        return ConfigUtil.HOSTURL + "/api/v2/indexApi?cmd=getRealAuth";
    }

    //银行卡认证
    public static String getBankcardAuthUrl() {
        // Bank-card verification is another indexApi command, bankcardAuth.
        return ConfigUtil.HOSTURL + "/api/v2/indexApi?cmd=bankcardAuth";
    }

    //VIP商城保存订单
    public static String getVipShopApiUrl() {
        // Saves a VIP shop order through shopApi on HOSTURL, not the shop host.
        // VIP_SHOP_ORDER_LIST reads orders from an /accounts/market path instead.
        return ConfigUtil.HOSTURL + "/api/v2/shopApi?cmd=saveOrder";
    }

    //展示用
    public static String getBusinessCardAutobiography() {
        // The read counterpart of editBusinessCardAutobiography. Both use businessCardApi and
        // differ only in the cmd value.
        return ConfigUtil.HOSTURL + "/api/v2/businessCardApi?cmd=getBusinessCardAutobiography";
    }

    //安全中心
    public static String getSecurityApiUrl() {
        // Opens the security centre. getSaveAdvancedUrl, getChangeAdvancedUrl and
        // getRetrieveAdvancedUrl send commands to the same securityApi.
        return ConfigUtil.HOSTURL + "/api/v2/securityApi?cmd=main";
    }

    //编辑用
    public static String editBusinessCardAutobiography() {
        // Writes the card autobiography that getBusinessCardAutobiography reads.
        return ConfigUtil.HOSTURL + "/api/v2/businessCardApi?cmd=editBusinessCardAutobiography";
    }

    //文件上传
    public static String uploadFile() {
        // A bare fileApi URL without cmd, so any query is up to the caller. uploadShopFile has the
        // same path on the shop host.
        return ConfigUtil.HOSTURL + "/api/v2/fileApi";
    }

    //保存用户支付密码及安全问题/答案URL
    public static String getSaveAdvancedUrl() {
        // Sets the payment password together with the security question and answer, with
        // securityApi's saveAdvanced command.
        return ConfigUtil.HOSTURL + "/api/v2/securityApi?cmd=saveAdvanced";
    }

    //修改用户理财密码URL
    public static String getChangeAdvancedUrl() {
        // Changes the financial password on securityApi (changeAdvanced).
        return ConfigUtil.HOSTURL + "/api/v2/securityApi?cmd=changeAdvanced";
    }

    //找回理财密码URL
    public static String getRetrieveAdvancedUrl() {
        // Recovers the financial password through securityApi's retrieveAdvanced command.
        return ConfigUtil.HOSTURL + "/api/v2/securityApi?cmd=retrieveAdvanced";
    }

    //阅读文章
    public static String getReadArticleUrl() {
        // Marks or fetches an article read through articleApi's readArticle command.
        return ConfigUtil.HOSTURL + "/api/v2/articleApi?cmd=readArticle";
    }

    //名片未读
    public static String getNotReadUrl() {
        // Counts unread card items on cardSwapApi (getNotRead).
        return ConfigUtil.HOSTURL + "/api/v2/cardSwapApi?cmd=getNotRead";
    }

    //短信接口
    public static String getSmsOnlineUrl() {
        // Returns the same string as sendSmsCode.
        return ConfigUtil.HOSTURL + "/api/v2/smsOnlineApi?cmd=sendSmsCode";
    }

    /*****************订单*****************/
    //全部订单、待付款、待发货、待收货、已完成、退货原因
    public static String getOrderCenterList() {
        // Equals ORDER_API_PATH + "?cmd=getMain". One endpoint serves every order tab, so the tab
        // is chosen by the parameters the caller adds.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/orderApi?cmd=getMain";
    }

    //订单详情
    public static String getOrderCenterDetail() {
        // Order detail uses a separate orderDetailApi service, though its cmd is again getMain.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/orderDetailApi?cmd=getMain";
    }

    //商家订单、废弃订单、未处理订单、待收款、待发货、待收货、退货/款、订单评价
    public static String getMerchantOrderList() {
        // Equals MERCHANT_API_URL + "?cmd=getMain". All merchant order tabs share it and are told
        // apart by the caller's parameters.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/merchantApi?cmd=getMain";
    }

    //商家订单详情 url
    public static String getMerchantOrderDetails() {
        // Fetches one merchant order's details through merchantApi's getMerchantOrderDetails
        // command.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/merchantApi?cmd=getMerchantOrderDetails";
    }

    //关闭订单
    public static String closeOrder() {
        // The cmd sent is appealCloseOrder, on orderApi.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/orderApi?cmd=appealCloseOrder";
    }

    //审核（不通过原因）
    public static String notPassCheck() {
        // Rejects a return through a /merchant/shop page handler, not /api/v2. passCheck uses the
        // same handler for approval.
        return ConfigUtil.HOSTURLSHOP + "/merchant/shop/orderTurnback/orderTurnbackHandle?cmd=notPassCheck";
    }

    //审核（通过并退款）
    public static String passCheck() {
        // Approves a return and refunds it through orderTurnbackHandle's passCheck command.
        return ConfigUtil.HOSTURLSHOP + "/merchant/shop/orderTurnback/orderTurnbackHandle?cmd=passCheck";
    }

    //确认签收（已经退款）
    public static String confirmSignReceive() {
        // Confirms receipt of returned goods on the merchant orderHandle path.
        return ConfigUtil.HOSTURLSHOP + "/merchant/shop/order/orderHandle?cmd=confirmSignReceive";
    }

    //获得退货订单的详情
    public static String getTurnBackOrderDetails() {
        // Return-order details come from orderApi, not from the orderTurnbackHandle path the
        // approval methods use.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/orderApi?cmd=getTurnBackOrderDetails";
    }

    //确认发货、订单发货
    public static String shipmentsOrder() {
        // Ships an order through the merchant orderAjax path rather than orderApi.
        return ConfigUtil.HOSTURLSHOP + "/merchant/shop/order/orderAjax?cmd=shipmentsOrder";
    }

    //取消订单
    public static String cancelOrderByUser() {
        // A buyer cancels an order through orderApi's cancelOrderByUser command.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/orderApi?cmd=cancelOrderByUser";
    }

    //确认收货
    public static String confirmReceiptGoods() {
        // A buyer confirms receipt through orderApi's confirmReceiptGoods command.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/orderApi?cmd=confirmReceiptGoods";
    }

    //提醒发货
    public static String remindShip() {
        // Sends a shipping reminder through noticeMsgApi, not orderApi.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/noticeMsgApi?cmd=remindShip";
    }

    //获得已完成的订单列表信息 "未评价订单/已评价订单"的 url
    public static String getNeedCommentList() {
        // The cmd value starts with a capital G and is sent exactly as written. Both the commented
        // and uncommented lists come from this one endpoint.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/productCommentApi?cmd=GetNeedCommentList";
    }

    //发表评论
    public static String saveProductComment() {
        // Posts a product review with productCommentApi's saveAdd command.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/productCommentApi?cmd=saveAdd";
    }

    //申请退货 或 退款
    public static String sendFeedback() {
        // One command, sendFeedback, covers both return and refund requests.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/orderApi?cmd=sendFeedback";
    }

    //名片详情
    public static String getCartDetail() {
        // Built on HOSTURL, not the shop host, because it reads businessCardApi's cardDetail.
        return ConfigUtil.HOSTURL + "/api/v2/businessCardApi?cmd=cardDetail";
    }

    /*****************商品*****************/
    //商品详情
    public static String getCommodityDetail() {
        // Product detail uses productDetailApi getMain. The next three methods call other commands
        // on the same service or on productCommentApi.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/productDetailApi?cmd=getMain";
    }

    //商品评论
    public static String getEvaluationList() {
        // Reviews come from productCommentApi getProductCommentTab, not from productDetailApi.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/productCommentApi?cmd=getProductCommentTab";
    }

    //商品参数
    public static String getParameter() {
        // Product parameters come from productDetailApi's getProductContentMo command.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/productDetailApi?cmd=getProductContentMo";
    }

    //商品属性
    public static String getCommodityAttribute() {
        // Attributes come from productDetailApi getProductAttr, which differs from
        // ATTRIBUTE_COMBINATION, the productApi getProductCategoryItems URL.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/productDetailApi?cmd=getProductAttr";
    }

    //商品加入购物车
    public static String getAddShopCart() {
        // Equals CART_API_PATH + "?cmd=PutProduct2Cart".
        return ConfigUtil.HOSTURLSHOP + "/api/v2/cartApi?cmd=PutProduct2Cart";
    }

    //商品立即购买
    public static String getCreateOrder() {
        // Buy-now creates the order directly with quickCreateOrder on orderApi.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/orderApi?cmd=quickCreateOrder";
    }

    //收藏商品
    public static String getCollection() {
        // Gives the same URL as PRODUCT_CANCELLATION, so adding and removing a product focus share
        // one changeFav command.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/productFocusApi?cmd=changeFav";
    }

    /*****************微商城*****************/
    public static String getShopMain() {
        // The shop storefront uses merchantBasicApi. This method and the next three differ only in
        // cmd: getMain, getSelection, getProduct and getCategory.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/merchantBasicApi?cmd=getMain";
    }

    /**
     * Selected listings come from merchantBasicApi's getSelection command.
     */
    public static String getShopMainList() {
        return ConfigUtil.HOSTURLSHOP + "/api/v2/merchantBasicApi?cmd=getSelection";
    }

    /**
     * A shop's product list comes from merchantBasicApi's getProduct command.
     */
    public static String getShopCommodityList() {
        return ConfigUtil.HOSTURLSHOP + "/api/v2/merchantBasicApi?cmd=getProduct";
    }

    /**
     * A shop's category list comes from merchantBasicApi's getCategory command.
     */
    public static String getShopClassifyList() {
        return ConfigUtil.HOSTURLSHOP + "/api/v2/merchantBasicApi?cmd=getCategory";
    }

    /*****************消息*****************/
    //获取购物车数量
    public static String getMallMainTabMessage() {
        // Equals CART_API_PATH + "?cmd=GetCartAmount", the cart count for the tab badge.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/cartApi?cmd=GetCartAmount";
    }

    /**
     * Has the same path and cmd as GET_INDEX_MAIN, but on HOSTURLSHOP instead of HOSTURL, so the
     * two reach different hosts.
     */
    public static String getMallMainMessage() {
        return ConfigUtil.HOSTURLSHOP + "/api/v2/indexApi?cmd=getMain";
    }

    /*****************关注*****************/
    //关注
    public static String getAttentionMessage() {
        // Identical to SHOP_CANCELLATION, a single changeFocus on merchantFollowApi.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/merchantFollowApi?cmd=changeFocus";
    }

    //信息
    public static String getSystemMessage() {
        // The message list comes from guestbookApi, the same service SEND_MSG posts to.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/guestbookApi?cmd=msgList";
    }

    //名片记录
    public static String saveVCardInfo() {
        // Saves a scanned card record. The next three methods list, fetch and batch-delete records
        // on the same cardDistinguishApi.
        return ConfigUtil.HOSTURL + "/api/v2/cardDistinguishApi?cmd=saveCardDistinguish";
    }

    /**
     * Lists the saved scanned-card records from cardDistinguishApi.
     */
    public static String getScanCardList() {
        return ConfigUtil.HOSTURL + "/api/v2/cardDistinguishApi?cmd=getCardDistinguishList";
    }

    /**
     * Fetches one scanned-card record through cardDistinguishApi's getCardDistinguish command.
     */
    public static String getScanCardDetail() {
        return ConfigUtil.HOSTURL + "/api/v2/cardDistinguishApi?cmd=getCardDistinguish";
    }

    /**
     * batchDelete removes several records in one request, with their ids in the caller's
     * parameters.
     */
    public static String deleteDistinguishCard() {
        return ConfigUtil.HOSTURL + "/api/v2/cardDistinguishApi?cmd=batchDelete";
    }


    /****************** 微商城 *********************/
    //购买记录
    public static String getPurchaseHistory() {
        // Lies in the shop group but uses HOSTURL with userApi orderList.
        return ConfigUtil.HOSTURL + "/api/v2/userApi?cmd=orderList";
    }

    //文件上传
    public static String uploadShopFile() {
        // The same bare /api/v2/fileApi path as uploadFile, on the shop host.
        return ConfigUtil.HOSTURLSHOP + "/api/v2/fileApi";
    }

    /*****************聊天*****************/
    //    获取用户详细信息
    public static String getUserInfoDetail() {
        // The chat host uses /api/v1 paths. This one goes through noSessionUserApi, unlike
        // getUserInfoVo, which uses userApi.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/noSessionUserApi?cmd=getUserInfoDetail";
    }

    //获取群详细信息
    public static String getGroupDetail() {
        // Fetches group details from groupApi's getGroupDetail command on the chat host.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/groupApi?cmd=getGroupDetail";
    }

    //消息撤回
    public static String backout() {
        // Recalls a message through msgApi's backout command.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/msgApi?cmd=backout";
    }

    //获取好友列表
    public static String getFriends() {
        // Lists friends from friendApi on the chat host.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/friendApi?cmd=getFriends";
    }

    //获取我的群列表
    public static String getGroupsByPassportID() {
        // The list of groups is looked up by passport ID, which the caller passes as a parameter.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/groupApi?cmd=getGroupsByPassportID";
    }

    //查询该群的用户
    public static String getGroupUsers() {
        // Lists a group's members through groupApi's getGroupUsers command.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/groupApi?cmd=getGroupUsers";
    }

    //用户退群
    public static String quitGroup() {
        // Leaves a group through groupApi's quitGroup command.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/groupApi?cmd=quitGroup";
    }

    //修改群里的昵称
    public static String editGroupNickName() {
        // The cmd sent is editNickName, not the method name.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/groupApi?cmd=editNickName";
    }

    //编辑群
    public static String editGroupInfo() {
        // Edits group information through groupApi's editGroupInfo command.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/groupApi?cmd=editGroupInfo";
    }

    //踢人
    public static String kickUsers() {
        // Removes members from a group through groupApi's kickUsers command.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/groupApi?cmd=kickUsers";
    }

    //批量邀请好友到群里
    public static String inviteUsersToGroup() {
        // The cmd sent is inviteUsers. The invited users go in the caller's parameters.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/groupApi?cmd=inviteUsers";
    }

    //根据用户的通行证ID获取用户信息
    public static String getUserInfoVo() {
        // Fetches a user's information through userApi's getUserInfoVo command on the chat host.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/userApi?cmd=getUserInfoVo";
    }

    //建群
    public static String createGroup() {
        // Creating a group uses cmd=create on groupApi.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/groupApi?cmd=create";
    }

    //获取消息列表
    public static String getOutlineMsgList() {
        // Offline messages come from msgApi getMsgList.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/msgApi?cmd=getMsgList";
    }

    //加入一个群
    public static String joinGroup() {
        // Joins a group through groupApi's joinGroup command.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/groupApi?cmd=joinGroup";
    }

    //获取名片
    public static String getBusinessCardID() {
        // Sits among the chat methods but uses HOSTURL, fetching a card by passport ID from
        // businessCardApi.
        return ConfigUtil.HOSTURL + "/api/v2/businessCardApi?cmd=businessCardDetailByPassportID";
    }

    //获得我的个人信息
    public static String getUserDataBase() {
        // Reads the profile that updateProfile writes, from indexApi on HOSTURL.
        return ConfigUtil.HOSTURL + "/api/v2/indexApi?cmd=getUserDataBase";
    }
    /*****************畅聊-聊天红包*****************/
    //获取红包支付方式
    public static String getRedBagPayTypeMap() {
        // Red-packet payment options come from redBagApi on the chat host, the service
        // getReadPackget posts to.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/redBagApi?cmd=getRedBagPayTypeMap";
    }

    //支付成功并生成红包
    public static String getReadPackget() {
        // The cmd is createRedBag. The red-packet parameters from getParams() go in the POST's
        // form body.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/redBagApi?cmd=createRedBag";
    }

    //查看红包详情
    public static String checkIsOver() {
        // The cmd is findRedBagDetail, so this returns packet details. checkRedBagIsGainOver is
        // the one that checks whether all shares are taken.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/redBagApi?cmd=findRedBagDetail";
    }

    //查看红包是否领取完
    public static String checkRedBagIsGainOver() {
        // Checks whether a red packet's shares are all claimed, with redBagApi's
        // checkRedBagIsGainOver command.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/redBagApi?cmd=checkRedBagIsGainOver";
    }

    //领取红包
    public static String gainRedBag() {
        // Claims a share with gainRedBag on redBagApi.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/redBagApi?cmd=gainRedBag";
    }

    //获取红包领取列表
    public static String getRedBagGainList() {
        // The claim list lives on a separate redBagGainApi service.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/redBagGainApi?cmd=getRedBagGainList";
    }

    /*************************畅圈**************************/
    //发布朋友圈
    public static String publishMoments() {
        // The moments group uses momentsApi and momentsReplyApi on the chat host. publish posts a
        // new moment.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/momentsApi?cmd=publish";
    }

    //获取评论信息
    public static String getCommentsMsgList() {
        // Fetches the comments of a moment from momentsReplyApi's commentsList command.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/momentsReplyApi?cmd=commentsList";
    }

    //获取畅圈列表
    public static String getCommentsList() {
        // Returns momentsApi cmd=list, the moments feed, despite the name.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/momentsApi?cmd=list";
    }

    //发布评论
    public static String publishReply() {
        // A top-level comment uses reply. A reply to a comment uses replyComments on the same
        // service.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/momentsReplyApi?cmd=reply";
    }

    //回复评论
    public static String replyComments() {
        // Replies to an existing comment through momentsReplyApi's replyComments command.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/momentsReplyApi?cmd=replyComments";
    }

    //删除我的朋友圈
    public static String delMoments() {
        // Deletes the user's own moments through momentsApi's delMoments command.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/momentsApi?cmd=delMoments";
    }

    //点赞
    public static String praise() {
        // Likes a moment with praise. delPraise on the same service removes the like.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/momentsApi?cmd=praise";
    }

    //取消点赞
    public static String delPraise() {
        // Removes a like through momentsApi's delPraise command.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/momentsApi?cmd=delPraise";
    }

    //获取点赞总数
    public static String getMyPraiseCount() {
        // Reads the like count from userApi userDetails on the chat host, not from momentsApi.
        return ConfigUtil.HOSTURLCHATE + "/api/v1/userApi?cmd=userDetails";
    }

    //拼接发红包的请求参数
    public static String getParams(String bagType, String bagMsg, long targetID, String targetName, String targetType, String moneyTotal, String bagTotal, String moneyType, String advancedPassword) {
        // Builds only the parameters of a red-packet request as "&name=value" pairs; the red-packet
        // screens split them into the form body of their POST to getReadPackget(). For example,
        // getParams("1", "hi", 42, "n", "t", "10", "2", "m", "p") is
        // "&BagType=1&BagMsg=hi&TargetID=42&TargetName=n&...&AppName=Android&_isAjax=true".
        // Values are inserted exactly as given. A null argument becomes the text "null", and a
        // value containing '&' would split into extra parameters. AppName and _isAjax are fixed
        // and always come last.
        return "&BagType=" + bagType + "&BagMsg=" + bagMsg + "&TargetID=" + targetID + "&TargetName=" + targetName + "&TargetType=" + targetType + "&MoneyTotal=" + moneyTotal + "&BagTotal=" + bagTotal + "&MoneyType=" + moneyType + "&AdvancedPassword=" + advancedPassword + "&AppName=Android&_isAjax=true";
    }

    /*****************************畅联***********************/
    //畅联名人列表
    public static String getCelebrityList() {
        // The celebrity list comes from celebrityPlaceApi on HOSTURL.
        return ConfigUtil.HOSTURL + "/api/v2/celebrityPlaceApi?cmd=celebrityList";
    }

    /****************同城*******************/
    //获取城市列表
    public static String getCityList() {
        // The city list comes from localCircleApi with cmd=searchList.
        return ConfigUtil.HOSTURL + "/api/v2/localCircleApi?cmd=searchList";
    }

    //获取同城列表
    public static String getTemperature() {
        // Returns the local-circle main feed (localCircleApi main), whatever the method name
        // suggests.
        return ConfigUtil.HOSTURL + "/api/v2/localCircleApi?cmd=main";
    }

    //获取城市关系链
    public static String getCityRelationship() {
        // The city relationship chain comes from the same localCircleApi, with the
        // cityRelationship command.
        return ConfigUtil.HOSTURL + "/api/v2/localCircleApi?cmd=cityRelationship";
    }



    /***********更换皮肤api **********/
    public static String getBackgImgList() {
        // Background images are listed from backgImgApi. Setting one goes through
        // backgImgRecordApi in the next two methods.
        return ConfigUtil.HOSTURL + "/api/v2/backgImgApi?cmd=getBackgImgList";
    }

    //设置微名片背景 url
    public static String settingBackg() {
        // Sets a card background through backgImgRecordApi's settingBackg command.
        return ConfigUtil.HOSTURL + "/api/v2/backgImgRecordApi?cmd=settingBackg";
    }

    //设置我的微名片背景 url
    public static String settingMyBackg() {
        // Uses meSettingBackg, the command for the user's own card, on the same service as
        // settingBackg.
        return ConfigUtil.HOSTURL + "/api/v2/backgImgRecordApi?cmd=meSettingBackg";
    }

    //获取自己的微名片分组信息
    public static String getMyGroup() {
        // myGroup on businessCardGroupApi. businessCardGroupApi() returns the same service without
        // any cmd.
        return ConfigUtil.HOSTURL + "/api/v2/businessCardGroupApi?cmd=myGroup";
    }

    //微名片组api
    public static String businessCardGroupApi() {
        // A bare URL, so callers choose the cmd and must start it with '?'.
        return ConfigUtil.HOSTURL + "/api/v2/businessCardGroupApi";
    }

    public static String userAgreement() {
        // This method and the next three use /api/userApi without the v2 segment the other HOSTURL
        // paths carry.
        return ConfigUtil.HOSTURL + "/api/userApi?cmd=userAgreement";
    }

    //获得所有国家
    public static String getCountrys() {
        // Fetches the list of countries from /api/userApi's GetCountrys command.
        return ConfigUtil.HOSTURL + "/api/userApi?cmd=GetCountrys";
    }
    /*******************************中/繁/英/韩  中英切换********************************/

    //获得语言包
    public static String getLangList() {

        // Fetches the language packs from /api/userApi's getLangList command.
        return ConfigUtil.HOSTURL + "/api/userApi?cmd=getLangList";
    }

    /*******************************全国城市列表********************************/

    public static String getAreaJson() {

        // The nationwide area data comes from userApi getAreaJson.
        return ConfigUtil.HOSTURL + "/api/userApi?cmd=getAreaJson";
    }

    /***
     * app版本更新接口
     * **/
    public static String getAppUpdateInfo() {

        // App update information lives under /api/brood/v1/apply on HOSTURL, a path tree used by
        // no other endpoint here.
        return ConfigUtil.HOSTURL + "/api/brood/v1/apply/applyApi?cmd=update";
    }

}
