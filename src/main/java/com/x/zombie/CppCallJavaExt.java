/*
 * Forwards game events to the publish channel. Most calls go to GameContext.getGamePublisherExt(),
 * but resetAuthentication and showCustomerServiceView use getGamePublisher(), so both objects must
 * be set in GameContext. Payment completion, logout and the customer service, FAQ and ads calls
 * are posted to the UI thread and return at once; the rest run on the caller's thread and may
 * return a value.
 */
package com.x.zombie;

/**
 * C++代码调用Java代码的扩展方法
 */
public class CppCallJavaExt {
	/**
	 * 支付完成后通知发行渠道
	 */
	public static void afterFinishPayment(final String productId, final String productName, final String gameOrderId, final String price) {
		GameContext.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Parsed inside the runnable, so a malformed price throws NumberFormatException on
				// the UI thread, and the channel is not notified.
				float value = Float.parseFloat(price);
				GameContext.getGamePublisherExt().afterFinishPayment(productId, productName, gameOrderId, value);
			}
		});
	}
	
	public static boolean hasLoggedIn() {
		return GameContext.getGamePublisherExt().hasLoggedIn();
	}
	
	public static void logout() {
		GameContext.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameContext.getGamePublisherExt().logout();
			}
		});
	}
	
	public static void onMainCityLevelChanged(int mainCityLevel) {
		GameContext.getGamePublisherExt().onMainCityLevelChanged(mainCityLevel);
	}
	
	public static void onPaymentRequest() {
		GameContext.getGamePublisherExt().onPaymentRequest();
	}
	
	public static void onRoleLoggedInSucceeded(String roleUID, String roleName, String uid) {
		GameContext.getGamePublisherExt().onRoleLoggedInSucceeded(roleUID, roleName, uid);
	}
	
	public static void onRoleRegistered() {
		GameContext.getGamePublisherExt().onRoleRegistered();
	}

	public static void resetAuthentication() {
		// Goes to the base channel object, not the Ext one.
		GameContext.getGamePublisher().resetAuthentication();
	}

	public static void setPaymentCallbackUrl(String paymentCallbackUrl) {
		GameContext.getGamePublisherExt().setPaymentCallbackUrl(paymentCallbackUrl);
	}

	public static void showAds(final String token) {
		GameContext.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
		}});
	}
	
	public static void showCustomerServiceView() {
		GameContext.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This call also uses getGamePublisher(), unlike the FAQ view below.
				GameContext.getGamePublisher().showCustomerServiceView();
		}});
	}

	public static void showFAQView() {
		GameContext.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameContext.getGamePublisherExt().showFAQView();
		}});
	}

	public static void trackStatsEvent37(String eventId, String itemKey, String itemValue) {
		GameContext.getGamePublisherExt().trackStatsEvent37(eventId, itemKey, itemValue);
	}

}
