/*
 * Declares the client's HTTP endpoints as a Retrofit interface, whose implementation Retrofit
 * generates. No path starts with a slash, so each one is resolved against the base URL set when
 * the Retrofit instance is built. GET methods send their arguments as @Query parameters. POST
 * methods are @FormUrlEncoded and send theirs as @Field form values. Every method returns an
 * RxJava 1 Observable of HttpModel around the response type, with paged lists wrapped again in
 * PageModel. The converter and call adapter registered on the Retrofit instance decide how bodies
 * are parsed and when requests run.
 */
package com.norrolio.l4_clean.model.api;

import com.norrolio.l4_clean.model.HttpModel;
import com.norrolio.l4_clean.model.PageModel;
import com.norrolio.l4_clean.model.bean.Bike;
import com.norrolio.l4_clean.model.bean.ConfigInfo;
import com.norrolio.l4_clean.model.bean.CreditFu;
import com.norrolio.l4_clean.model.bean.MobileCode;
import com.norrolio.l4_clean.model.bean.MoneyDetails;
import com.norrolio.l4_clean.model.bean.OtherQuestion;
import com.norrolio.l4_clean.model.bean.OtherQuestionContent;
import com.norrolio.l4_clean.model.bean.Pay;
import com.norrolio.l4_clean.model.bean.PayDepositSet;
import com.norrolio.l4_clean.model.bean.PostTrip;
import com.norrolio.l4_clean.model.bean.ReserveBike;
import com.norrolio.l4_clean.model.bean.School;
import com.norrolio.l4_clean.model.bean.Share;
import com.norrolio.l4_clean.model.bean.UseBikeMoney;
import com.norrolio.l4_clean.model.bean.User;
import com.norrolio.l4_clean.model.bean.UserCredit;
import com.norrolio.l4_clean.model.bean.UserCreditHistory;
import com.norrolio.l4_clean.model.bean.UserDiscount;
import com.norrolio.l4_clean.model.bean.UserMessageList;
import com.norrolio.l4_clean.model.bean.UserNotLoginHelp;
import com.norrolio.l4_clean.model.bean.UserReserve;
import com.norrolio.l4_clean.model.bean.UserTrip;
import com.norrolio.l4_clean.model.bean.UserTripData;
import com.norrolio.l4_clean.model.bean.UserUse;
import com.norrolio.l4_clean.model.bean.UsuallyAddress;
import com.norrolio.l4_clean.model.bean.Version;
import com.norrolio.l4_clean.model.bean.Web;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("verify/mobileCode")
    Observable<HttpModel<MobileCode>> sendSMSCode(@Field("mobile") String mobile);

    /**
     * 登录注册请求登录
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<HttpModel<User>> registerNLogin(@Field("mobile") String mobile, @Field("guid") String guid, @Field("code") String code);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("user/info")
    Observable<HttpModel<User>> userInfo(@Field("accessToken") String accessToken, @Field("accessSecret") String accessSecret);

    /**
     * 设置用户昵称
     */
    @FormUrlEncoded
    @POST("user/edit")
    Observable<HttpModel<User>> userNickname(@Field("unickname") String nickname);

    /**
     * 上传导航信息
     */
    @FormUrlEncoded
    @POST("user/saveDetailTripData")
    Observable<HttpModel<Object>> postTripData(@Field("id") String id, @Field("route_info") String route_info, @Field("juli") String juli, @Field("paitan") String paitan, @Field("haoneng") String haoneng);

    //获取配置信息
    @GET("config/info")
    Observable<HttpModel<ConfigInfo>> configInfo();

    //检测app版本号
    @GET("config/version")
    Observable<HttpModel<Version>> checkVersion();

    //获取附近自行车位置
    @GET("device/carlist2")
    Observable<HttpModel<List<Bike>>> bikeList(@Query("Lon") String lonPosition, @Query("Lat") String latPostion);

    //获取行程产生的费用
    @FormUrlEncoded
    @POST("user/getTripPrice")
    Observable<HttpModel<UseBikeMoney>> userUseMoney(@Field("id") String tripID);

    //扫码解锁
    @FormUrlEncoded
    @POST("device/unlock")
    Observable<HttpModel<Object>> scanUnlock(@Field("imei") String imei);

    //查询当前行程
    @FormUrlEncoded
    @POST("user/currentTrip")
    Observable<HttpModel<UserUse>> userUse(@Field("a") String a);

    //保存常用地址
    @FormUrlEncoded
    @POST("user/address")
    Observable<HttpModel<Object>> updateAddress(@Field("id") String id, @Field("lat") String lat, @Field("lng") String lng
            , @Field("address") String address, @Field("address_ext") String address_exit, @Field("state") String state);

    //获取帮助
    @GET("misc/help")
    Observable<HttpModel<List<UserNotLoginHelp>>> notUserMainHelp();

    //获取解锁帮助
    @GET("misc/unlock_help")
    Observable<HttpModel<List<UserNotLoginHelp>>> notUserCenterList();

    //其他问题分类
    @GET("misc/helpOtherCategory")
    Observable<HttpModel<List<OtherQuestion>>> otherQuestionList();

    //其他问题分类内容
    @FormUrlEncoded
    @POST("misc/helpOtherList")
    Observable<HttpModel<List<OtherQuestionContent>>> otherQuestionContent(@Field("id") String category_id);

    //用户历史消耗
    @FormUrlEncoded
    @POST("user/consume")
    Observable<HttpModel<Object>> userConsume(@Field("id") String id, @Field("juli") String juli, @Field("paitan") String paitan, @Field("haoneng") String haoneng);

    //扫码或者搜索车辆预约
    @FormUrlEncoded
    @POST("reserve/add")
    Observable<HttpModel<ReserveBike>> reserveBike(@Field("imei") String imei);

    //查看预约
    @FormUrlEncoded
    @POST("reserve/my")
    Observable<HttpModel<UserReserve>> userReserve(@Field("a") String a);

    //取消预约
    @FormUrlEncoded
    @POST("reserve/clear")
    Observable<HttpModel<Object>> reserveCancle(@Field("id") String reserve_id);

    //查询学校接口
    @GET("misc/school_list")
    Observable<HttpModel<List<School>>> schoolList();

    //用户申请校园认证
    @FormUrlEncoded
    @POST("user/vschool")
    Observable<HttpModel<Object>> realSchool(@Field("school_id") String school_id, @Field("school_idcard") String school_idcard);

    //折扣码绑定
    @FormUrlEncoded
    @POST("promo/bind")
    Observable<HttpModel<UserDiscount>> getDiscount(@Field("number_id") String number_id);

    //查询用户折扣券
    @FormUrlEncoded
    @POST("promo/lists")
    Observable<HttpModel<List<UserDiscount>>> userDiscount(@Field("a") String a);

    //绑定用户真实姓名或者身份证号
    @FormUrlEncoded
    @POST("user/vtruename")
    Observable<HttpModel<Object>> realName(@Field("truename")String name, @Field("idcard")String ID);

    //用户修改头像
    @FormUrlEncoded
    @POST("user/avatar")
    Observable<HttpModel<Map<String, String>>> userHead(@Field("pic") String file);

    //零钱充值
    @FormUrlEncoded
    @POST("charge/pay")
    Observable<HttpModel<Pay>> chargeMoney(@Field("amount") String amount, @Field("payment") String payment);

    //获取零钱明细
    @FormUrlEncoded
    @POST("charge/logs")
    Observable<HttpModel<PageModel<MoneyDetails>>> moneyDetail(@Field("page") String page,@Field("pagesize") String pagesize);

    //查询信用分
    @FormUrlEncoded
    @POST("user/lastMonthScore")
    Observable<HttpModel<UserCredit>> userCredit(@Field("a") String a);

    //查询信用分历史
    @FormUrlEncoded
    @POST("user/scoreLog")
    Observable<HttpModel<List<UserCreditHistory>>> userCreditHistory(@Field("a") String a);

    //用户骑行历史
    @FormUrlEncoded
    @POST("user/trip")
    Observable<HttpModel<PageModel<UserTrip>>> userTrip(@Field("page") String page,@Field("pagesize") String pagesize);

    //扣分历史
    @FormUrlEncoded
    @POST("user/negativeRecord")
    Observable<HttpModel<PageModel<CreditFu>>> userCreditFu(@Field("page")String page,@Field("pagesize")String pagesize);

    //消息记录
    @FormUrlEncoded
    @POST("user/message")
    Observable<HttpModel<UserMessageList>> userMessage(@Field("page") String page,@Field("pagesize") String pagesize);

    //我的常用地址
    @FormUrlEncoded
    @POST("user/addressList")
    Observable<HttpModel<List<UsuallyAddress>>> usuallyAddress(@Field("a") String a);

    //获取分享文字
    @GET("misc/share")
    Observable<HttpModel<Share>> share();

    //获取分享（骑车结束）
    @GET("misc/shareend")
    Observable<HttpModel<Share>> getshare();

    //请求押金信息
    @FormUrlEncoded
    @POST("deposit/info")
    Observable<HttpModel<PayDepositSet>> payDepositSet(@Field("a") String a);

    //获取押金支付签名
    @FormUrlEncoded
    @POST("deposit/order")
    Observable<HttpModel<Pay>> payDeposit(@Field("payment") String payment);

    //押金申请退款
    @FormUrlEncoded
    @POST("deposit/refund")
    Observable<HttpModel<Object>> applyRefund(@Field("a") String a );

    //上报错误
    @FormUrlEncoded
    @POST("misc/feedback")
    Observable<HttpModel<Object>> reportError(@Field("imei")String imei,@Field("type")int type,@Field("pic")String pic,@Field("checkbox_val")String checkbox_val,@Field("content")String content);

    //用户退出登录
    @FormUrlEncoded
    @POST("user/logout")
    Observable<HttpModel<Object>> logout(@Field("a") String a);

    //获取web页面
    @GET("misc/webpage")
    Observable<HttpModel<Web>> web();

    //结束行程
    @FormUrlEncoded
    @POST("user/settrip")
    Observable<HttpModel<PostTrip>> postTrip(@Field("id")String id, @Field("unlock_addre")String unlock_addre, @Field("locked_addre")String locked_addre);

    //请求详细骑行信息
    @FormUrlEncoded
    @POST("user/getDetailTripData")
    Observable<HttpModel<UserTripData>> getTripData(@Field("id")String id);
}
