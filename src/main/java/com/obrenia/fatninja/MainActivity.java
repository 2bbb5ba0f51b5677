/*
 * Starts the libGDX game with this activity as its ActionResolver, then lays a hidden text view
 * over the game view. showAd() and hideAd() only toggle that view's visibility.
 */
package com.obrenia.fatninja;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class MainActivity extends AndroidApplication implements ActionResolver  {
    // Stands in for the ad service's banner, which can't be had here: a plain view over the game.
    TextView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // The game view is set first, so the view added next stacks on top of it.
        initialize(new fatNinja(this), cfg);
        adView = new TextView(this);
        adView.setText("Ad");
        adView.setTextColor(Color.BLACK);
        adView.setBackgroundColor(Color.WHITE);
        // Starts hidden; only showAd() makes it visible.
        adView.setVisibility(View.GONE);
        addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void showAd() {
        // Game code calls this from the render thread, and Android views may only be changed on
        // the UI thread, so the change is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.GONE);
            }
        });
    }
}
