package com.nutaku.game.sdk;

import android.content.Context;

import java.util.UUID;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthConsumer;

/**
 * Stand-in for the Nutaku platform SDK (sign-in and billing service). Its sandbox signs a fresh
 * user in on initialize; nothing is sent anywhere.
 */
public class NutakuSdk {
    public static Context context;
    public static String userId;
    private static OAuthConsumer consumer;

    public static void initialize(Context context, String gameActivityClassName) {
        NutakuSdk.context = context.getApplicationContext();
        userId = UUID.randomUUID().toString();
        consumer = new DefaultOAuthConsumer("sandbox", "sandbox");
        consumer.setTokenWithSecret(UUID.randomUUID().toString(), UUID.randomUUID().toString());
    }

    public static OAuthConsumer getOAuthConsumer() {
        return consumer;
    }
}
