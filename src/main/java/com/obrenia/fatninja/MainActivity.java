package com.obrenia.fatninja;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * Android entry point. It passes itself to the game as the ActionResolver, so game code can call
 * showAd and hideAd.
 */
public class MainActivity extends AndroidApplication implements ActionResolver  {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        initialize(new fatNinja(this), cfg);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showAd() {
        // The game calls this from the render thread; runOnUiThread moves the work onto the
        // Android UI thread, where views must be changed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void hideAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
