/*
 * Default IPublishChannel implementation for channel classes to extend: each yes/no check answers
 * false, each string getter returns "" except getPublishChannel, which returns null, and each
 * action either logs its name or does nothing.
 */
package com.x.zombie;

import android.util.Log;

/**
 * 发行渠道扩展基类
 */
public abstract class AbstractPublishChannel implements IPublishChannel {

	/**
	 * Private and static, so logs carry this base class's name even when a subclass inherits the
	 * method.
	 */
	private static final String TAG = AbstractPublishChannel.class.getName();

	@Override
	public boolean needPlatformLogin() {
		return false;
	}

	@Override
	public void doPlatformLogin() {
		Log.d(TAG, "doPlatformLogin");
	}

	@Override
	public boolean isPlatformGuest() {
		return false;
	}

	@Override
	public String getLoginAttachment() {
		return "";
	}

	@Override
	public String getPublishChannelSDKInfo() {
		return "";
	}

	@Override
	public void doPlatformChangeAccount() {
		Log.d(TAG, "doPlatformChangeAccount");
	}

	@Override
	public void doPlatformAccountBinding() {
		
	}

	@Override
	public boolean needPlatformQuit() {
		return false;
	}

	@Override
	public void doPlatformQuit() {
		Log.d(TAG, "doPlatformQuit");
	}
	
	@Override
	public void doPlatformLoading() {
		Log.d(TAG, "doPlatformLoading");
	}

	@Override
    public void pay(String userId, String gameSeverId, String productId, String gameOrderId, float productPrice) {
        Log.d(TAG, String.format("pay: uid=%s, productId=%s, productName=%s, gameOrderId=%s, price=%.2f", userId, gameSeverId, productId, gameOrderId, productPrice));
    }

	@Override
    public String getPaymentCurrency() {
        return "";
    }

	@Override
    public void resetAuthentication() {

    }

	@Override
    public void showCustomerServiceView() {

    }

	@Override
	public String getPublishChannel() {
		// Returns null, not "", so callers that use the channel id must handle null unless a
		// subclass overrides this.
		return null;
	}
}
