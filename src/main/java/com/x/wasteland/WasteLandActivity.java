/*
 * Hosts the game by extending ZombieActivity and installs a PublishChannelNutaku as the game's
 * publisher in GameContext. Each lifecycle callback first calls the superclass and then forwards
 * to the channel.
 */
package com.x.wasteland;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.x.zombie.GameContext;
import com.x.zombie.ZombieActivity;

public class WasteLandActivity extends ZombieActivity
{
    private static final String TAG = WasteLandActivity.class.getName();
    private PublishChannelNutaku publishChannel;

    // Activity lifecycle callback

    @Override
    protected void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);
        // A new channel is created on every activity creation, replacing the one registered
        // before.
        publishChannel = new PublishChannelNutaku();

        // Important parts - set game's publisher to the Nutaku channel
        GameContext.setGamePublisher(publishChannel);
        // The same object is registered for both the base and the extended publisher interface.
        GameContext.setGamePublisherExt(publishChannel);

        // The channel gets the activity only after it is registered in GameContext.
        publishChannel.onCreate(this);
        Log.v(TAG, "onCreate end");
    }

    @Override
    protected void onStart() {
        super.onStart();
        publishChannel.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        publishChannel.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        publishChannel.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        publishChannel.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        publishChannel.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        publishChannel.onDestroy();
        // The reference is dropped after the channel has removed its payment listener; any call
        // forwarded after this would find it null.
        publishChannel = null;
        Log.v(TAG, "onDestroy end");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        publishChannel.onActivityResult(requestCode, resultCode, intent);
    }
}
