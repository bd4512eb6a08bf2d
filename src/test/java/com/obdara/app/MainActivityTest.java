/*
 * Launching MainActivity must load the configured main URL: the config value, the WebView's last
 * loaded URL and WebFragment.getUrl are all expected to equal it.
 */
package com.obdara.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.obdara.app.activity.MainActivity;
import com.obdara.app.bean.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithTheMainUrl() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("https://www.example.com/", AppConfig.getInstance(activity).mainUrl);
        WebView webView = (WebView) activity.getWebFragment().getView();
        // getLastLoadedUrl records what WebFragment passed to loadUrl.
        assertEquals("https://www.example.com/", shadowOf(webView).getLastLoadedUrl());
        assertEquals("https://www.example.com/", activity.getWebFragment().getUrl());
    }
}
