/*
 * Hosts a single WebFragment that fills the activity's content view, and reuses the fragment the
 * manager restored after recreation instead of adding a second.
 */
package com.obdara.app.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obdara.app.fragment.WebFragment;

public class MainActivity extends FragmentActivity {
    private WebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager has already re-added the fragment, so
        // it is looked up first.
        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (webFragment == null) {
            webFragment = new WebFragment();
            // commitNow adds the fragment synchronously, so getWebFragment returns an attached
            // fragment once onCreate returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, webFragment).commitNow();
        }
    }

    public WebFragment getWebFragment() {
        return webFragment;
    }
}
