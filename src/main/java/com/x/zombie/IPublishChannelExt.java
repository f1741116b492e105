/*
 * Declares the calls the game makes into a publishing channel: login state and logout, role and
 * main-city events, payment request and completion, a FAQ screen, and named stats events.
 */
package com.x.zombie;

/**
 * 发行渠道扩展接口: 登录状态、统计点和支付回调
 */
public interface IPublishChannelExt {

    /**
     * 支付完成后通知发行渠道
     */
    void afterFinishPayment(String productId, String productName, String gameOrderId, float price);

    boolean hasLoggedIn();

    void logout();

    void onMainCityLevelChanged(int level);

    void onPaymentRequest();

    void onRoleLoggedInSucceeded(String serverName, String username, String characterId);

    void onRoleRegistered();

    void setPaymentCallbackUrl(String callbackUrl);

    void showFAQView();

    void trackStatsEvent37(String name, String key, String value);
}
