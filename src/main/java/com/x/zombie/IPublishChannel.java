package com.x.zombie;

/**
 * 发行渠道接口
 */
public interface IPublishChannel {

    // 演示渠道 （不对接游戏SDK版本）
    final String PUBLISH_DEMO = "demo";

    /**
     * 是否需要在登陆前,弹出发行平台登陆界面
     *
     * @return
     */
    boolean needPlatformLogin();

    /**
     * 弹出发行平台登陆界面 -- 在游戏初始化后调用
     */
    void doPlatformLogin();

    /**
     * 是否发行平台用户已登陆, 以游客身份登陆 -- 在游戏初始化后调用
     *
     * @return
     */
    boolean isPlatformGuest();

    /**
     * 获取发行平台的登陆用户相关信息 -- 在游戏初始化后调用
     *
     * @return
     */
    String getLoginAttachment();

    /**
     * 获取发行渠道SDK信息 -- 在游戏初始化后调用
     *
     * @return
     */
    String getPublishChannelSDKInfo();

    /**
     * 发行平台的账号切换功能.
     */
    void doPlatformChangeAccount();

    /**
     * 发行平台的账号绑定功能.
     */
    void doPlatformAccountBinding();

    /**
     * 是否需要在游戏退出前,弹出发行平台退出界面.
     *
     * @return
     */
    boolean needPlatformQuit();

    /**
     * 发行平台的退出功能，主动退出到平台登陆界面.
     */
    void doPlatformQuit();

    /**
     * 发行平台的加载功能.
     */
    void doPlatformLoading();
    
    /**
     * 发行平台的支付功能
     *
     * @param userId
     * @param gameSeverId
     * @param productId
     * @param productName
     * @param price
     *
     */
    void pay(String userId, String gameSeverId, String productId, String productName, float price);

    /**
     * 获取发行平台支付币种, ISO-4217标准
     *
     * @return
     */
    String getPaymentCurrency();

    /**
     * 重置认证状态
     *
     */
    void resetAuthentication();

    /**
     * 显示客户服务界面
     */
    void showCustomerServiceView();

    /**
     * 渠道的ID
     */
    String getPublishChannel();

}
