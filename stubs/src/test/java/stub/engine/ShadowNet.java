package stub.engine;

import com.x.zombie.net.Net;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native engine's network session (libgame, C++) under Robolectric.
 */
@Implements(Net.class)
public class ShadowNet {
    public static volatile boolean loggedOut;
    public static volatile boolean disconnected;

    @Implementation
    protected static void logout() {
        loggedOut = true;
    }

    @Implementation
    protected static void disconnect() {
        disconnected = true;
    }
}
