package stub.engine;

import com.x.zombie.Native;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's native engine (libgame, C++): serves Native's native methods under
 * Robolectric. It keeps what Java code gives it and answers its getters from that state and
 * from the fields a test fills.
 */
@Implements(Native.class)
public class ShadowNative {
    // given by Java code
    public static volatile String platformToken;
    public static volatile String platformUid;
    public static volatile String platformSecret;
    public static final List<String> finishedPayments = new CopyOnWriteArrayList<>();
    public static final List<List<String>> notifications = new CopyOnWriteArrayList<>();
    public static volatile String headImgUrl;
    public static volatile int purges;
    public static volatile int backPresses;
    // the thread of the last call
    public static volatile String lastThread;

    // filled by a test
    public static final Map<String, String> socialUrls = new ConcurrentHashMap<>();
    public static final Map<String, String> productIcons = new ConcurrentHashMap<>();
    public static volatile String uid;
    public static volatile String serverName;
    public static volatile int serverId;
    public static volatile String nickname;
    public static volatile int level;

    private static void called() {
        lastThread = Thread.currentThread().getName();
    }

    @Implementation
    protected static void nativePostNotification(String msg) {
        notifications.add(Arrays.asList(msg));
        called();
    }

    @Implementation
    protected static void nativePostNotificationArgs(String msgId, String jsonMsg) {
        notifications.add(Arrays.asList(msgId, jsonMsg));
        called();
    }

    @Implementation
    protected static void nativePurgeCachedData() {
        purges++;
        called();
    }

    @Implementation
    protected static void nativeOnBackPressed() {
        backPresses++;
        called();
    }

    @Implementation
    protected static void nativeSetPlatformTokenAndUidAndSecret(String token, String uid, String secret) {
        platformToken = token;
        platformUid = uid;
        platformSecret = secret;
        called();
    }

    @Implementation
    protected static String nativeGetPlatformUid() {
        return platformUid;
    }

    @Implementation
    protected static void nativeFinishPayment(String orderNum) {
        finishedPayments.add(orderNum);
        called();
    }

    @Implementation
    protected static void nativeSendHeadImgUrl(String url) {
        headImgUrl = url;
        called();
    }

    @Implementation
    protected static String nativeGetProductIcon(String productId) {
        return productIcons.get(productId);
    }

    @Implementation
    protected static String nativeGetSocialUrl(String source) {
        return socialUrls.get(source);
    }

    @Implementation
    protected static String nativeGetUID() {
        return uid;
    }

    @Implementation
    protected static String nativeGetServerName() {
        return serverName;
    }

    @Implementation
    protected static int nativeGetServerId() {
        return serverId;
    }

    @Implementation
    protected static String nativeGetNickname() {
        return nickname;
    }

    @Implementation
    protected static int nativeGetLevel() {
        return level;
    }
}
