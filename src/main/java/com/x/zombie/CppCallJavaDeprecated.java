package com.x.zombie;

import android.content.Context;

/**
 * 游戏引用中已被废弃的从C++代码引用执行到Java代码的方法集合
 */
@SuppressWarnings("unused")
public class CppCallJavaDeprecated {

	/**
	 * 供C++代码使用,判断是否已登陆
	 * 未做任何实现
	 *
	 * @return false
	 */
	public static boolean Login() {
		// Always false, so native callers always see the user as not logged in.
		return false;
	}

	/**
	 * 供C++代码使用, 弹出吐司
	 * 未做任何实现
	 *
	 * @param content 吐司内容
	 */
	public static void showToast(String content) {

	}

	/**
	 * 供C++代码使用, 弹出吐司
	 * 未做任何实现
	 *
	 * @param strId 吐司内容资源id
	 */
	public static void showToast(int strId) {

	}

	/**
	 * 供C++代码使用,Google+分享消息
	 * 未做任何实现
	 *
	 * @param content     内容
	 * @param description 描述
	 * @param name        名称
	 * @param link        链接
	 */
	public static void ShareMessage(String content, String description, String name, String link) {

	}

	/**
	 * 供CPP代码使用,Google+分享图片
	 * 未做任何实现
	 *
	 * @param title 标题
	 * @param url   图片链接
	 */
	public static void SharePhotos(String title, String url) {

	}

	/**
	 * 供C++代码使用, Facebook认证登出
	 * 未做任何实现
	 */
	public static void callFacebookLogout() {

	}

	/**
	 * 未做任何实现
	 *
	 * @return false
	 */
	public static boolean facebookHasGranted(String su) {
		// Always false whatever su holds.
		return false;
	}

	/**
	 * 未做任何实现
	 */
	public static void facebookPostAction(String action, String objectType, String objectValue) {

	}

	/**
	 * 未做任何实现
	 */
	public static void facebookPostMethod(String method, String name, String caption, String linkDescription,
										  String link, String picture) {

	}

	/**
	 * 未做任何实现
	 *
	 * @return false
	 */
	public static boolean isLogin() {
		// Always false.
		return false;
	}

	/**
	 * 未做任何实现
	 */
	public static void inviteFriends() {

	}

	/**
	 * Empty. The method still has to exist under this name and signature for the native calls to
	 * it to resolve.
	 */
	public static void checkIsGameFans_FB() {

	}

	/**
	 * Empty; nothing is requested or returned.
	 */
	public static void getFriendsList() {
	}

	/**
	 * 未做任何实现
	 */
	public static void requestForMeInfo() {
	}

	/**
	 * 未做任何实现
	 */
	private static void makeRequestMe() {
	}

	/**
	 * 未做任何实现
	 */
	public static void rePublishFeedDialog() {
	}

	/**
	 * 未做任何实现
	 *
	 * @param title       标题
	 * @param summary     小结
	 * @param description 描述
	 * @param url         url列表
	 * @param imageUrl    图片url
	 * @param optType     操作类型
	 * @param fbFuncName  FB功能名称
	 */
	public static void publishFeedDialog(String title, String summary, String description, String url, String imageUrl,
										 int optType, String fbFuncName) {
	}

	/**
	 * 未做任何实现
	 *
	 * @param message    消息
	 */
	public static void fbMessagerShare(String message) {
	}

	/**
	 * 未做任何实现
	 */
	public static void getAppRequestList() {

	}

	/**
	 * 未做任何实现
	 *
	 * @return null
	 */
	public static String getAppsFlyerUID() {
		// Returns null, not an empty string; native callers must handle null.
		return null;
	}

	/**
	 * Empty; url and message are ignored.
	 */
	public static void fbShareUrl(String strUrl, String message) {
	}

	/**
	 * Facebook 分享战报截图
	 * 未做任何实现
	 *
	 * @param title          标题
	 * @param summary        梗概
	 * @param description    描述
	 * @param linkUrl        连接url
	 * @param imageUrl       图片地址
	 */
	public static void fbShareBattleReportScreenShot(String title, String summary, String description, String linkUrl,
													 String imageUrl) {

	}

	/**
	 * 未做任何实现
	 */
	public static void showFansWall() {

	}

	/**
	 * 未做任何实现
	 */
	public static void createLikeButton(Context activity) {

	}

	/**
	 * 未做任何实现
	 */
	public static void showLike() {

	}

	/**
	 * 未做任何实现
	 */
	public static void hideLike() {

	}

	/**
	 * 未做任何实现
	 *
	 * @return false
	 */
	public static boolean pressLikeButton() {
		// Always false; no button state is kept.
		return false;
	}

	/**
	 * 未做任何实现
	 */
	public static void recordCmd(String jsonCommand) {

	}

	/**
	 * 未做任何实现
	 *
	 * @param extra        额外信息
	 */
	public static void alOrder_open_m(String extra) {
	}

	/**
	 * Empty; both arguments are ignored.
	 */
	public static void alOrder_cmd(String type, String message) {

	}

	/**
	 * 未做任何实现
	 *
	 * @param orderType 类型
	 */
	public static void alOrder_open_w(String orderType) {

	}

	/**
	 * 未做任何实现
	 */
	public static void Advertising_mail(String adType) {

	}

	/**
	 * 未做任何实现
	 */
	public static void Advertising_task(String adType) {

	}

	/**
	 * 未做任何实现
	 */
	public static void Advertising_allience(String adType) {

	}

	/**
	 * 未做任何实现
	 */
	public static void Advertising_store(String adType) {

	}

	/**
	 * 未做任何实现
	 */
	public static void Advertising_setting(String adType) {

	}

	/**
	 * 未做任何实现
	 */
	public static void Advertising_click(String adType, String adName) {
	}

	/**
	 * 未做任何实现
	 */
	public static void Evaluation_cancle(String time) {
	}

	/**
	 * 未做任何实现
	 */
	public static void Evaluation_ok(String time) {
	}

	/**
	 * 未做任何实现
	 */
	public static void EvaluationSuggestion_cancle(String time) {
	}

	/**
	 * 未做任何实现
	 */
	public static void EvaluationSuggestion_ok(String time) {
	}

	/**
	 * 未做任何实现
	 */
	public static void joinAllianceTip_open(String allianceId) {

	}

	/**
	 * 未做任何实现
	 */
	public static void joinAllianceTip_join(String allianceId) {

	}

	/**
	 * 未做任何实现
	 */
	public static void joinAllianceTip_close(String allianceId) {

	}

	/**
	 * 未做任何实现
	 * Facebook 分享链接
	 *
	 * @param url       连接url
	 */
	public static void appInvite(String url) {

	}

	/**
	 * The addEvent_ methods from here on take no arguments and are all empty; nothing is recorded.
	 */
	public static void addEvent_LoadingScene_init() {
	}

	public static void addEvent_LoadingScene_Enter() {
	}

	public static void addEvent_LoadingScene_Exit() {
	}

	public static void addEvent_NET_connected() {
	}

	public static void addEvent_NET_connectionLost() {
	}

	public static void addEvent_NET_startConnect() {
	}

	public static void addEvent_NET_onGetServerListBegin() {
	}

	public static void addEvent_NET_onGetServerList_serverInfo_err() {
	}

	public static void addEvent_NET_onGetServerStatusFailed() {
	}

	public static void addEvent_NET_loginFail() {
	}

	/**
	 * 未做任何实现
	 * Facebook事件完成注册
	 */
	public static void fbEventCompletedRegistration() {
	}

	/**
	 * 未做任何实现
	 * Facebook事件完成教学
	 */
	public static void fbEventCompletedTutorial() {
	}

	/**
	 * 未做任何实现
	 * Facebook事件实现等级
	 *
	 * @param level 实现等级
	 */
	public static void fbEventAchievedLevel(int level) {
	}

	/**
	 * 未做任何实现
	 * Facebook购买事件
	 *
	 * @param itemId   购买物品Id
	 * @param itemName 购买项目名称
	 */
	public static void fbEventPurchase(String itemId, String itemName) {
	}

	/**
	 * 未做任何实现
	 * 登陆时间7
	 *
	 * @param day_Num 第几天
	 * @param item 被点击的item
	 */
	public static void newplayer_7rwd(String day_Num, String item) {
	}

	/**
	 * 未做任何实现
	 * 登陆时间7
	 *
	 * @param day_Num 第几天
	 */
	public static void newPlayer_7rwd_pop(String day_Num) {
	}

	/**
	 * 未做任何实现
	 * 登陆时间7
	 *
	 * @param day_Num 第几天
	 */
	public static void newPlayer_7rwd_click(String day_Num) {
	}

	/**
	 * 未做任何实现
	 * 登陆时间7
	 *
	 * @param day_Num 第几天
	 * @param item 被点击的item
	 */
	public static void loginDay_7rwd(String day_Num, String item) {
	}

	/**
	 * 未做任何实现
	 * 登陆时间7
	 *
	 * @param day_Num 第几天
	 */
	public static void loginDay_7rwd_pop(String day_Num) {
	}

	/**
	 * 未做任何实现
	 * 登陆时间7
	 *
	 * @param day_Num 第几天
	 */
	public static void loginDay_7rwd_click(String day_Num) {
	}

	/**
	 * 未做任何实现
	 */
	public static void questStageRd_pop(String type) {
	}

	/**
	 * 未做任何实现
	 */
	public static void questStageRd_click(String type) {
	}

	/**
	 * 未做任何实现
	 */
	public static void onConsumeCallback(String tag, int resultCodeOfGoogleIPBPlayer) {

	}

	/**
	 * 未做任何实现
	 */
	public static void loadIAPInfo(String productIDs) {

	}

	/**
	 * 未做任何实现
	 */
	public static void loadIAPInfoJNI(String productIDs) {

	}

	/**
	 * 未做任何实现
	 */
	public static void callPayInit() {
	}

	/**
	 * 未做任何实现
	 *
	 * @param goodsId   商品Id
	 * @param pinCode   序列号
	 * @param paymethod paymethod
	 */
	public static void callBuyGold(String goodsId, String pinCode, String paymethod) {
	}

	/**
	 * 未做任何实现
	 */
	public static void appEventSpeedUp(int something1, int something2, int something3, int something4) {
	}

	/**
	 * 未做任何实现
	 * 设置的节点
	 *
	 * @param setPoint 设置的节点
	 */
	public static void appEventCityEffect(int cityLevel, int setPoint) {
	}

	/**
	 * 未做任何实现
	 * 分享日志
	 */
	public static void appEventShareLog(String userType, int integer, int integer2, String userAlliance_World) {
	}

	/**
	 * 未做任何实现
	 * 礼包
	 *
	 * @param giftId      礼物Id
	 * @param errCode     错误Code
	 * @param purchaseCnt 购物车数量
	 * @param state       状态
	 * @param lifePeriod  生存周期
	 */
	public static void appEventGiftPackage(String giftId, String errCode, int purchaseCnt, int state, int lifePeriod) {
	}

	/**
	 * 未做任何实现
	 * 升级等级
	 *
	 * @param levelUpToWhich 升级到几级
	 */
	public static void appEventLevelUp(int levelUpToWhich) {
	}

	/**
	 * 未做任何实现
	 * 异常数据
	 *
	 * @param extraData       额外数据
	 * @param exceptionCode   异常编码
	 * @param packageSource   包来源
	 * @param allienceWorldId 联盟世界Id
	 */
	public static void appEventException(String extraData, String exceptionCode, String packageSource,
										 String allienceWorldId) {
	}

	/**
	 * 未做任何实现
	 */
	public static void appEventFBEntrance(String entrance) {
	}

	/**
	 * 未做任何实现
	 * 记录事件工作者
	 *
	 * @param workerType 工人Type
	 * @param workerQuantity 工人数量
	 */
	public static void appEventHireWorker(int workerType, int workerQuantity) {
	}

	/**
	 * 未做任何实现
	 * 拉结果
	 *
	 * @param result 拉结果
	 */
	public static void appEventPushLotteryResult(int result) {
	}

	/**
	 * 未做任何实现
	 * 添加的分数数量
	 *
	 * @param groupInfo        群组信息
	 * @param addThisMuchScore 添加的分数数量
	 * @param helpType         帮助类型
	 */
	public static void appEventAllianceScoreUsage(String groupInfo, int addThisMuchScore, int helpType) {
	}

	/**
	 * 未做任何实现
	 * 联盟荣耀兑换
	 *
	 * @param extraData      额外数据
	 * @param allianceRank   联盟排名
	 * @param allianceScore  联盟分数
	 * @param exchangeCount  兑换数量
	 * @param exchangedIndex 兑换索引
	 */
	public static void appEventAllianceHonorExchange(String extraData, int allianceRank, int allianceScore,
													 int exchangeCount, int exchangedIndex) {
	}

	/**
	 * 未做任何实现
	 * 空间分类
	 *
	 * @param availableSpace 可用空间
	 */
	public static void appEventSdCardUnAvable(String availableSpace) {
	}

	/**
	 * 未做任何实现
	 */
	public static void appPurchaseItem(int itemId, int username, int level, int userId, String itemName, int itemType,
									   int allienceId, int amountTransacted, String transactionToken) {
	}

}
