package com.evsanor.sdk;

import android.content.Context;

/**
 * Stand-in for the EvsaNor analytics SDK: keeps what it is given and sends nothing.
 */
public class EvsaNor {
    public static String appId;
    public static String channel;
    public static int stops;
    public static int resumes;
    public static String user;
    public static String name;
    public static String server;
    public static int level;

    public static void init(Context context, String appId, String channel, Object options) {
        EvsaNor.appId = appId;
        EvsaNor.channel = channel;
    }

    public static void onStop(Context context) {
        stops++;
    }

    public static void onResume(Context context) {
        resumes++;
    }

    public static void setUser(String user) {
        EvsaNor.user = user;
    }

    public static void setName(String name) {
        EvsaNor.name = name;
    }

    public static void setServer(String server) {
        EvsaNor.server = server;
    }

    public static void setLevel(int level) {
        EvsaNor.level = level;
    }
}
