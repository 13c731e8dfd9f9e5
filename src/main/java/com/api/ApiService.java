/*
 * Declares the client's HTTP contract as a Retrofit interface: each abstract method binds one POST
 * path to form fields and a typed result, and Retrofit builds the implementation at runtime. Every
 * method returns an RxJava Observable of BaseBean, the shared response wrapper whose type argument
 * is the payload read from the body. Requests are cold, so nothing is sent until a caller
 * subscribes, and each new subscription sends its own request. Most calls post form-url-encoded
 * fields. A String argument that is null is left out of the body, while an int argument is always
 * sent.
 */
package com.api;

import com.bean.AccostBean;
import com.bean.AccountInfoBean;
import com.bean.AliOssBean;
import com.bean.AnchorEvaluateBean;
import com.bean.AnchorStatusSetResultBean;
import com.bean.AuthStatusBean;
import com.bean.BannerBean;
import com.bean.BeautyAuthStatusBean;
import com.bean.BeforeCallVideoBean;
import com.bean.BillDetailBean;
import com.bean.BlacklistBean;
import com.bean.BlacklistStatusBean;
import com.bean.CallRecordBean;
import com.bean.ChargeItemBean;
import com.bean.ChargeRecordBean;
import com.bean.CharmInfoBean;
import com.bean.CommentRecordBean;
import com.bean.DynamicCommentBean;
import com.bean.DynamicListBean;
import com.bean.ForChatAmountBean;
import com.bean.ForChatUserBean;
import com.bean.GiftBean;
import com.bean.GiftIncomeBean;
import com.bean.GiftReceivedBean;
import com.bean.GiftSendResultBean;
import com.bean.GradeInfoBean;
import com.bean.GradeIntroduceBean;
import com.bean.GreetStatusBean;
import com.bean.GreetedUserBean;
import com.bean.IntegralBean;
import com.bean.InviteInfoBean;
import com.bean.InviteRecordBean;
import com.bean.InvitedInfoBean;
import com.bean.InvitedUsersBean;
import com.bean.JoinChatResultBean;
import com.bean.LivePriceBean;
import com.bean.LoginInfoBean;
import com.bean.MatchChatCountBean;
import com.bean.MeetBean;
import com.bean.MemberInfo;
import com.bean.MemberIntroduceBean;
import com.bean.MessageIncomeBean;
import com.bean.NewUserGiftBean;
import com.bean.PhotoBean;
import com.bean.PriceBean;
import com.bean.QueryBindBean;
import com.bean.RankBean;
import com.bean.RecommendBean;
import com.bean.RecordBean;
import com.bean.RevenueBean;
import com.bean.RewardForSignBean;
import com.bean.ShareContentBean;
import com.bean.SmsVerfiyCodeBean;
import com.bean.StarBean;
import com.bean.SubVideoCommentBean;
import com.bean.TagBean;
import com.bean.TaskListBean;
import com.bean.TaskNewbieBean;
import com.bean.TiktokVideoBean;
import com.bean.TopicBean;
import com.bean.UserBean;
import com.bean.UserInfoBean;
import com.bean.UserListBean;
import com.bean.VerifyInfoBean;
import com.bean.VersionInfoBean;
import com.bean.VideoBean;
import com.bean.VideoCallAgreeBean;
import com.bean.VideoCallBean;
import com.bean.VideoCallIncometBean;
import com.bean.VideoCommentBean;
import com.bean.VoiceBean;
import com.bean.VoiceRecordInfoBean;
import com.bean.VoiceReleaseLimitBean;
import com.bean.WeChatH5Bean;
import com.bean.WeChatH5PayResultBean;
import com.bean.WeChatPayResultBean;
import com.bean.WithdrawInfoBean;
import com.bean.WithdrawRecordBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Only the methods become requests; Retrofit's proxy ignores the three constant fields. Paths that
 * begin with a slash resolve from the host root and drop any path segment of the base URL, while
 * the other paths are appended to it, so a change of base URL affects the two groups differently.
 * Some paths are declared twice with different fields or result types, for example the photo page
 * query, the live-price list, the gift-log page query and member/apply. Editing one of those
 * declarations leaves the other unchanged. Methods typed with raw BaseBean give callers no typed
 * payload.
 */
public interface ApiService {

    /**
     * Interface fields are implicitly public static final. A compile-time constant string like
     * this one is therefore copied into each class that reads it when that class is compiled, so a
     * changed value reaches those callers only after they are rebuilt. It is a complete page
     * address, opened as is rather than resolved against the Retrofit base URL. It is not a
     * request method, so no Observable or BaseBean is involved in using it.
     */
    String PERSONAL_PROTOCOL = "https://xy.app.example/agreement?appId=com.example.app&type=personalInfo";//个人信息相关协议

    /**
     * Has the same shape as the constant above and differs from it only in the value of its type
     * query parameter. If that agreement page ever moves, both constants have to be edited
     * together. Like the others, it is inlined into callers at compile time, so a new value
     * reaches them only after a rebuild.
     */
    String THIRD_PARTY_PROTOCOL = "https://xy.app.example/agreement?appId=com.example.app&type=thirdPartyInfo";//第三方信息共享清单

    /**
     * Unlike the two constants above, this address carries no query string and points at a
     * different page, so it is edited on its own rather than together with them. Because it is a
     * compile-time constant, callers see a new value only once they are recompiled.
     */
    String DIAMOND_PROTOCOL = "http://page.app.example/integralAgreement";//钻石使用协议

    /**
     * 初始化token
     */
    @POST("/initToken")
    Observable<BaseBean<String>> initToken();

    /**
     * 用户登录,自动注册
     *
     * @param mobile    手机号
     * @param code      验证码
     * @param channelId 渠道id
     * @param uId       推广uid
     */
    @FormUrlEncoded
    @POST("member/login")
    Observable<BaseBean<LoginInfoBean>> login(@Field("mobile") String mobile, @Field("code") String code, @Field("channelId") String channelId, @Field("uId") String uId);

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("member/weChat-login")
    Observable<BaseBean<LoginInfoBean>> loginByWechat(@FieldMap(encoded = true) HashMap<String, String> hashMap);

    /**
     * 完善个人信息
     *
     * @param nickname 昵称
     * @param birthday 生日 1993-06-07
     * @param sex      0女1男
     * @param hobbies  以逗号分割的id ,"1,2,3,4,5"
     */
    @FormUrlEncoded
    @POST("member/register-personal")
    Observable<BaseBean<LoginInfoBean>> perfectPersonalInfo(@Field("nickname") String nickname, @Field("birthday") String birthday, @Field("sex") String sex,
            @Field("hobbies") String hobbies);

    /**
     * 获取banner列表
     */
    @POST("banner/all")
    Observable<BaseBean<List<BannerBean>>> getBannerlist();

    /**
     * 获取兴趣表情
     *
     * @param type 类型,1:标签,2:表情
     */
    @FormUrlEncoded
    @POST("system-dict/type")
    Observable<BaseBean<List<TagBean>>> getTagList(@Field("type") String type);


    /**
     * 上传地理位置
     *
     * @param province  上海
     * @param city      上海市
     * @param latitude  如 34.69
     * @param longitude 如 110.80
     */
    @FormUrlEncoded
    @POST("member/update-location")
    Observable<BaseBean<Object>> submitUserLocate(@Field("province") String province, @Field("city") String city, @Field("latitude") String latitude,
            @Field("longitude") String longitude);

    /**
     * 获取验证码
     *
     * @param mobile 手机号
     * @param type   短信类型,1:注册和登陆,2:忘记密码,3:其他
     */
    @FormUrlEncoded
    @POST("sms-send")
    Observable<BaseBean<SmsVerfiyCodeBean>> getSmsVerifyCode(@Field("mobile") String mobile, @Field("type") String type);

    /**
     * 发起视频通话请求
     *
     * @param MID 用户memberId
     */
    @FormUrlEncoded
    @POST("live/apply-chat")
    Observable<BaseBean<VideoCallBean>> sendVideoChatRequest(@Field("MID") String MID, @Field("anchorId") String anchorId);

    /**
     * 主动方取消视频通话请求
     *
     * @param MID      用户memberId
     * @param anchorId 主播memberId
     */
    @FormUrlEncoded
    @POST("live/cancel-chat-member")
    Observable<BaseBean<Object>> cancelVideoCallByUser(@Field("MID") String MID, @Field("anchorId") String anchorId);

    /**
     * 主播拒绝视频通话请求
     *
     * @param MID 用户memberId
     */
    @FormUrlEncoded
    @POST("live/cancel-chat-anchor")
    Observable<BaseBean<Object>> refuseVideoChatByAnchor(@Field("MID") String MID, @Field("memberId") String memberId);

    /**
     * 主动方取消视频聊天请求
     *
     * @param memberId 被请求方memberId
     */
    @FormUrlEncoded
    @POST("member/sking/chat/cancelChatMember")
    Observable<BaseBean<VideoCallBean>> cancelVideoChatByAnchor(@Field("memberId") String memberId);

    /**
     * 同意视频通话
     *
     * @param MID      用户id
     * @param memberId 主播id
     */
    @FormUrlEncoded
    @POST("live/accept-chat")
    Observable<BaseBean<VideoCallAgreeBean>> agreeVideoChat(@Field("MID") String MID, @Field("memberId") String memberId);

    /**
     * 获取视频聊天状态
     */
    @POST("member/sking/chat/userAskingStatus")
    Observable<BaseBean<JoinChatResultBean>> getForChatStatus();

    /**
     * 加入视频聊天
     *
     * @param skingV 验证码
     */
    @FormUrlEncoded
    @POST("member/sking/chat/saveSkingChat")
    Observable<BaseBean<JoinChatResultBean>> joinChat(@Field("skingV") String skingV);

    /**
     * 获取视频聊天列表
     *
     * @param pageIndex pageIndex
     */
    @FormUrlEncoded
    @POST("member/sking/chat/list")
    Observable<BaseBean<List<ForChatUserBean>>> getForChatList(@Field("pageIndex") int pageIndex);

    /**
     * 获取视频聊天总人数
     */
    @POST("member/sking/chat/queryCount")
    Observable<BaseBean<ForChatAmountBean>> getForChatTotalAmount();

    /**
     * 发起视频聊天请求
     *
     * @param memberId memberId
     * @param type     1 匹配聊天 2请求聊天
     */
    @FormUrlEncoded
    @POST("member/sking/chat/apply-chat")
    Observable<BaseBean<VideoCallBean>> sendForChatRequest(@Field("memberId") String memberId, @Field("type") String type);

    /**
     * 同意视频聊天
     *
     * @param memberId memberId
     */
    @FormUrlEncoded
    @POST("member/sking/chat/anchorMemberChat")
    Observable<BaseBean<VideoCallAgreeBean>> agreeCallByUser(@Field("anchorId") String memberId);

    /**
     * 取消视频聊天
     * <p>
     * 用户 取消性质
     * 1=作为发起方，取消请求，anchorId=被请求视频的主播id
     * 2=作为被请求方，取消请求，anchorId=请求方的用户id
     *
     * @param anchorId anchorId
     */
    @FormUrlEncoded
    @POST("member/sking/chat/cancelChatByToMember")
    Observable<BaseBean<Object>> refuseCallByUser(@Field("anchorId") String anchorId);

    /**
     * 关闭直播间(主播方操作)
     *
     * @param roomId 房间id
     */
    @FormUrlEncoded
    @POST("live/stop-chat-anchor")
    Observable<BaseBean<Object>> closeLiveRoomByAnchor(@Field("roomId") int roomId);

    /**
     * 关闭直播间 (主动方操作)
     *
     * @param roomId 房间id
     */
    @FormUrlEncoded
    @POST("live/stop-chat-member")
    Observable<BaseBean<Object>> closeLiveRoomByUser(@Field("roomId") int roomId);

    /**
     * 主播app在线心跳
     */
    @POST("member-online/keep")
    Observable<BaseBean<Object>> keepOnline();

    /**
     * 用户关闭模拟直播
     *
     * @param anchorId anchorId
     */
    @FormUrlEncoded
    @POST("live/cancelLoginPopup")
    Observable<BaseBean<Object>> closeSimulateCall(@Field("anchorId") String anchorId);


    /**
     * 更新CID
     *
     * @param cId CID
     */
    @FormUrlEncoded
    @POST("/member/updateCId")
    Observable<BaseBean<String>> updateCId(@Field("cId") String cId);


    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("member/update")
    Observable<BaseBean> updateUserInfo(@FieldMap(encoded = true) HashMap<String, String> hashMap);

    /**
     * 关闭直播间
     */
    @FormUrlEncoded
    @POST("live/faceInvisibleStop")
    Observable<BaseBean<Object>> faceInvisibleStop(@Field("roomId") int roomId);

    /**
     * 上传图片
     *
     * @param picFullUrl 图片全路径
     */
    @FormUrlEncoded
    @POST("/live/screenshot")
    Observable<BaseBean<Object>> screenshot(@Field("roomId") int roomId, @Field("picFullUrl") String picFullUrl);

    /**
     * 视频通话从未露脸提示
     *
     * @param roomId 直播间id
     */
    @FormUrlEncoded
    @POST("/live/faceInvisibleTips")
    Observable<BaseBean<Object>> faceInvisibleTips(@Field("roomId") int roomId);

    /**
     * 实名认证
     *
     * @param authPhotoPath 认证视频地址
     */
    @FormUrlEncoded
    @POST("member/authenticate")
    Observable<BaseBean<Object>> realPicAuth(@Field("authPhotoPath") String authPhotoPath, @Field("photoPath") String photoPath,@Field("type") String type);

    /**
     * 身份证认证
     *
     * @param name 姓名
     * @param idNo 身份证号
     */
    @FormUrlEncoded
    @POST("member/idAuthenticate")
    Observable<BaseBean<Object>> setIdAuthenticate(@Field("name") String name, @Field("idNo") String idNo);

    /**
     * 获取美女认证资料状态
     */
    @POST("member/apply-status")
    Observable<BaseBean<AuthStatusBean>> getBeautyAuthStatus();


    /**
     * 获取用户信息
     *
     * @param MID memberId
     */
    @FormUrlEncoded
    @POST("member/showDetail")
    Observable<BaseBean<UserInfoBean>> checkUserInfo2(@Field("MID") String MID, @Field("targetId") String targetId);



    /**
     * 获取分享内容
     */
    @POST("promotion-user/shareWay")
    Observable<BaseBean<ShareContentBean>> getShareContentList();

    /**
     * 获取会员信息
     *
     * @param targetMemberId 主播Id
     */
    @FormUrlEncoded
    @POST("memberIntroduce/query")
    Observable<BaseBean<MemberIntroduceBean>> getMemberIntroduce(@Field("targetMemberId") String targetMemberId);

    /**
     * 获取注册 登录信息
     */
    @POST("member/deviceRegister")
    Observable<BaseBean<LoginInfoBean>> deviceRegister();

    /**
     * Sends the member id and token as two form fields. The reply is parsed into the same
     * LoginInfoBean that the mobile, device, third-party and profile-completion calls return, so
     * one result handler can serve all of these sign-in paths. Retrofit leaves a null form field
     * out of the body, so a missing MID or token is absent from the request rather than sent as an
     * empty value. With the RxJava adapter, a non-success HTTP status ends the Observable with an
     * error instead of emitting a BaseBean.
     */
    @FormUrlEncoded
    @POST("member/token-login")
    Observable<BaseBean<LoginInfoBean>> tokenLogin(@Field("MID") String MID, @Field("token") String token);

    /**
     * Uses the same channelId and uId field names as the mobile login, so one set of caller values
     * fits both calls. getBindUID takes uId as an int, so that field is always sent there. Here
     * uId is a String, so passing null drops it from the body entirely. The token is posted as a
     * plain form field. The result is the shared LoginInfoBean, so it can go through the same
     * success handling as the other login methods.
     */
    @FormUrlEncoded
    @POST("member/quickLogin")
    Observable<BaseBean<LoginInfoBean>> quickLogin(@Field("token") String token, @Field("channelId") String channelId, @Field("uId") String uId);

    /**
     * 设置在线状态，心情
     *
     * @param onlineMood 心情状态
     */
    @FormUrlEncoded
    @POST("member/onlineMood")
    Observable<BaseBean<Object>> setOnlineMood(@Field("onlineMood") String onlineMood);

    /**
     * 检查美女认证条件
     */
    @POST("member/checkApplyCertified")
    Observable<BaseBean<BeautyAuthStatusBean>> checkBeautyAuthCondition();


    /**
     * 申请认证
     */
    @FormUrlEncoded
    @POST("member/apply")
    Observable<BaseBean> applyAuth(@FieldMap(encoded = true) HashMap<String, String> hashMap);

    /**
     * 申请认证
     */
    @POST("member/apply")
    Observable<BaseBean<Object>> applyAuth();

    /**
     * 设置状态
     *
     * @param status 状态 1隐身 2上线
     */
    @FormUrlEncoded
    @POST("member/setStatus")
    Observable<BaseBean> setStatus(@Field("status") int status);

    /**
     * 设置价格
     *
     * @param price 1 2 3 4
     * @param type  1视频 2语音
     */
    @FormUrlEncoded
    @POST("member/setPrice")
    Observable<BaseBean> setPrice(@Field("price") int price, @Field("type") String type);

    /**
     * 获取匹配聊人数
     */
    @POST("memberMatchChat/totalCount")
    Observable<BaseBean<MatchChatCountBean>> getTotalCount();

    /**
     * 开始匹配聊天
     */
    @POST("memberMatchChat/add")
    Observable<BaseBean> addMatchChat();

    /**
     * 结束匹配聊天
     */
    @POST("memberMatchChat/quit")
    Observable<BaseBean> quitMatchChat();

    /**
     * 聊天红点接口
     *
     * @param roomId roomId
     * @param type   type
     */
    @FormUrlEncoded
    @POST("live/confirmIM")
    Observable<BaseBean<String>> confirmIM(@Field("roomId") int roomId, @Field("type") String type);

    /**
     * Saves one accost entry as five form fields. id and duration are primitive ints, so both are
     * always sent, and a caller with no value still sends 0. content, type and videoPath are left
     * out of the body when null. For example, a text-only entry with a null videoPath posts
     * content, type, id and duration only. id is the same field name that deleteAccost sends. The
     * reply carries no typed payload beyond Object, so callers that need the saved entries must
     * run queryAccost again.
     */
    @FormUrlEncoded
    @POST("memberAccost/save")
    Observable<BaseBean<Object>> saveAccost(@Field("content") String content, @Field("type") String type, @Field("videoPath") String videoPath, @Field("id") int id,
            @Field("duration") int duration);

    /**
     * The single int id is the whole form body, for example id=12 for entry 12. Because it is
     * primitive it can never be omitted, so a caller that has no id still sends id=0. Success
     * carries only an untyped Object payload, so a caller that shows the accost list has to
     * refresh it, for example with queryAccost, to see the deletion.
     */
    @FormUrlEncoded
    @POST("memberAccost/delete")
    Observable<BaseBean<Object>> deleteAccost(@Field("id") int id);

    @POST("memberAccost/queryAll")
    Observable<BaseBean<List<AccostBean>>> queryAccost();

    /**
     * 记录搭讪
     *
     * @param targetMemberId 目标用户id
     */
    @FormUrlEncoded
    @POST("member/saveMemberAccost")
    Observable<BaseBean<String>> markAccost(@Field("targetMemberId") int targetMemberId);

    /**
     * 完成视频立即上线
     *
     * @param memberId memberId
     */
    @FormUrlEncoded
    @POST("live/online-verifyAnchor")
    Observable<BaseBean<Object>> anchorOnlineVerfiy(@Field("roomId") int memberId);

    /**
     * 用户在线验证
     *
     * @param roomId 房间id
     */
    @FormUrlEncoded
    @POST("live/online-verifyMember")
    Observable<BaseBean<Object>> userOnlineVerfiy(@Field("roomId") int roomId);


    /**
     * 上传视频
     */
    @FormUrlEncoded
    @POST("member-video/release")
    Observable<BaseBean<VideoBean>> uploadVideo(@Field("memberId") String MID, @Field("videoPath") String videoPath, @Field("videoFirstPhotoUrl") String videoFirstPhotoUrl,
            @Field("describe") String describe, @Field("province") String province, @Field("city") String city, @Field("latitude") String latitude, @Field("longitude") String longitude);

    /**
     * 删除视频
     *
     * @param videoId 视频id
     */
    @FormUrlEncoded
    @POST("member-video/delete")
    Observable<BaseBean> deleteVideo(@Field("videoId") int videoId);

    /**
     * 浏览视频
     *
     * @param videoId 视频id
     */
    @FormUrlEncoded
    @POST("member-video/browse")
    Observable<BaseBean<Object>> browseVideo(@Field("videoId") int videoId);

    /**
     * 获取视频列表
     *
     * @param memberId  自己memberId
     * @param pageIndex pageIndex
     */
    @FormUrlEncoded
    @POST("member-video/page-query")
    Observable<BaseBean<List<VideoBean>>> getVideoList(@Field("memberId") String memberId, @Field("pageIndex") int pageIndex);

    /**
     * 收藏列表
     *
     * @param pageIndex pageIndex
     * @param type      1为自己的收藏， 2为对方的收藏
     */
    @FormUrlEncoded
    @POST("member-favorite/page-query")
    Observable<BaseBean<List<UserBean>>> getFansList(@Field("pageIndex") int pageIndex, @Field("type") String type);

    /**
     * 取消收藏
     *
     * @param anchorId 自己memberId
     * @param op       操作类型: 0取消收藏,1添加收藏
     */
    @FormUrlEncoded
    @POST("member-favorite/set")
    Observable<BaseBean> addAttention(@Field("anchorId") String anchorId, @Field("op") int op);


    /**
     * 是否收藏
     *
     * @param anchorId 自己memberId
     */
    @FormUrlEncoded
    @POST("member-favorite/check")
    Observable<BaseBean<Integer>> favoriteCheck(@Field("anchorId") String anchorId);


    /**
     * 点赞视频
     *
     * @param videoId  视频id
     * @param likeFlag 点赞标识 OPEN 表示获取点赞, CANCEL 表示取消点赞
     */
    @FormUrlEncoded
    @POST("member-video/like")
    Observable<BaseBean<Object>> starVideo(@Field("videoId") int videoId, @Field("likeFlag") String likeFlag);

    /**
     * 新用户视频通话
     *
     * @param targetMemberId 目标用户id
     */
    @FormUrlEncoded
    @POST("member/beforeCallVideo")
    Observable<BaseBean<BeforeCallVideoBean>> getBeforeCallVideoType(@Field("targetMemberId") int targetMemberId);

    /**
     * 是否加入黑名单
     *
     * @param blackMemberId blackMemberId
     */
    @FormUrlEncoded
    @POST("blacklist/has-black")
    Observable<BaseBean<BlacklistStatusBean>> hasAddBlacklist(@Field("blackMemberId") String blackMemberId, @Field("operatorId") String operatorId);

    /**
     * 加入黑名单
     *
     * @param memberId      memberId
     * @param blackMemberId blackMemberId
     */
    @FormUrlEncoded
    @POST("blacklist")
    Observable<BaseBean<Object>> addBlacklist(@Field("MID") String memberId, @Field("blackMemberId") String blackMemberId);

    /**
     * 退出黑名单
     *
     * @param blackId blackId
     */
    @FormUrlEncoded
    @POST("blacklist/remove")
    Observable<BaseBean<Object>> removeBlacklist(@Field("blackId") String blackId);

    /**
     * 黑名单列表
     *
     * @param MID       MID
     * @param pageIndex pageIndex
     */
    @FormUrlEncoded
    @POST("blacklist/page-query")
    Observable<BaseBean<List<BlacklistBean>>> getBlacklist(@Field("MID") String MID, @Field("pageIndex") int pageIndex);

    /**
     * 举报用户
     *
     * @param MID            MID
     * @param reportMemberId 被举报用户id
     * @param operatorMobile 举报人手机号
     * @param reason         原因
     * @param type           type
     */
    @FormUrlEncoded
    @POST("member-report")
    Observable<BaseBean<Object>> reportUser(@Field("MID") String MID, @Field("reportMemberId") String reportMemberId, @Field("operatorMobile") String operatorMobile,
            @Field("reason") String reason, @Field("type") String type);

    /**
     * 用户反馈
     *
     * @param MID      MID
     * @param content  content
     * @param contract contract
     */
    @FormUrlEncoded
    @POST("memberFeedback")
    Observable<BaseBean<Object>> submitFeedback(@Field("MID") String MID, @Field("content") String content, @Field("contact") String contract);

    /**
     * 获取视频评论列表
     *
     * @param videoId   videoId
     * @param pageIndex pageIndex
     */
    @FormUrlEncoded
    @POST("member-video/comment/page-query")
    Observable<BaseBean<List<VideoCommentBean>>> getVideoCommentList(@Field("videoId") int videoId, @Field("pageIndex") int pageIndex);

    /**
     * 获取评论的子评论列表
     *
     * @param rootCommentId rootCommentId
     * @param pageIndex     pageIndex
     */
    @FormUrlEncoded
    @POST("member-video/comment/sub/page-query")
    Observable<BaseBean<List<SubVideoCommentBean>>> getSubCommentList(@Field("rootCommentId") int rootCommentId, @Field("pageIndex") int pageIndex);

    /**
     * 发表视频评论
     *
     * @param videoId videoId
     * @param content content
     */
    @FormUrlEncoded
    @POST("member-video/comment/release")
    Observable<BaseBean<VideoCommentBean>> submitVideoComment(@Field("videoId") int videoId, @Field("content") String content);

    /**
     * 回复视频评论
     *
     * @param parentCommentId parentCommentId
     * @param content         content
     */
    @FormUrlEncoded
    @POST("member-video/comment/sub/release")
    Observable<BaseBean<SubVideoCommentBean>> replyVideoComment(@Field("parentCommentId") int parentCommentId, @Field("content") String content);

    /**
     * 点赞评论
     *
     * @param commentId commentId
     * @param likeFlag  OPEN CANCEL
     */
    @FormUrlEncoded
    @POST("member-video/comment/like")
    Observable<BaseBean<Object>> starComment(@Field("commentId") int commentId, @Field("likeFlag") String likeFlag);

    /**
     * 上传照片
     *
     * @param photoPath photoPath
     * @param width     2
     * @param height    3
     */
    @FormUrlEncoded
    @POST("member-photo/release")
    Observable<BaseBean<PhotoBean>> uploadPhoto(@Field("photoPath") String photoPath, @Field("width") int width, @Field("height") int height);

    /**
     * 删除照片
     *
     * @param id id
     */
    @FormUrlEncoded
    @POST("member-photo/delete")
    Observable<BaseBean> deletePhoto(@Field("id") int id);

    /**
     * 照片列表
     *
     * @param memberId  memberId
     * @param pageIndex pageIndex
     */
    @FormUrlEncoded
    @POST("member-photo/page-query")
    Observable<BaseBean<List<PhotoBean>>> getPhotoList(@Field("memberId") String memberId, @Field("pageIndex") int pageIndex);


    /**
     * 获取验证状态
     */
    @POST("/member/verify-info")
    Observable<BaseBean<VerifyInfoBean>> getVerifyInfo();

    /**
     * 获取阿里云OSS配置
     */
    @POST("sts-cert")
    Observable<BaseBean<AliOssBean>> getAliOssConfig();

    /**
     * Bodyless POST with the same shape as queryAccost: with no fields there is no form encoding,
     * and Retrofit sends an empty body. The payload is a single AccountInfoBean rather than a
     * list. A successful call emits one BaseBean and then completes. A non-success HTTP status or
     * a body that cannot be parsed ends the stream with an error instead.
     */
    @POST("member/queryMemberAccount")
    Observable<BaseBean<AccountInfoBean>> queryAccountInfo();

    /**
     * Same bodyless shape as queryAccountInfo, with a different path and a CharmInfoBean payload.
     * The two are independent requests, so a caller may subscribe to both at once, and each emits
     * its own single BaseBean. Neither result is cached here, so each subscription sends a new
     * POST.
     */
    @POST("member/queryCharmInfo")
    Observable<BaseBean<CharmInfoBean>> queryCharmInfo();

    /**
     * 获取排行榜列表
     */
    @POST("member/anchorList")
    Observable<BaseBean<RankBean>> getAnchorRankList();

    /**
     * 获取用户排行榜列表
     */
    @POST("member/memberList")
    Observable<BaseBean<RankBean>> getUserRankList();

    /**
     * 通话记录
     *
     * @param pageIndex 0
     */
    @FormUrlEncoded
    @POST("live-room/page-query")
    Observable<BaseBean<List<CallRecordBean>>> getCallRecordlist(@Field("pageIndex") int pageIndex);

    /**
     * 通话收益
     *
     * @param roomId 房间id
     */
    @FormUrlEncoded
    @POST("live-room/income")
    Observable<BaseBean<RevenueBean>> getCallRevenue(@Field("roomId") String roomId);

    /**
     * 通话消费列表
     * descType 描述类型，1:获得,2:消耗
     *
     * @param MID MID
     */
    @FormUrlEncoded
    @POST("live-room/page-query-consumed")
    Observable<BaseBean<List<VideoCallIncometBean>>> getVideoCallCostList(@Field("MID") String MID, @Field("pageIndex") int pageIndex);

    /**
     * 赠送礼物列表
     *
     * @param MID MID
     */
    @FormUrlEncoded
    @POST("gift-log/page-query")
    Observable<BaseBean<List<GiftIncomeBean>>> getGiftCostList(@Field("MID") String MID, @Field("pageIndex") int pageIndex);

    /**
     * 清空赠送列表
     *
     * @param MID MID
     */
    @FormUrlEncoded
    @POST("gift-log/remove-all")
    Observable<BaseBean<Object>> removeAllGiftCostRecord(@Field("MID") String MID);

    /**
     * 获取礼物列表
     */
    @POST("gift/query-all")
    Observable<BaseBean<List<GiftBean>>> getGiftList();

    /**
     * 赠送礼物
     *
     * @param MID      打赏者id
     * @param anchorId 被打赏者id
     * @param giftId   giftId
     * @param roomId   代表当前房间id
     */
    @FormUrlEncoded
    @POST("gift/give")
    Observable<BaseBean<GiftSendResultBean>> sendGift(@Field("MID") String MID, @Field("anchorId") String anchorId, @Field("giftId") int giftId,
            @Field("number") int number, @Field("roomId") int roomId, @Field("type") String type);

    /**
     * 收到礼物列表
     *
     * @param pageIndex pageIndex
     * @param anchorId  我的memberId
     */
    @FormUrlEncoded
    @POST("gift-log/page-query/received")
    Observable<BaseBean<List<GiftReceivedBean>>> getReceivedGiftList(@Field("anchorId") String anchorId, @Field("pageIndex") int pageIndex);

    /**
     * 获取微信支付信息
     *
     * @param exchangeId 充值id
     * @param channel    WX_APP
     */
    @FormUrlEncoded
    @POST("pay-order/wxPay-generate")
    Observable<BaseBean<WeChatPayResultBean>> getWeixinPayInfo(@Field("channel") String channel, @Field("exchangeId") int exchangeId);

    /**
     * 获取钻石列表
     */
    @POST("live-price/list")
    Observable<BaseBean<List<LivePriceBean>>> getLivePricelist();

    /**
     * 获取钻石列表
     */
    @POST("price/getLivePrice")
    Observable<BaseBean<List<PriceBean>>> getLivePriceList();

    /**
     * h5微信支付生成支付信息
     */
    @FormUrlEncoded
    @POST("pay-order/wxH5Pay-generate")
    Observable<BaseBean<WeChatH5Bean>> getWeChatH5Pay(@FieldMap Map<String, String> hashMap);

    /**
     * 获取（购买VIP js唤起数据）
     */
    @FormUrlEncoded
    @POST("pay-order/wxH5Pay-generate")
    Observable<BaseBean<WeChatH5Bean>> getWeChatH5PayProduct(@FieldMap Map<String, String> hashMap);

    /**
     * h5微信支付结果查询
     *
     * @param orderNo 订单号
     */
    @FormUrlEncoded
    @POST("pay-order/queryOrderInfo")
    Observable<BaseBean<WeChatH5PayResultBean>> getWeChatH5PayResult(@Field("orderNo") String orderNo);

    /**
     * 获取支付宝支付信息
     *
     * @param exchangeId 充值id
     * @param channel    渠道
     */
    @FormUrlEncoded
    @POST("pay-order/alipay-generate")
    Observable<BaseBean<String>> getAliPayInfo(@Field("channel") String channel, @Field("exchangeId") int exchangeId);

    /**
     * 提现详情
     *
     * @param MID MID
     */
    @FormUrlEncoded
    @POST("anchor-cash/account-info")
    Observable<BaseBean<WithdrawInfoBean>> getAnchorWithdrawInfo(@Field("MID") String MID);

    /**
     * 提现提交支付宝
     *
     * @param memberId memberId
     * @param amount   到账余额
     * @param alipay   alipay
     * @param realName realName
     * @param code     短信验证码
     */
    @FormUrlEncoded
    @POST("anchor-cash/apply")
    Observable<BaseBean<Object>> submitWithdraw(@Field("memberId") String memberId, @Field("amount") String amount, @Field("alipay") String alipay,
            @Field("realName") String realName, @Field("code") String code);

    /**
     * 提现提交微信
     *
     * @param memberId   memberId
     * @param amount     到账余额
     * @param openid     openid
     * @param wxNickname 微信昵称
     */
    @FormUrlEncoded
    @POST("anchor-cash/applyWxPay")
    Observable<BaseBean<Object>> submitWithdrawForWx(@Field("memberId") String memberId, @Field("amount") String amount, @Field("openid") String openid,
            @Field("wxNickname") String wxNickname);

    /**
     * 提现列表
     *
     * @param pageIndex pageIndex
     */
    @FormUrlEncoded
    @POST("anchor-cash/page-query")
    Observable<BaseBean<List<WithdrawRecordBean>>> getWithdrawList(@Field("descType") int descType, @Field("pageIndex") int pageIndex);

    /**
     * 邀请用户uid绑定
     *
     * @param uId uId
     */
    @FormUrlEncoded
    @POST("promotion-user/bind")
    Observable<BaseBean<Object>> getBindUID(@Field("uId") int uId);

    /**
     * 邀请用户信息
     *
     * @param MID MID
     */
    @FormUrlEncoded
    @POST("promotion-user/info")
    Observable<BaseBean<InviteInfoBean>> getInviteInfo(@Field("MID") String MID);

    /**
     * 收益记录列表
     * <p>
     * descType 描述类型，1:获得,2:消耗
     *
     * @param pageIndex pageIndex
     */
    @FormUrlEncoded
    @POST("promotion-user/income-log")
    Observable<BaseBean<List<InviteRecordBean>>> getInviteRecord(@Field("descType") int descType, @Field("pageIndex") int pageIndex);

    /**
     * 提现记录
     *
     * @param pageIndex pageIndex
     */
    @FormUrlEncoded
    @POST("promotion-user/cash-log")
    Observable<BaseBean<List<WithdrawRecordBean>>> getShareWithdrawList(@Field("descType") int descType, @Field("pageIndex") int pageIndex);

    /**
     * 提现提交支付宝
     *
     * @param amount   到账余额
     * @param alipay   alipay
     * @param realName realName
     * @param code     短信验证码
     */
    @FormUrlEncoded
    @POST("promotion-user/cash-apply")
    Observable<BaseBean<Object>> submitWithdrawByShare(@Field("amount") String amount, @Field("alipay") String alipay,
            @Field("realName") String realName, @Field("code") String code);

    /**
     * 提现提交微信
     *
     * @param amount   到账余额
     * @param openId   openid
     * @param memberId   memberId
     * @param nickname   nickname
     */
    @FormUrlEncoded
    @POST("promotion-user/applyWxPay")
    Observable<BaseBean<Object>> submitWithdrawForWxByShare(@Field("amount") String amount, @Field("memberId") String memberId, @Field("openid") String openId,
            @Field("wxNickname") String nickname);


    /**
     * 相遇列表
     *
     * @param pageIndex   pageIndex
     * @param pageSize   pageSize
     */
    @FormUrlEncoded
    @POST("member/pageQueryMeet")
    Observable<BaseBean<List<MeetBean>>> getMeetList(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * 消息聊天收益列表
     */
    @FormUrlEncoded
    @POST("im/pageQuery")
    Observable<BaseBean<List<MessageIncomeBean>>> getMessageChatIncomeList(@Field("pageIndex") int pageIndex);

    /**
     * 签到
     */
    @POST("member/signIn")
    Observable<BaseBean<RewardForSignBean>> signIn();

    /**
     * 查询签到信息
     */
    @POST("member/querySignInRecord")
    Observable<BaseBean<RewardForSignBean>> querySignInRecord();

    /**
     * 签到记录
     *
     * @param pageIndex pageIndex
     */
    @FormUrlEncoded
    @POST("member/pageQuerySignIn")
    Observable<BaseBean<List<RewardForSignBean>>> getSignRecord(@Field("pageIndex") int pageIndex);


    /**
     * 删除视频通话消费记录
     *
     * @param MID 用户id
     */
    @FormUrlEncoded
    @POST("live-room/remove-all")
    Observable<BaseBean<Object>> removeVideoCallCostRecord(@Field("MID") String MID);

    /**
     * 获取访客列表
     *
     * @param type      2 访问和被访问 1 访问
     * @param pageIndex pageIndex
     */
    @FormUrlEncoded
    @POST("memberVisitLog/pageQuery")
    Observable<BaseBean<List<UserListBean>>> getVisitorList(@Field("pageIndex") int pageIndex, @Field("type") String type);

    /**
     * 获取访客总数
     */
    @POST("memberVisitLog/visitTotal")
    Observable<BaseBean<Integer>> getVisitorAmount();

    /**
     * 获取聊天主题配置
     */
    @POST("im/talkRepository")
    Observable<BaseBean<List<TopicBean>>> getChatTopic();


    /**
     * 充值套餐类型列表
     *
     * @param type 类型 1:充值 2:提现
     */
    @FormUrlEncoded
    @POST("pay-order/exchange-list")
    Observable<BaseBean<List<ChargeItemBean>>> getChargePackageList(@Field("type") int type);


    /**
     * 获取消息价格列表
     */
    @POST("price/getMsgPrice")
    Observable<BaseBean<List<PriceBean>>> getMsgPriceList();

    /**
     * 充值记录列表
     *
     * @param MID       用户id
     * @param pageIndex pageIndex
     * @param descType  descType
     */
    @FormUrlEncoded
    @POST("pay-order/page-query")
    Observable<BaseBean<List<ChargeRecordBean>>> getChargeRecordList(@Field("MID") String MID, @Field("descType") int descType,
            @Field("pageIndex") int pageIndex);

    /**
     * 账单明细列表
     *
     * @param pageIndex pageIndex
     */
    @FormUrlEncoded
    @POST("member/pageQueryBill")
    Observable<BaseBean<List<BillDetailBean>>> getBillList(@Field("pageIndex") int pageIndex);

    /**
     * 删除充值记录
     */
    @POST("pay-order/removeAll")
    Observable<BaseBean<Object>> removeChargeRecord();

    /**
     * 获取版本信息
     */
    @POST("app/version")
    Observable<BaseBean<VersionInfoBean>> getVersionInfo();

    /* =============================== 动态模块 ============================================ */
    /**
     * 查询动态数量
     */
    @POST("/moments/queryTotal")
    Observable<BaseBean<Integer>> getQueryTotal();

    /**
     * 发布动态
     */
    @FormUrlEncoded
    @POST("/moments/release")
    Observable<BaseBean> releaseMoments(@Field("photoUrlList") String photoUrlList, @Field("videoPhotoUrl") String videoPhotoUrl,
            @Field("videoUrl") String videoUrl, @Field("city") String city, @Field("content") String content,
            @Field("memberId") int memberId, @Field("province") String province);

    /**
     * 删除动态
     */
    @FormUrlEncoded
    @POST("/moments/delete")
    Observable<BaseBean> deleteMoments(@Field("momentsId") int momentsId);

    /**
     * 动态列表
     */
    @FormUrlEncoded
    @POST("/moments/index")
    Observable<BaseBean<List<DynamicListBean>>> getMomentsList(@Field("pageIndex") int pageIndex);

    /**
     * 浏览动态
     */
    @FormUrlEncoded
    @POST("/moments/browse")
    Observable<BaseBean> momentsBrowse(@Field("momentsId") int momentsId);

    /**
     * 动态点赞
     */
    @FormUrlEncoded
    @POST("/moments/like")
    Observable<BaseBean> likeMoments(@Field("momentsId") int momentsId, @Field("likeFlag") int likeFlag);

    /**
     * 举报动态
     */
    @FormUrlEncoded
    @POST("/moments/pronounce")
    Observable<BaseBean> pronounceMoments(@Field("momentsId") int momentsId, @Field("type") String type);

    /**
     * 动态评论列表
     */
    @FormUrlEncoded
    @POST("/momentsComment/pageQuery")
    Observable<BaseBean<List<DynamicCommentBean>>> getMomentsComments(@Field("momentsId") int momentsId, @Field("pageIndex") int pageIndex);

    /**
     * 动态评论子列表
     */
    @FormUrlEncoded
    @POST("/momentsComment/pageQuerySub")
    Observable<BaseBean<List<DynamicCommentBean>>> getMomentsCommentsSub(@Field("rootCommentId") int rootCommentId, @Field("pageIndex") int pageIndex);

    /**
     * 动态评论点赞
     */
    @FormUrlEncoded
    @POST("/momentsComment/like")
    Observable<BaseBean> momentsCommentLike(@Field("commentId") int commentId, @Field("likeFlag") String likeFlag);

    /**
     * 发布动态评论
     */
    @FormUrlEncoded
    @POST("/momentsComment/release")
    Observable<BaseBean> releaseComment(@Field("momentsId") int momentsId, @Field("content") String content);

    /**
     * 发布动态子评论
     */
    @FormUrlEncoded
    @POST("/momentsComment/releaseSub")
    Observable<BaseBean> releaseCommentSub(@Field("parentCommentId") int parentCommentId, @Field("content") String content);

    /**
     * 删除动态评论
     */
    @FormUrlEncoded
    @POST("/momentsComment/delete")
    Observable<BaseBean> momentsCommentDelete(@Field("commentId") int commentId);

    /**
     * 查看动态列表
     */
    @FormUrlEncoded
    @POST("/moments/pageQuery")
    Observable<BaseBean<List<DynamicListBean>>> momentsPageQuery(@Field("pageIndex") int pageIndex, @Field("targetMemberId") String targetMemberId);

    /**
     * 动态评论通知列表
     */
    @FormUrlEncoded
    @POST("/moments/pageQueryCommentNotify")
    Observable<BaseBean<List<CommentRecordBean>>> momentsCommentNotify(@Field("pageIndex") int pageIndex);

    /**
     * 我赞过的列表
     */
    @FormUrlEncoded
    @POST("moments/pageQueryMyLike")
    Observable<BaseBean<List<StarBean>>> myLikeNotify(@Field("pageIndex") int pageIndex);

    /**
     * 动态点赞通知列表
     */
    @FormUrlEncoded
    @POST("moments/pageQueryLikeNotify")
    Observable<BaseBean<List<StarBean>>> momentsLikeNotify(@Field("pageIndex") int pageIndex);

    /**
     * 浏览用户信息超过10秒
     */
    @FormUrlEncoded
    @POST("member/browseInfoLongTime")
    Observable<BaseBean> browseInfoLongTime(@Field("targetMemberId") int targetMemberId);

    /**
     * 邀请用户给主播上传照片
     */
    @FormUrlEncoded
    @POST("/member/inviteUploadPhoto")
    Observable<BaseBean<Object>> inviteUploadPhoto(@Field("targetMemberId") int targetMemberId);

    /**
     * 获取积分记录
     */
    @FormUrlEncoded
    @POST("gift-log/page-query")
    Observable<BaseBean<List<IntegralBean>>> getIntegralList(@Field("descType") int descType, @Field("queryType") int queryType, @Field("pageIndex") int pageIndex);

    /**
     * 绑定手机
     */
    @FormUrlEncoded
    @POST("member/fruitBindMobile")
    Observable<BaseBean<Object>> bindMobilePhone(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * 新用户礼包
     */
    @POST("member/newcomerGift")
    Observable<BaseBean<NewUserGiftBean>> getNewUserGift();


    /**
     * 获取打招呼人数
     */
    @POST("member/queryNoReceiveCount")
    Observable<BaseBean<Integer>> queryNoReceiveCount();

    /**
     * 打招呼
     *
     * @param idList 被打招呼的主播 id list
     */
    @FormUrlEncoded
    @POST("member/sayHello")
    Observable<BaseBean<Object>> greet(@Field("anchorIdList") String idList);

    /**
     * 打招呼
     *
     * @param anchorId id
     */
    @FormUrlEncoded
    @POST("member/greeted")
    Observable<BaseBean<Object>> greet(@Field("MID") String MID, @Field("anchorId") int anchorId);

    /**
     * 领取奖励
     *
     * @param id       1  2  3  5  12
     * @param taskType NEWBIE_TASK(1)   新手任务1.新手任务/WEEKLY_TASK(2)每周任务/DAILY_TASK(3)每日任务
     */
    @FormUrlEncoded
    @POST("member/receiveAward")
    Observable<BaseBean<Object>> receiveAward(@Field("id") int id, @Field("taskType") String taskType);

    /**
     * 查询钻石提醒价格
     */
    @FormUrlEncoded
    @POST("member/queryPriceMsg")
    Observable<BaseBean<Integer>> queryPriceMsg(@Field("targetMemberId") int targetMemberId);

    /**
     * 获取会员信息
     */
    @FormUrlEncoded
    @POST("member/queryMemberInfo")
    Observable<BaseBean<MemberInfo>> queryMemberInfo(@Field("targetMemberId") String targetMemberId);

    /**
     * 设置主播价格
     */
    @FormUrlEncoded
    @POST("anchors/price")
    Observable<BaseBean<Object>> setLivePrice(@Field("memberId") String memberId, @Field("price") String price);


    /**
     * 主播上线电话设置
     */
    @FormUrlEncoded
    @POST("anchors/status")
    Observable<BaseBean<AnchorStatusSetResultBean>> setAnchorStatus(@Field("status") int status );

    /**
     * app照片墙
     */
    @FormUrlEncoded
    @POST("member-photo/page-query")
    Observable<BaseBean<List<PhotoBean>>> memberPhotos(@Field("pageIndex") String pageIndex, @Field("memberId") String memberId);

    /**
     * 查询主播的点评 标签列表和点评列表
     */
    @FormUrlEncoded
    @POST("anchor-evaluate/page-query")
    Observable<BaseBean<List<AnchorEvaluateBean>>> getAnchorEvaluateList(@Field("anchorId") String anchorId,@Field("pageIndex") int pageIndex,@Field("type") int type);

    /**
     * 提交点评
     */
    @FormUrlEncoded
    @POST("anchor-evaluate/save")
    Observable<BaseBean<Object>> commitCallEvaluate(@Field("anchorId") String anchorId, @Field("memberId") String memberId, @Field("evaluateLabelId") String evaluateLabelId,
            @Field("roomId") String roomId, @Field("type") String type);


    /**
     * 领取绑定奖励
     */
    @POST("promotion-user/getBindAward")
    Observable<BaseBean<Integer>> getBindAward();

    /**
     * 查询绑定状态
     */
    @POST("promotion-user/queryBind")
    Observable<BaseBean<QueryBindBean>> getQueryBind();

    /**
     * Overloads the two-argument sendVideoChatRequest but posts only memberId, to a different
     * path. The compiler picks the endpoint by argument count: one String reaches
     * live/anchor-apply-chat, and two reach live/apply-chat. Both overloads parse into
     * VideoCallBean, so callers can share the result handling. Adding a second String parameter
     * here would give it the same signature as the other overload and would fail to compile.
     * Retrofit treats each overload as its own method with its own annotations.
     */
    @FormUrlEncoded
    @POST("live/anchor-apply-chat")
    Observable<BaseBean<VideoCallBean>> sendVideoChatRequest(@Field("memberId") String memberId);

    /**
     * 新手任务是否接受
     */
    @POST("member/queryTaskNewbieList")
    Observable<BaseBean<List<TaskNewbieBean>>> getQueryTaskNewbieList();

    /**
     * 任务列表
     */
    @POST("member/queryTask")
    Observable<BaseBean<TaskListBean>> getTaskList();

    /**
     * 每日任务，每周任务
     */
    @FormUrlEncoded
    @POST("member/pageQueryTask")
    Observable<BaseBean<List<TaskListBean.TaskBean>>> getTaskRewardList(@Field("pageIndex") int pageIndex, @Field("taskType") String taskType);

    /**
     * 查询打招呼用户列表
     */
    @POST("member/querySayHelloMember")
    Observable<BaseBean<List<UserBean>>> getGreetUserList();


    /**
     * 邀请人列表
     */
    @FormUrlEncoded
    @POST("promotion-user/pageQueryWoman")
    Observable<BaseBean<List<InvitedUsersBean>>> queryInviteUsers(@Field("pageIndex") int pageIndex);

    /**
     * 被邀请人详情
     */
    @FormUrlEncoded
    @POST("promotion-user/dataDetail")
    Observable<BaseBean<InvitedInfoBean>> getInviteUserDetail(@Field("targetMemberId") int targetMemberId);


    /**
     * 主播端获取主播价格
     */
    @POST("live-price/list")
    Observable<BaseBean<List<LivePriceBean>>> getPriceList();


    /**
     * 发送语音招呼
     */
    @FormUrlEncoded
    @POST("voice/sendVoiceGreet")
    Observable<BaseBean<Object>> sendVocieGreet(@Field("targetMemberId") int targetMemberId);

    /***
     * 查询语音列表
     */
    @FormUrlEncoded
    @POST("voice/pageQueryAll")
    Observable<BaseBean<List<VoiceBean>>> getVoiceList(@Field("pageIndex") int pageIndex);

    /**
     * 收藏的语音列表
     */
    @FormUrlEncoded
    @POST("voice/pageQueryFavorite")
    Observable<BaseBean<List<VoiceBean>>> getFavoriteVoiceList(@Field("pageIndex") int pageIndex);

    /**
     * 我发布的语音列表
     */
    @FormUrlEncoded
    @POST("voice/pageQueryRelease")
    Observable<BaseBean<List<RecordBean>>> getMyReleaseVoiceList(@Field("pageIndex") int pageIndex);

    /**
     * 刷新语音列表
     */
    @POST("voice/reload")
    Observable<BaseBean<List<VoiceBean>>> getReloadVoiceList();

    /**
     * 浏览语音
     */
    @FormUrlEncoded
    @POST("voice/browse")
    Observable<BaseBean<Object>> browseVoice(@Field("voiceId") int voiceId);

    /***
     * 语音点赞
     */
    @FormUrlEncoded
    @POST("voice/like")
    Observable<BaseBean<Object>> setVoiceLike(@Field("voiceId") int voiceId, @Field("likeFlag") int likeFlag);

    /**
     *发布语音
     */
    @FormUrlEncoded
    @POST("voice/release")
    Observable<BaseBean<Object>> releaseVoice(@Field("duration") int duration, @Field("filePath") String filePath,
            @Field("userType") String userType, @Field("voiceInfoId") int voiceInfoId);

    /**
     * 语音每日发布次数限制
     */
    @POST("voice/dayCount")
    Observable<BaseBean<VoiceReleaseLimitBean>> verifyVoiceReleaseLimit();

    /**
     * 获取语音消息
     */
    @POST("voice/voiceInfoAll")
    Observable<BaseBean<List<VoiceRecordInfoBean>>> getVoiceRecordInfo();

    /**
     * 保存个人介绍
     */
    @FormUrlEncoded
    @POST("memberIntroduce/save")
    Observable<BaseBean> updateMemberIntroduce(@Field("content") String content, @Field("photoPath") String photoPath);

    /**
     * 点赞记录
     */
    @FormUrlEncoded
    @POST("member-like/page-query")
    Observable<BaseBean<List<StarBean>>> getFabulouslist(@Field("pageIndex") int pageIndex);

    /**
     * 评论记录
     */
    @FormUrlEncoded
    @POST("member-comment/page-query")
    Observable<BaseBean<List<CommentRecordBean>>> getCommentMsglist(@Field("pageIndex") int pageIndex);

    /**
     * 我的等级信息
     */
    @FormUrlEncoded
    @POST("h5/my-grade")
    Observable<BaseBean<GradeInfoBean>> getMyGradeInfo(@Field("memberId") String memberId);

    /**
     * 等级介绍
     */
    @POST("vip-info/queryGrade")
    Observable<BaseBean<List<GradeIntroduceBean>>> getGradeIntroduce();

    /**
     * 推荐列表
     */
    @FormUrlEncoded
    @POST("anchors/page-query")
    Observable<BaseBean<List<RecommendBean>>> getRecommendlist(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * 附近列表
     */
    @FormUrlEncoded
    @POST("anchors/query-nearby")
    Observable<BaseBean<List<UserListBean>>> getNearbyList(@Field("pageIndex") int pageIndex, @Field("sex") String sex, @Field("pageSize") int pageSize);

    /**
     * 新人列表
     */
    @FormUrlEncoded
    @POST("anchors/query-new")
    Observable<BaseBean<List<UserListBean>>> getNewUserList(@Field("pageIndex") int pageIndex);

    /**
     * 搜索主播
     */
    @FormUrlEncoded
    @POST("member/search")
    Observable<BaseBean<List<UserBean>>> searchAnchor(@Field("keyWords") String keyWords, @Field("pageIndex") int pageIndex);

    /**
     * 搜索推荐主播
     */
    @POST("member/searchTipList")
    Observable<BaseBean<List<UserBean>>> getSearchRecommendAnchor();

    /**
     * 历史打招呼的用户
     */
    @POST("member/greetedLog")
    Observable<BaseBean<List<GreetedUserBean>>> getGreetedUserList();

    /**
     * 打招呼状态
     */
    @POST("member/greetedStatus")
    Observable<BaseBean<GreetStatusBean>> getGreetStatus();

    /**
     * 查询视频列表
     */
    @FormUrlEncoded
    @POST("member-video/recommend")
    Observable<BaseBean<List<TiktokVideoBean>>> getAllVideoList(@Field("pageIndex") int pageIndex);

    /**
     * 删除语音
     *
     * @param voiceId 语音id
     */
    @FormUrlEncoded
    @POST("voice/delete")
    Observable<BaseBean<Object>> voiceDelete(@Field("voiceId") int voiceId);

}
