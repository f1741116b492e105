package com.nutaku.game.sdk.osapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nutaku.game.sdk.NutakuSdk;

import java.io.IOException;

/**
 * Stand-in for a Nutaku SDK request: the sandbox answers it, and it fails with IOException while
 * the device has no active network.
 */
public abstract class NutakuRequest<T> {

    public T execute() throws IOException {
        ConnectivityManager connectivity = (ConnectivityManager) NutakuSdk.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new IOException("No network connection");
        }
        return answer();
    }

    protected abstract T answer();
}
