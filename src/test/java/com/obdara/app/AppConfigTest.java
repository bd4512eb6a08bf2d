/*
 * Robolectric tests of AppConfig.init. Each case takes a fresh config read from config.xml, sets
 * fields as a config file would, runs init, and checks the values it derives: tab and menu lists,
 * colours, alpha strings, resource ids, cache time, and the lists restored from preferences and
 * from the ip table.
 */
package com.obdara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import com.google.gson.Gson;
import com.kaoice.kfgjsze.R;
import com.obdara.app.bean.AppConfig;
import com.obdara.app.db.entity.IpRecord;
import com.obdara.app.uiconfig.LayoutConfig;
import com.obdara.app.uiconfig.LayoutItem;
import com.obdara.app.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    private static final String MAIN_URL = "https://www.example.com/";
    private final Application app = RuntimeEnvironment.getApplication();

    // a new AppConfig filled from config.xml as MainApplication fills it, before init
    private AppConfig read() {
        // Clearing the singleton makes getInstance build a new config, so no test sees another
        // test's changes.
        AppConfig.setInstance(null);
        return MainApplication.readConfig(app, AppConfig.getInstance(app));
    }

    private static List<LayoutItem> items(String json) {
        // Gson accepts the single-quoted JSON with unquoted keys used below, and the list is made
        // mutable so that init can remove entries.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, LayoutItem[].class)));
    }

    @Test
    public void bottomTab() {
        AppConfig config = read().init(app);
        // With bottomMenu unset, init yields a single tab pointing at the main URL and leaves
        // bottomMenu false.
        List<LayoutItem> items = config.uiConfig.getBottomTab().getItems();
        assertEquals(1, items.size());
        assertEquals(MAIN_URL, items.get(0).getUrl());
        assertFalse(config.bottomMenu);

        config = read();
        config.bottomMenu = true;
        LayoutConfig.Group tab = config.uiConfig.getBottomTab();
        tab.setItems(items("[{title:'a',icon:'i',url:'u1'},{title:'b',icon:'i',url:'u2'}]"));
        // With 2 tabs, the out-of-range index 5 is expected back at 0, and the first tab's url u1
        // is expected to be replaced by the main URL.
        tab.setSelectedIndex(5);
        config.init(app);
        assertTrue(config.bottomMenu);
        assertEquals(0, tab.getSelectedIndex());
        assertEquals(MAIN_URL, tab.getItems().get(0).getUrl());
        assertEquals("u2", tab.getItems().get(1).getUrl());

        config = read();
        config.bottomMenu = true;
        tab = config.uiConfig.getBottomTab();
        tab.setItems(items("[{icon:'i',url:'u'},{title:'a',icon:'i',url:'u1'},{title:'b',url:'u'},{title:'d',icon:'i',url:''},"
                + "{selectedIcon:'s',icon:'i',url:'u2'},{title:'c',icon:'i'}]"));
        config.init(app);
        // Only 2 of the 6 entries are expected to stay: the one titled a, and the one with
        // selectedIcon s and url u2. The others lack a title, an icon or a url, or have an empty
        // url.
        assertEquals(2, tab.getItems().size());
        assertEquals("a", tab.getItems().get(0).getTitle());
        assertEquals("u2", tab.getItems().get(1).getUrl());
    }

    @Test
    public void leftMenu() {
        AppConfig config = read();
        config.leftMenu = true;
        config.uiConfig.getLeftMenu().setItems(items("[{title:'a',menuUrl:'u'},{title:'b'},{title:'c'},{title:'d',menuUrl:'u2'}]"));
        assertTrue(config.init(app).leftMenu);
        // Entries without menuUrl are dropped, which leaves a and d out of the four.
        assertEquals(2, config.uiConfig.getLeftMenu().getItems().size());
        assertEquals("d", config.uiConfig.getLeftMenu().getItems().get(1).getTitle());

        config = read();
        config.leftMenu = true;
        config.uiConfig.getLeftMenu().setItems(items("[{title:'a'}]"));
        // When no entry is left, init turns leftMenu off.
        assertFalse(config.init(app).leftMenu);
    }

    @Test
    public void valuesOfConfig() {
        AppConfig config = read();
        config.navBarAlpha = "50";
        config.tabBarAlpha = "abc";
        config.leftBgImage = "js_back";
        config.clearCache = true;
        config.cacheTime = "30";
        config.shareInstall = true;
        config.init(app);
        assertEquals(Color.WHITE, config.navColorValue);
        assertEquals(Color.parseColor("#333333"), config.navTextColorValue);
        assertEquals(Color.WHITE, config.statusBarColorValue);
        // "50" becomes "7F", which is hex for 127, while the unparsable "abc" falls back to "FF".
        assertEquals("7F", config.navBarAlphaValue);
        assertEquals("FF", config.tabBarAlphaValue);
        assertEquals(R.drawable.js_back, config.leftBgImageResId);
        // cacheTime is in minutes, so 30 gives 30 × 60 × 1000 = 1,800,000 ms.
        assertEquals(30 * 60 * 1000, config.cacheTimeMillis);
        assertEquals(R.drawable.js_qr, (int) config.iconResMap.get("1"));
        assertFalse(config.shareInstall);

        config.cacheTime = "abc";
        // An unparsable cacheTime, or clearCache set to false, both give -1.
        assertEquals(-1, config.init(app).cacheTimeMillis);
        config.cacheTime = "30";
        config.clearCache = false;
        assertEquals(-1, config.init(app).cacheTimeMillis);
    }

    @Test
    public void replaceListAndIpList() {
        PrefUtils.putString(app, "replace", "[\"a\",\"b\"]");
        read().init(app);
        assertEquals(Arrays.asList("a", "b"), com.obdara.app.config.GlobalConfig.pendingUrls);
        PrefUtils.putString(app, "replace", "{");
        read().init(app);
        // Malformed JSON in preferences leaves the previously loaded list in place.
        assertEquals(Arrays.asList("a", "b"), com.obdara.app.config.GlobalConfig.pendingUrls);

        // Writes a row straight into the ip table so that getIpList has one record to return.
        MainApplication.ipDao.getWritableDatabase().execSQL("INSERT INTO ip (ip) VALUES ('192.0.2.7')");
        List<IpRecord> ips = read().getIpList();
        assertEquals(1, ips.size());
        assertEquals("192.0.2.7", ips.get(0).ip);
    }
}
