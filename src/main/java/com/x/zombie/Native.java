/*
 * Connects Java code to native game code. The two postNotification overloads wrap their arguments
 * in a Runnable and hand it to the game activity's GL thread, so the matching native call happens
 * there rather than on the caller's thread. The other methods are native declarations that run on
 * whatever thread calls them.
 */
package com.x.zombie;

public class Native {
    /**
     * The message is captured as a final value, and the native call runs later on the GL thread,
     * so this method returns before the notification reaches native code.
     */
    public static void postNotification(final String msg) {
        GameContext.getGameActivity().runOnGLThread(
                new Runnable() {
                    @Override
                    public void run() {
                        nativePostNotification(msg);
                    }
                }
        );
    }

    /**
     * This overload works like the single-argument one, but it passes an id plus a JSON payload to
     * the separate native entry point.
     */
    public static void postNotification(final String msgId, final String jsonMsg) {
        GameContext.getGameActivity().runOnGLThread(
                new Runnable() {
                    @Override
                    public void run() {
                        nativePostNotificationArgs(msgId, jsonMsg);
                    }
                }
        );
    }

    /**
     * Each native method gets its body from a loaded native library through JNI. Calling one
     * before that library is loaded throws UnsatisfiedLinkError.
     */
    public static native void nativePostNotification(String msg);

    public static native void nativePostNotificationArgs(String msgId, String jsonMsg);

    public static native void nativePurgeCachedData();

    public static native String nativeGetUID();
    public static native String nativeGetServerName();
    public static native int nativeGetServerId();
    public static native String nativeGetNickname();

    public static native void nativeOnBackPressed();

    public static native String nativeGetAccountLoginType();
    public static native void nativeSetAccountLoginType(String loginType);
    public static native String nativeGetPlatformUid();
    public static native String nativeGetPlatformToken();
    public static native void nativeSetPlatformTokenAndUid(String token,String uid);
    public static native void nativeSetPlatformTokenAndUidAndSecret(String token,String uid,String secret);
    public static native void nativeBindingGooglePlayAccount(String token,String uid);
    public static native void nativeBindingFacebookAccount(String token,String uid);
    public static native void nativeSetFacebookAccount(String token,String uid);
    public static native void nativeSetGoogleAccount(String token,String uid);
    public static native void nativeSetAppleAccount(String token,String uid);
    public static native String nativeGetAppleSigninLaunchPageUrl();
    public static native String nativeGetAppleSigninSuccessPageUri();


    public static native void nativeShowWaitInterface();
    public static native void nativeRemoveWaitInterface();
    /**
     * The varargs reach native code as a String array. A call with no extra arguments passes an
     * empty array, not null.
     */
    public static native String nativeGetLangText(String key, String... args);

    public static native void nativeSetViewHeight(int width, int height);

    public static native int nativeGetLevel();
    public static native void nativeFinishPayment(String orderNum);

    public static native void nativeSendHeadImgUrl(String url);
    public static native String nativeGetProductIcon(String productId);

    public static native void nativeCompleteAds(String adId);

    public static native String nativeGetSocialUrl(String source);
    /**
     * These three lack the native prefix but are still native methods and are bound the same way.
     */
    public static native void showQuitGameDialog();
    public static native void quitGame();
    public static native void logOut();
}
