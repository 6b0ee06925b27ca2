/*
 * Declares the Retrofit service for the card backend: each method describes one HTTP request, and
 * the response body is parsed into a ResponseBase whose data has the type in the method's return.
 * Most methods share a few endpoint constants and pick the server operation with a cmd query or
 * form value, so several methods hit one URL and differ only in cmd, parameters and expected
 * payload. Calling a method sends nothing; the returned Call runs only when executed or enqueued,
 * and each Call runs once. getCheckVersions instead builds an update-check URL by hand.
 */
package com.mf.protocol;

import com.mf.bean.CardGroupBean;
import com.mf.bean.UnbindBankcardBean;
import com.mf.protocol.main.CommonItemInGroup;
import com.mf.protocol.main.CustomizeGroupItem;
import com.mf.protocol.main.GroupItem;
import com.mf.protocol.main.ImagesInGroupData;
import com.mf.protocol.main.MainPageData;
import com.mf.protocol.main.MusicItem;
import com.mf.protocol.main.PageData;
import com.mf.protocol.main.UserNamecardsRespData;
import com.mf.protocol.main.VipFeeResp;
import com.mf.protocol.main.VipInfoData;
import com.mf.protocol.main.message.MessageBox2;
import com.mf.protocol.main.message.MessageExchange;
import com.mf.protocol.money.BankCardItem;
import com.mf.protocol.money.BankInfo;
import com.mf.protocol.mynamecard.AccessTrendData;
import com.mf.protocol.mynamecard.AutobiographyData;
import com.mf.protocol.mynamecard.CollectMeRespData;
import com.mf.protocol.mynamecard.RecentAccessRespData;
import com.mf.protocol.mynamecard.ReportData;
import com.mf.protocol.personalcenter.BlackPersonItem;
import com.mf.protocol.personalcenter.PersonalCenterData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every request except logout names an absolute URL, either a constant below or an inline literal
 * as in getSaveAdd, and an absolute URL overrides the Retrofit base URL, so only logout depends on
 * the base the Retrofit instance is created with.
 */
public interface NetInterface {

    String TEST_SHOP="https://shop.cardapp.example";

    /**
     * Interface fields are implicitly public static final; ResponseBase keeps code as a String, so
     * matching a response against these ints needs a conversion such as Integer.parseInt, which
     * throws on null or non-numeric text.
     */
    int ADD_FAIL_CODE_NAMECARD_NOT_EXIST = 1002;
    int ADD_FAIL_CODE_NAMECARD_ALREADY_IN_YOUR_LIST = 1003;



    /**
     * Concatenates with no encoding: with cur 12 and h5Version "1.0" the result is ip, then the
     * fixed path, then a query ending AppVersion=12&AppType=2&H5Version=1.0. A null h5Version
     * appears as the text null, and an ip ending in a slash gives a double slash before the path.
     */
    static String getCheckVersions(String ip,int cur,String h5Version){
        return ip + "/api/brood/v1/apply/applyApi?cmd=update&AppVersion="+cur+"&AppType=2&H5Version="+h5Version;
    }
    String LANGUAGE_ENTRY = "https://api.cardapp.example/api/userApi";
    String MEMBER_INFO_ENTRY = "https://api.cardapp.example/api/v2/userApi?cmd=main";
    /**
     * Shared by getMainPageData, getPersonalCenterMain, updateProfile, updatePassword and the
     * previous and next song methods, so only cmd tells the server which action to run;
     * updatePassword alone posts its values as a form body instead of a query string.
     */
    String MAIN_ENTRY = "https://api.cardapp.example/api/v2/indexApi";
    String STORE_ENTRY = "https://api.cardapp.example/api/v2/userApi";

    /**
     * Autobiography read and toggle, another card's detail, preview, the paged card list and its
     * search, deletion and a user's cards all go to this one URL, told apart by cmd.
     */
    String NAME_CARD_ENTRY = "https://api.cardapp.example/api/v2/businessCardApi";
    /**
     * Used by addScanUser, createNamecardGroup and getNamecardGroups.
     */
    String NAME_CARD_GROUP_ENTRY = "https://api.cardapp.example/api/v2/businessCardGroupApi";
    /**
     * Only getMessageBoxs uses this; its paged MessageBox2 payload is the same type
     * getSystemMessages reads from MESSAGE_SYSTEM_ENTRY.
     */
    String MESSAGE_BOX_ENTRY = "https://api.cardapp.example/api/v2/guestbookApi";
    /**
     * collectNamecard sends a CollectType with the card id; getCollectNamecards pages through the
     * collected cards.
     */
    String COLLECT_ENTRY = "https://api.cardapp.example/api/v2/userCollectApi";
    /**
     * Every request on this endpoint sends GroupType alongside cmd, covering group listing,
     * creation, renaming and deletion as well as the image and music items inside groups.
     */
    String GROUP_ENTRY = "https://api.cardapp.example/api/v2/customizeGroupApi";
    /**
     * exchangeNamecard starts a swap from SourceCardID to TargetCardID; accepting and rejecting
     * both identify the request by AutoID, and accepting also needs a GroupID.
     */
    String EXCHANGE_NAME_CARD_ENTRY = "https://api.cardapp.example/api/v2/cardSwapApi";
    String MESSAGE_SYSTEM_ENTRY = "https://api.cardapp.example/api/v2/articleApi";
    /**
     * The three methods here send PageNum and RowsPerPage capitalised, while lists such as
     * getNamecards, getMessageBoxs and getBlackList send pageNum and rowsPerPage; Retrofit sends
     * query names exactly as written, so the casing has to match what each endpoint reads.
     */
    String ACCESS_ME_ENTRY = "https://api.cardapp.example/api/v2/userAccessStatisticsApi";
    /**
     * putBlack2List sends TargetPassportID as a Long while informantUser sends a parameter of the
     * same name as a String; both reach the query as plain text.
     */
    String PUT_BLACK_ENTRY = "https://api.cardapp.example/api/v2/passportBlacklistApi";
    String INFORMANT_ENTRY = "https://api.cardapp.example/api/v2/tipOffApi";
    /**
     * getChangeMoney reads the balance as a Double payload, which is null when data is absent, so
     * it must be checked before unboxing.
     */
    String MONEY_CHANGE_ENTRY = "https://api.cardapp.example/api/v2/userWalletApi";
    /**
     * getBankcardsNotFromTypeEq is the same request as getBankcards without the FromTypeEq
     * parameter; addBankcard carries the SMS code in the query together with the card details.
     */
    String MONEY_BANK_ENTRY = "https://api.cardapp.example/api/v2/bankCardApi";
    String SMS_CODE_ENTRY = "https://api.cardapp.example/api/v2/smsFreeApi";


    String UPLOAD_IMAGE_ENTRY = "https://api.cardapp.example/api/v2/fileApi";

    String VIP_ORDER = "https://api.cardapp.example/api/v2/shopApi?cmd=main";
    /**
     * getVerificationCodeSms takes no arguments, so its request carries only the cmd fixed in this
     * URL.
     */
    String SMS_ON_LINE_ENTRY = "https://api.cardapp.example/api/v2/smsOnlineApi?cmd=sendSmsCode";

    /**
     * The leading slash makes this path replace any path in the base URL, keeping only its scheme
     * and host; the cmd query is fixed in the annotation itself.
     */
    @GET("/accounts/market/logout?cmd=login")
    Call<ResponseBase<String>> logout();

    /**
     * Gson builds the nested VipFeeResp.DataBean type from data; VIP_ORDER already holds the cmd,
     * so the method has no parameters.
     */
    @GET(VIP_ORDER) // Add Vip
    Call<ResponseBase<VipFeeResp.DataBean>> getOrderVip();

    /**
     * An Object payload lets Gson build maps, lists or primitives from data, so callers can rely
     * only on flag, code and message.
     */
    @GET(SMS_ON_LINE_ENTRY)
    Call<ResponseBase<Object>> getVerificationCodeSms();

    @GET(MEMBER_INFO_ENTRY)
    Call<ResponseBase<VipInfoData>> getMyVipInfo();

    /**
     * Same URL and verb as getPersonalCenterMain; the cmd decides the shape of data, and a cmd
     * meant for the other method makes Gson fill the wrong class, leaving unmatched fields at
     * their defaults.
     */
    @GET(MAIN_ENTRY)
    Call<ResponseBase<MainPageData>> getMainPageData(@Query("cmd") String cmd);

    @GET(MAIN_ENTRY)
    Call<ResponseBase<PersonalCenterData>> getPersonalCenterMain(@Query("cmd") String cmd);

    /**
     * The Integer payload is null when data is missing, so unboxing it without a check throws
     * NullPointerException.
     */
    @GET(NAME_CARD_GROUP_ENTRY)
    Call<ResponseBase<Integer>> addScanUser(@Query("cmd") String cmd, @Query("CardID") String cardID);

    /*
     * 修改个人信息
     *
     * @param cmd
     * @param Sex
     * @param HeadImgUrl
     * @param RealName
     * @return
     */

    @GET(MAIN_ENTRY)
    Call<ResponseBase<Object>> updateProfile(@Query("cmd") String cmd, @Query("Sex") String Sex, @Query("HeadImgUrl") String HeadImgUrl, @Query("RealName") String RealName);

    /**
     * 修改登录密码
     *
     * @param cmd
     * @param OldPassword
     * @param NewPassword
     * @param AgainNewPassword
     * @return
     */
    @FormUrlEncoded
    @POST(MAIN_ENTRY)
    Call<ResponseBase<String>> updatePassword(@Field("cmd") String cmd, @Field("OldPassword") String OldPassword, @Field("NewPassword") String NewPassword, @Field("AgainNewPassword") String AgainNewPassword);

    //**************************************个人名片主页*************************************

    //获取自传
    @GET(NAME_CARD_ENTRY)
    Call<ResponseBase<AutobiographyData>> getAutobiograhpy(@Query("cmd") String cmd, @Query("CardID") String CardID);

    @GET(NAME_CARD_ENTRY)
    Call<ResponseBase<AutobiographyData>> getOtherNamecardDetail(
            @Query("cmd") String cmd,
            @Query("CardID") String CardID,
            @Query("type") String type);

    //开关自传
    @GET(NAME_CARD_ENTRY)
    Call<ResponseBase<String>> updateAutobiggraphy(@Query("cmd") String cmd, @Query("CardID") String CardID, @Query("MusicUrl") String MusicUrl);

    //收藏名片
    @GET(COLLECT_ENTRY)
    Call<ResponseBase<Object>> collectNamecard(@Query("cmd") String cmd, @Query("CardID") String CardID, @Query("CollectType") String CollectType);

    //获取名片
    @GET(NAME_CARD_ENTRY)
    Call<ResponseBase<PreviewNamecard>> getPreviewNamecard(@Query("cmd") String cmd, @Query("CardID") String CardID);

    //**************************************上一首和下一首*************************************
    //获取上一首
    @GET(MAIN_ENTRY)
    Call<ResponseBase<CustomizeGroupItem>> getPreviousSong(
            @Query("cmd") String cmd,
            @Query("GroupAutoID") String GroupAutoID,
            @Query("Sort") String Sort
    );

    //获取下一首
    @GET(MAIN_ENTRY)
    Call<ResponseBase<CustomizeGroupItem>> getNextSong(
            @Query("cmd") String cmd,
            @Query("GroupAutoID") String GroupAutoID,
            @Query("Sort") String Sort
    );

    //创建名片夹（修改）
    @GET(NAME_CARD_GROUP_ENTRY)
    Call<ResponseBase<String>> createNamecardGroup(
            @Query("cmd") String cmd,
            @Query("GroupName") String GroupName);

    //获取名片夹
    @GET(NAME_CARD_GROUP_ENTRY)
    Call<ResponseBase<List<CardGroupBean>>> getNamecardGroups(
            @Query("cmd") String cmd,
            @Query("Size") int size
    );

    //名片管理列表
    @GET(NAME_CARD_ENTRY)
    Call<ResponseBase<PageData<Namecard>>> getNamecards(
            @Query("cmd") String cmd,
            @Query("pageNum") int pageNum,
            @Query("rowsPerPage") int rowsPerPage);

    //名片管理列表(查询)
    @GET(NAME_CARD_ENTRY)
    Call<ResponseBase<PageData<Namecard>>> searchNamecard(
            @Query("cmd") String cmd,
            @Query("Content") String Content,
            @Query("pageNum") int pageNum,
            @Query("rowsPerPage") int rowsPerPage);

    //消息列表
    @GET(MESSAGE_BOX_ENTRY)
    Call<ResponseBase<PageData<MessageBox2>>> getMessageBoxs(
            @Query("cmd") String cmd,
            @Query("pageNum") int pageNum,
            @Query("rowsPerPage") int rowsPerPage);

    //删除名片
    @GET(NAME_CARD_ENTRY)
    Call<ResponseBase<Object>> deleteNamecard(
            @Query("cmd") String cmd,
            @Query("CardID") String CardID);

    //用户的名片
    @GET(NAME_CARD_ENTRY)
    Call<ResponseBase<UserNamecardsRespData>> getUserNamecards(
            @Query("cmd") String cmd,
            @Query("TargetPassportID") String TargetPassportID,
            @Query("pageNum") int pageNum,
            @Query("rowsPerPage") int rowsPerPage);

    //接受名片交换
    @GET(EXCHANGE_NAME_CARD_ENTRY)
    Call<ResponseBase<String>> agreenExchangeNamecard(
            @Query("cmd") String cmd,
            @Query("AutoID") String AutoID,
            @Query("GroupID") String GroupID
    );

    //我的名片夹列表
    @GET(GROUP_ENTRY)
    Call<ResponseBase<List<GroupItem>>> getGroupList(
            @Query("cmd") String cmd, @Query("GroupType") int type
    );

    //创建名片夹列表
    @GET(GROUP_ENTRY)
    Call<ResponseBase<Object>> createGroupList(
            @Query("cmd") String cmd,
            @Query("GroupType") int type,
            @Query("GroupName") String GroupName
    );


    //拒绝交换名片
    @GET(EXCHANGE_NAME_CARD_ENTRY)
    Call<ResponseBase<String>> rejectExchangeNamecard(
            @Query("cmd") String cmd,
            @Query("AutoID") String AutoID
    );

    //访问趋势
    @GET(ACCESS_ME_ENTRY)
    Call<ResponseBase<AccessTrendData>> getAccessChartData(
            @Query("cmd") String cmd,
            @Query("CardID") String CardID,
            @Query("Type") int Type,
            @Query("PageNum") int PageNum,
            @Query("RowsPerPage") int RowsPerPage
    );

    //图片分类
    @GET(GROUP_ENTRY)
    Call<ResponseBase<Object>> createImageItem(
            @Query("cmd") String cmd,
            @Query("GroupType") int GroupType,
            @Query("GroupID") String GroupID,
            @Query("fileUrls") String fileUrls
    );

    //图片分类(查询)
    @GET(GROUP_ENTRY)
    Call<ResponseBase<ImagesInGroupData>> getImageGroupItems(
            @Query("cmd") String cmd,
            @Query("GroupType") int GroupType,
            @Query("GroupID") String GroupID,
            @Query("PageNum") int PageNum,
            @Query("RowsPerPage") int RowsPerPage
    );

    //图片分类(删除)
    @GET(GROUP_ENTRY)
    Call<ResponseBase<Object>> deleteImages(
            @Query("cmd") String cmd,
            @Query("GroupType") int GroupType,
            @Query("AutoIDs") String AutoIDs
    );

    //图片分类(移动)
    @GET(GROUP_ENTRY)
    Call<ResponseBase<Object>> moveImages(
            @Query("cmd") String cmd,
            @Query("GroupType") int GroupType,
            @Query("AutoIDs") String AutoIDs,
            @Query("GroupID") String GroupID
    );

    //删除分类(不删除图片)
    @GET(GROUP_ENTRY)
    Call<ResponseBase<Object>> deleteGroupList(
            @Query("cmd") String cmd,
            @Query("GroupType") int GroupType,
            @Query("GroupID") String GroupID
    );

    //图片分类(修改名称)
    @GET(GROUP_ENTRY)
    Call<ResponseBase<Object>> renameGroupNameList(
            @Query("cmd") String cmd,
            @Query("GroupType") int GroupType,
            @Query("GroupID") String GroupID,
            @Query("GroupName") String GroupName
    );

    //音乐列表
    @GET(GROUP_ENTRY)
    Call<ResponseBase<CommonItemInGroup<MusicItem>>> getMusicGroupItems(
            @Query("cmd") String cmd,
            @Query("GroupType") int GroupType,
            @Query("GroupID") String GroupID,
            @Query("PageNum") int PageNum,
            @Query("RowsPerPage") int RowsPerPage
    );

    //最近访客
    @GET(ACCESS_ME_ENTRY)
    Call<ResponseBase<RecentAccessRespData>> getRecentAccess(
            @Query("cmd") String cmd,
            @Query("CardID") String CardID,
            @Query("PageNum") int PageNum,
            @Query("RowsPerPage") int RowsPerPage
    );

    //收藏名片(列表)
    @GET(COLLECT_ENTRY)
    Call<ResponseBase<PageData<Namecard>>> getCollectNamecards(
            @Query("cmd") String cmd,
            @Query("pageNum") int pageNum,
            @Query("rowsPerPage") int rowsPerPage
    );

    //收藏我的
    @GET(ACCESS_ME_ENTRY)
    Call<ResponseBase<CollectMeRespData>> getCollectMeData(
            @Query("cmd") String cmd,
            @Query("CardID") String CardID,
            @Query("PageNum") int PageNum,
            @Query("RowsPerPage") int RowsPerPage
    );

    //交换名片(发起)
    @GET(EXCHANGE_NAME_CARD_ENTRY)
    Call<ResponseBase<Object>> exchangeNamecard(
            @Query("cmd") String cmd,
            @Query("SourceCardID") String SourceCardID,
            @Query("TargetCardID") String TargetCardID
    );

    //交换名片记录
    @GET(EXCHANGE_NAME_CARD_ENTRY)
    Call<ResponseBase<PageData<MessageExchange>>> getExchangeMessages(
            @Query("cmd") String cmd,
            @Query("pageNum") int pageNum,
            @Query("rowsPerPage") int rowsPerPage
    );

    //系统消息列表
    @GET(MESSAGE_SYSTEM_ENTRY)
    Call<ResponseBase<PageData<MessageBox2>>> getSystemMessages(
            @Query("cmd") String cmd,
            @Query("pageNum") int pageNum,
            @Query("rowsPerPage") int rowsPerPage
    );

    //加入黑名单
    @GET(PUT_BLACK_ENTRY)
    Call<ResponseBase<Object>> putBlack2List(
            @Query("cmd") String cmd,
            @Query("TargetPassportID") Long TargetPassportID
    );

    //黑名单列表
    @GET(PUT_BLACK_ENTRY)
    Call<ResponseBase<PageData<BlackPersonItem>>> getBlackList(
            @Query("cmd") String cmd,
            @Query("pageNum") int pageNum,
            @Query("rowsPerPage") int rowsPerPage
    );

    /**
     * Several blacklist ids travel in this one BlackIDs string, so the caller joins them
     * beforehand; Retrofit URL-encodes the whole value as a single parameter.
     */
    @GET(PUT_BLACK_ENTRY)
    Call<ResponseBase<String>> getCancleBlackList(
            @Query("cmd") String cmd,
            @Query("BlackIDs") String BlackIDs
    );

    //举报消息列表
    @GET(INFORMANT_ENTRY)
    Call<ResponseBase<List<ReportData>>> reportList(
            @Query("cmd") String cmd
    );

    //举报提交
    @GET(INFORMANT_ENTRY)
    Call<ResponseBase<Object>> informantUser(
            @Query("cmd") String cmd,
            @Query("TargetPassportID") String TargetPassportID,
            @Query("CategoryID") String CategoryID,
            @Query("Content") String Content
    );

    //零钱
    @GET(MONEY_CHANGE_ENTRY)
    Call<ResponseBase<Double>> getChangeMoney(
            @Query("cmd") String cmd
    );


    //银行列表
    @GET(MONEY_BANK_ENTRY)
    Call<ResponseBase<List<BankInfo>>> getBankList(
            @Query("cmd") String cmd
    );

    //银行卡列表
    @GET(MONEY_BANK_ENTRY)
    Call<ResponseBase<PageData<BankCardItem>>> getBankcards(
            @Query("cmd") String cmd,
            @Query("FromTypeEq") int FromTypeEq
    );

    //银行卡列表
    @GET(MONEY_BANK_ENTRY)
    Call<ResponseBase<PageData<BankCardItem>>> getBankcardsNotFromTypeEq(
            @Query("cmd") String cmd
    );


    //新增交易卡
    @GET(MONEY_BANK_ENTRY)
    Call<ResponseBase<Object>> addBankcard(
            @Query("cmd") String cmd,
            @Query("RealName") String RealName,
            @Query("CardName") String CardName,
            @Query("CardNumber") String CardNumber,
            @Query("Mobile") String Mobile,
            @Query("SmsVerifyCode") String SmsVerifyCode
    );

    //解绑银行卡
    @GET(MONEY_BANK_ENTRY)
    Call<ResponseBase<UnbindBankcardBean>> removeBankcard(
            @Query("cmd") String cmd,
            @Query("CardName") String CardName,
            @Query("CardNumber") String CardNumber
    );


    //提现
    @FormUrlEncoded
    @POST("https://api.cardapp.example/api/v2/drawMoneyApi")
    Call<ResponseBase<String>> getSaveAdd(
            @Field("cmd") String cmd,
            @Field("DrawMoney") Double DrawMoney,
            @Field("BankCardID") Long BankCardID,
            @Field("DrawMoneyType") Integer DrawMoneyType,
            @Field("AdvancedPassword") String AdvancedPassword
    );
}
