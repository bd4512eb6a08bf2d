/*
 * Holds the app's settings, mapped from an XML `config` element through XStream aliases; fields
 * marked `@XStreamOmitField` are left out of that mapping and are derived at runtime. One shared
 * instance is either built by `getInstance` (with a default layout from `LayoutConfigFactory`) or
 * installed with `setInstance`. `init(context)` must then run to turn the raw values into working
 * state. It prunes bottom-tab and left-menu items, falls back to a single tab at `mainUrl`, and
 * formats alpha strings and parses colors. It also builds the icon map, converts cache minutes to
 * milliseconds, loads the replace list from preferences into `GlobalConfig`, and disables
 * `shareInstall` when its resources are blank. `getIpList` loads IP records from the DAO on first
 * use and caches them in the instance.
 */
package com.obdara.app.bean;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.obdara.app.MainApplication;
import com.obdara.app.db.entity.IpRecord;
import com.obdara.app.modes.GuideImages;
import com.obdara.app.uiconfig.LayoutItem;
import com.obdara.app.uiconfig.LayoutConfig;
import com.obdara.app.uiconfig.ToolbarConfig;
import com.obdara.app.uiconfig.ToolbarConfigFactory;
import com.obdara.app.uiconfig.LayoutConfigFactory;
import com.obdara.app.utils.PrefUtils;
import com.obdara.app.utils.JsonUtils;
import com.obdara.app.utils.ResUtils;
import com.google.gson.JsonSyntaxException;
import com.kaoice.kfgjsze.R;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@XStreamAlias("config")
public class AppConfig {

    /**
     * Shared instance; `volatile` so the double-checked locking in `getInstance` and the plain
     * write in `setInstance` become visible to other threads as fully built objects.
     */
    @XStreamOmitField
    private static volatile AppConfig instance;
    @XStreamAlias("mainUrl")
    public String mainUrl;
    @XStreamAlias("LeftBtn")
    public String leftBtn;
    @XStreamAlias("RightBtn")
    public String rightBtn;
    @XStreamAlias("isNetMethod")
    public boolean netMethod;
    @XStreamAlias("isIntentExternal")
    public boolean intentExternal;
    @XStreamAlias("isGuideEvery")
    public boolean guideEvery;

    /**
     * The alias must match the XML element name exactly as spelled here, or the value is never
     * bound and stays 0.
     */
    @XStreamAlias("loactionService")
    public int locationService;

    /**
     * As with `loactionService`, this alias is matched literally against the XML element name, so
     * the spelling `Hiden` is required.
     */
    @XStreamAlias("controlHidenNavBar")
    public String controlHideNavBar;
    @XStreamAlias("controlHidenTabBar")
    public String controlHideTabBar;

    @XStreamAlias("isBaiduAIText")
    public boolean baiduAiText;

    @XStreamAlias("isReadPhone")
    public boolean readPhone;

    @XStreamAlias("isReadResource")
    public boolean readResource;
    @XStreamAlias("isReadContacts")
    public boolean readContacts;

    @XStreamAlias("splashWaitTime")
    public int splashWaitTime;

    @XStreamAlias("isFree")
    public boolean free;
    @XStreamAlias("isNavTitle")
    public boolean navTitle = true;
    @XStreamAlias("isShowSkip")
    public boolean showSkip;
    @XStreamAlias("isOpenSplash")
    public boolean splashOpen;

    @XStreamAlias("is_js_navigator")
    public boolean jsNavigator;
    @XStreamAlias("load_animation")
    public String loadAnimation;

    @XStreamAlias("NavBarLineColor")
    public String navBarLineColor;

    @XStreamAlias("isSelectFolder")
    public boolean selectFolder;

    @XStreamAlias("nav_back_icon")
    public String navBackIcon;
    @XStreamAlias("nav_color")
    public String navColor;
    @XStreamAlias("nav_text_color")
    public String navTextColor;

    /**
     * ARGB value of `navColor`, set by `parseColors` only when `nav` is true; it stays 0
     * otherwise.
     */
    @XStreamOmitField
    public int navColorValue;
    /**
     * ARGB value of `navTextColor`, filled under the same `nav` condition as `navColorValue`.
     */
    @XStreamOmitField
    public int navTextColorValue;

    @XStreamAlias("is_portrait")
    public boolean portrait;

    @XStreamAlias("is_share")
    public boolean share;

    @XStreamAlias("is_left_menu")
    public boolean leftMenu;

    @XStreamAlias("is_js_LeftMenu")
    public boolean jsLeftMenu;

    @XStreamAlias("is_login")
    public boolean login;

    @XStreamAlias("is_adve")
    public boolean adve;

    @XStreamAlias("is_js_screen")
    public boolean jsScreen;

    @XStreamAlias("isAudioSwitch")
    public boolean audioSwitch;
    @XStreamAlias("adveType")
    public String adveType;
    @XStreamAlias("api_adve")
    public String apiAdve;
    @XStreamAlias("open_new_window")
    public boolean openNewWindow;
    @XStreamAlias("is_left_menu_top_image")
    public boolean leftMenuTopImage;
    @XStreamAlias("is_left_menu_top_image_circle")
    public boolean leftMenuTopImageCircle;
    @XStreamAlias("left_menu_type")
    public String leftMenuType;

    @XStreamAlias("is_bottom_menu")
    public boolean bottomMenu;
    @XStreamAlias("is_js_BottomTab")
    public boolean jsBottomTab;
    @XStreamAlias("is_push_message")
    public boolean pushMessage;

    @XStreamAlias("notification_icon")
    public String notificationIcon;

    @XStreamAlias("is_exit_dialog")
    public boolean exitDialog;

    @XStreamAlias("title_text_size")
    public String titleTextSize;

    @XStreamAlias("AboutSlideLength")
    public int aboutSlideLength;

    @XStreamAlias("is_copyrightBtn")
    public boolean copyrightButton;

    @XStreamAlias("is_browser")
    public boolean browser;
    @XStreamAlias("is_timeout")
    public boolean timeout;

    @XStreamAlias("is_ssid")
    public boolean ssid;

    @XStreamAlias("is_imei")
    public boolean imei;

    @XStreamAlias("is_nav")
    public boolean nav;

    @XStreamAlias("is_location")
    public boolean location;

    @XStreamAlias("is_qrcode")
    public boolean qrCode;

    @XStreamAlias("is_loading")
    public boolean loading;
    @XStreamAlias("file_upload_type")
    public int fileUploadType;

    @XStreamAlias("isQuickLogin")
    public boolean quickLogin;

    @XStreamAlias("back_key_func")
    public int backKeyFunc;

    @XStreamAlias("isFinger")
    public boolean fingerprint;
    @XStreamAlias("IsBrightness")
    public boolean brightness;

    //扫一扫回调
    @XStreamAlias("qrCallbackType")
    public String qrCallbackType;

    @XStreamAlias("appoint_browser")
    public String appointBrowser;

    @XStreamAlias("isFloatBt")
    public boolean floatButton;
    @XStreamAlias("floatBtLocation")
    public String floatButtonLocation;

    @XStreamAlias("isCheckAppInstall")
    public boolean checkAppInstall;

    @XStreamAlias("inid")
    public String inid;

    @XStreamAlias("webType")
    public String webType;


    @XStreamAlias("exit_type")
    public String exitType;
    @XStreamAlias("exit_mode")
    public String exitMode;

    @XStreamAlias("userAgentType")
    public String userAgentType;

    @XStreamAlias("CustomUA")
    public String customUa;

    @XStreamAlias("StatusBarColor")
    public String statusBarColor;

    /**
     * Parsed from `statusBarColor` by `parseColors` on every `init`, regardless of `nav`.
     */
    @XStreamOmitField
    public int statusBarColorValue;

    @XStreamAlias("stateBarTextColor")
    public int statusBarTextColor;

    @XStreamAlias("hiddeLunchImgProsess")
    public String hideLaunchImgProcess;

    @XStreamAlias("is_tag_push")
    public boolean tagPush;

    /**
     * Not filled anywhere in this class; `getFileList` returns it as is, so callers must allow for
     * null.
     */
    @XStreamOmitField
    public ArrayList<String> fileList;

    /**
     * Set by the constructor and replaced on each `init`; `loadReplaceConfig` reads preferences
     * through it.
     */
    @XStreamOmitField
    private Context appContext;

    //UI配置
    @XStreamOmitField
    public LayoutConfig uiConfig;

   /**
    * Built in `init` only when still null, so a value assigned before `init` is kept.
    */
   @XStreamOmitField
    public ToolbarConfig extraUiConfig;

    @XStreamAlias("guide_images")
    public GuideImages guideImagesConfig;

    @XStreamAlias("is_guid_images")
    public boolean showGuideImages;


    @XStreamAlias("upload_image_compress")
    public boolean uploadImageCompress;

    @XStreamAlias("upload_image_compress_quality")
    public int uploadImageCompressQuality;
    @XStreamAlias("hbMark")
    public String hbMark;
    @XStreamAlias("enterType")
    public String enterType;


    @XStreamAlias("wx_mch_id")
    public String wxMchId ;
    @XStreamAlias("wx_mch_key")
    public String wxMchKey;
    @XStreamAlias("wx_pay_notif_url")
    public String wxPayNotifUrl;
    @XStreamAlias("is_pay")
    public boolean pay ;

    @XStreamAlias("everyPrivacyStatement")
    public boolean everyPrivacyStatement;
    @XStreamAlias("isOpenPrivacyStatement")
    public boolean privacyStatementOpen;
    @XStreamAlias("isPushSound")
    public boolean pushSound;

    @XStreamAlias("isOpenSeepchRecog")
    public boolean speechRecogOpen;

    //是否开启SSL检测
    @XStreamAlias("isOpenSSLCheck")
    public boolean sslCheckOpen;

    @XStreamAlias("isOpenStep")
    public boolean stepOpen;

    @XStreamAlias("jsButtonMethod")
    public String jsButtonMethod;
    @XStreamAlias("NavBarRightBtnFunction")
    public String navBarRightBtnFunction;
    @XStreamAlias("NavBarLeftBtnFunction")
    public String navBarLeftBtnFunction;
    @XStreamAlias("LeftBGImage")
    public String leftBgImage;
    /**
     * Drawable id resolved from `leftBgImage` through `ResUtils.getDrawableId` in `parseColors`.
     */
    @XStreamOmitField
    public int leftBgImageResId;
    @XStreamAlias("NavBarAlpha")
    public String navBarAlpha;

    /**
     * `navBarAlpha` after `PrefUtils.formatAlpha`, computed in `init`; it is null until `init`
     * runs.
     */
    @XStreamOmitField
    public String navBarAlphaValue;

    @XStreamAlias("TabbarAlpha")
    public String tabBarAlpha;
    /**
     * `tabBarAlpha` after `PrefUtils.formatAlpha`, computed in `init` alongside
     * `navBarAlphaValue`.
     */
    @XStreamOmitField
    public String tabBarAlphaValue;
    @XStreamOmitField
    public String lastUrl;

    /**
     * Starts as an empty string, so `getDefaultText` returns "" rather than null until
     * `setDefaultText` is called.
     */
    @XStreamOmitField
    public String defaultText = "";

    @XStreamAlias("isTodayOpenNumber")
    public boolean todayOpenEnabled;
    @XStreamAlias("todayOpenNumber")
    public int todayOpenCount;


    @XStreamAlias("is_clear_cache")
    public boolean clearCache;

    /**
     * The initializer supplies 100 when the object is built through the constructor; a bound XML
     * value replaces it.
     */
    @XStreamAlias("CacheLimitSize")
    public int cacheLimitSize = 100;

    /**
     * Cache lifetime in milliseconds, derived by `parseCacheTime`; -1 means no positive lifetime
     * was configured or caching is off.
     */
    @XStreamOmitField
    public long cacheTimeMillis;


    /**
     * Expected to hold whole minutes as a decimal string; `parseCacheTime` converts it.
     */
    @XStreamAlias("CacheTime")
    public String cacheTime;

    @XStreamAlias("start_page_time")
    public String startPageTime;

    @XStreamAlias("isNoNetworkToReplace")
    public boolean noNetworkToReplace;

    /**
     * Maps string codes to drawable ids; rebuilt from scratch by `initIconMap` on every `init`.
     */
    @XStreamOmitField
    public Map<String, Integer> iconResMap;

    @XStreamAlias("api_updata")
    public String apiUpdate;
    @XStreamAlias("api_updata2")
    public String apiUpdate2;

    @XStreamAlias("isOpenADfilter")
    public boolean adFilterOpen;
    @XStreamAlias("is_Refresh")
    public boolean refresh;
    @XStreamAlias("isShareInstall")
    public boolean shareInstall;
    @XStreamAlias("loadingTime_70")
    public String loadingTime70;
    @XStreamAlias("isOpenStatistics")
    public boolean statisticsOpen;
    @XStreamAlias("loadingTime_100")
    public String loadingTime100;
    @XStreamAlias("NavigationBarColor")
    public String navigationBarColor;
    @XStreamAlias("clear_load_animation")
    public String clearLoadAnimation;
    @XStreamAlias("navBackgroundType")
    public int navBackgroundType;
    @XStreamAlias("navBackgroundImage")
    public String navBackgroundImage;
    @XStreamAlias("isShareByPlatform")
    public boolean shareByPlatform;
    @XStreamAlias("tabBackgroundType")
    public int tabBackgroundType;
    @XStreamAlias("is_swipe")
    public String swipe;
    @XStreamAlias("tabBackgroundImage")
    public String tabBackgroundImage;
    @XStreamAlias("apiNewWind")
    public boolean apiNewWindow;
    @XStreamAlias("jsCallNativeNav")
    public boolean jsCallNativeNav;
    @XStreamAlias("loadType")
    public String loadType;
    @XStreamAlias("interceptVideo")
    public boolean interceptVideo;
    @XStreamAlias("NavigationBarButtonColor")
    public int navigationBarButtonColor;
    @XStreamAlias("splashType")
    public int splashType;
    @XStreamAlias("notNetAdName")
    public String notNetAdName;
    @XStreamAlias("jsDownloadFile")
    public boolean jsDownloadFile;
    @XStreamAlias("isNotNetAd")
    public boolean notNetAd;
    @XStreamAlias("splashAnimator")
    public int splashAnimator;
    @XStreamAlias("downloadOpenFileDialog")
    public boolean downloadOpenFileDialog;
    @XStreamAlias("jsAudioSwitch")
    public boolean jsAudioSwitch;
    @XStreamAlias("mtaSwitch")
    public boolean mtaSwitch;
    @XStreamAlias("jsControlRefresh")
    public boolean jsControlRefresh;
    @XStreamAlias("mtjSwitch")
    public boolean mtjSwitch;
    @XStreamAlias("keyListen")
    public boolean keyListen;
    @XStreamAlias("IsAutoClearCache")
    public boolean autoClearCache;
    @XStreamAlias("isOpenCsjAd")
    public boolean csjAdOpen;
    @XStreamAlias("isJsScreenshot")
    public boolean jsScreenshot;
    @XStreamAlias("SlideHideNavWithTabLayout")
    public boolean slideHideNavWithTabLayout;
    @XStreamAlias("slideHideNavWithTabBar")
    public boolean slideHideNavWithTabBar;
    @XStreamAlias("jsOpenXCX")
    public boolean jsOpenXcx;
    @XStreamAlias("isLongClick")
    public boolean longClick;
    @XStreamAlias("x5_video_full")
    public boolean x5VideoFull;
    @XStreamAlias("longClickSaveImage")
    public boolean longClickSaveImage;
    @XStreamAlias("longClickCopyImageUrl")
    public boolean longClickCopyImageUrl;
    @XStreamAlias("longClickCopyUrl")
    public boolean longClickCopyUrl;
    @XStreamAlias("TabBarLineColor")
    public String tabBarLineColor;

    /**
     * Replaces the shared instance without locking; the new object's derived fields stay unset
     * until `init` is called on it.
     */
    public static void setInstance(AppConfig appConfig) {
        instance = appConfig;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both constructing one. Only the
     * first caller's context is used; later contexts are ignored.
     */
    public static AppConfig getInstance(Context appContext) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Only the layout config is created here; everything derived is left to `init`.
     */
    private AppConfig(Context context) {
        appContext = context;
        uiConfig = LayoutConfigFactory.create(context);

    }


    /**
     * Runs after the item lists are pruned, so a menu whose items were all invalid drops into the
     * single-tab fallback.
     */
    private void initBottomTab(Context context) {
        //移除配置文件中，URL为空的配置
        removeEmptyNavItems();
        //如果未开启底部菜单或底部菜单没有配置项，则程序采用默认配置
        if (!bottomMenu || uiConfig != null && uiConfig.getBottomTab().getItems().isEmpty()) {
            //如果没有获取到默认的item项，则设置为首页
            uiConfig.getBottomTab().setSelectedIndex(0);

            // Fallback: one selected item pointing at `mainUrl` with an empty title, stored at
            // index 0 to match the selected index set above.
            List<LayoutItem> items = new ArrayList<>();
            LayoutItem item = new LayoutItem();
            item.setUrl(mainUrl);
            item.setTitle("");
            items.add(item);
            item.setSelected(true);

            uiConfig.getBottomTab().setItems(items);
            // Clearing the flag makes the rest of the app treat the single fallback item as "no
            // bottom menu".
            bottomMenu = false;
            return;
        }

        // Clamps a stale selected index, e.g. 3 items with `selectedIndex` 5: 5 > 2, so the index
        // resets to 0 and item 0 is used.
        if (bottomMenu && uiConfig != null && !uiConfig.getBottomTab().getItems().isEmpty()) {
            int selectPos = uiConfig.getBottomTab().getSelectedIndex();
            LayoutItem item;
            if (selectPos <= uiConfig.getBottomTab().getItems().size() - 1) {
                item = uiConfig.getBottomTab().getItems().get(selectPos);
            } else {
                uiConfig.getBottomTab().setSelectedIndex(0);
                item = uiConfig.getBottomTab().getItems().get(0);
            }
            // The selected tab's URL is always overwritten with `mainUrl`, so the configured URL
            // for that tab is never used.
            item.setUrl(mainUrl);
        }
    }


    /**
     * An empty list after pruning turns the left menu off, so no empty drawer is shown.
     */
    private void initLeftMenu(Context context) {
        removeEmptyLeftMenuItems();
        //侧边菜单没有可用项时关闭侧边菜单
        if (uiConfig.getLeftMenu().getItems().isEmpty()) {
            leftMenu = false;
        }

    }

    /**
     * Does nothing unless the bottom menu is enabled and has items; it changes the list held by
     * `uiConfig` in place.
     */
    private void removeEmptyNavItems() {

        if (!bottomMenu || uiConfig == null || uiConfig.getBottomTab().getItems().isEmpty()) {
            return;
        }

        List<LayoutItem> items = uiConfig.getBottomTab().getItems();

        // Walks from the end so that removing index i never shifts items not yet visited.
        for (int i = items.size() - 1; i >= 0; i--) {
            LayoutItem item = items.get(i);
            //标题和选中图标都为空时移除
            if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getSelectedIcon())) {
                uiConfig.getBottomTab().getItems().remove(i);
            } else if (TextUtils.isEmpty(item.getIcon()) || TextUtils.isEmpty(item.getUrl())) {
                //图标或URL为空时移除
                uiConfig.getBottomTab().getItems().remove(i);
            }
        }
    }

    /**
     * 移除侧边菜单中内容为空的项
     */
    private void removeEmptyLeftMenuItems() {

        // Pruning happens only when the left menu is enabled; otherwise the list is kept
        // untouched.
        if (leftMenu && uiConfig != null) {
            if (uiConfig.getLeftMenu().getItems().isEmpty()) {
                return;
            }

            List<LayoutItem> items = uiConfig.getLeftMenu().getItems();

            // Reverse walk for the same reason as in `removeEmptyNavItems`. An item is dropped
            // when both title and menu icon are empty, or when its menu URL is empty.
            for (int i = items.size() - 1; i >= 0; i--) {

                LayoutItem item = items.get(i);
                //标题和图标都为空，或链接为空时移除
                if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getMenuIcon()))
                {
                    uiConfig.getLeftMenu().getItems().remove(i);
                }
                else if (TextUtils.isEmpty(item.getMenuUrl()))
                {
                    uiConfig.getLeftMenu().getItems().remove(i);
                }

            }
        }
    }

    /**
     * Example: with `clearCache` true and `cacheTime` "30", the result is 30 × 60 × 1000 =
     * 1,800,000 ms. A value of "0", "-5", "abc" or null gives -1, because the parse either fails
     * and leaves -1 or yields a value that is not positive.
     */
    private void parseCacheTime() {
        if (clearCache) {
            long minutes = -1;
            try {
                minutes = Long.parseLong(cacheTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (minutes > 0) {
                cacheTimeMillis = minutes * 60 * 1000;
            } else {
                cacheTimeMillis = -1;
            }
        } else {
            cacheTimeMillis = -1;
        }

    }

    /**
     * Keys "6", "15" and "16" all map to the same back drawable.
     */
    private void initIconMap() {
        iconResMap = new HashMap<>();

        iconResMap.put("0", R.drawable.js_share);
        iconResMap.put("1", R.drawable.js_qr);
        iconResMap.put("2", R.drawable.js_about);
        iconResMap.put("3", R.drawable.js_clear);
        iconResMap.put("4", R.drawable.js_link);
        iconResMap.put("5", R.drawable.js_go);
        iconResMap.put("6", R.drawable.js_back);
        iconResMap.put("15", R.drawable.js_back);
        iconResMap.put("16", R.drawable.js_back);
        iconResMap.put("7", R.drawable.js_refresh);
        iconResMap.put("8", R.drawable.js_close);
        iconResMap.put("9", R.drawable.js_slide);

    }

    @XStreamOmitField
    public List<IpRecord> ipList;

    /**
     * On malformed JSON the exception is only printed, and `GlobalConfig.pendingUrls` keeps
     * whatever value it had before.
     */
    private void loadReplaceConfig() {
        String replaceConfig = PrefUtils.getString(appContext, "replace");
        try {
            com.obdara.app.config.GlobalConfig.pendingUrls = JsonUtils.parseReplaceList(replaceConfig);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Call this once the XML fields are populated. The order matters because `initBottomTab` reads
     * `mainUrl` and `uiConfig`. Also, `Color.parseColor` in `parseColors` throws
     * `IllegalArgumentException` on an unrecognized color, which would stop `init` before the icon
     * map, cache time and replace list are set.
     */
    public AppConfig init(Context context) {
        appContext = context;
        if (instance == null) {
            new Throwable("先调用getInstance()方法");
        }

        // Created lazily here rather than in the constructor, so an instance installed through
        // `setInstance` also gets one.
        if (extraUiConfig == null){
            extraUiConfig = ToolbarConfigFactory.create(context);
        }

        initBottomTab(context);
        initLeftMenu(context);

        navBarAlphaValue = PrefUtils.formatAlpha(navBarAlpha);
        tabBarAlphaValue = PrefUtils.formatAlpha(tabBarAlpha);
        parseColors(context);
        initIconMap();
        parseCacheTime();
        loadReplaceConfig();

        // Share-install support is forced off when either the app key or the scheme resource
        // string is empty.
        if (TextUtils.isEmpty(context.getResources().getString(R.string.shareinstall_appkey)) ||
                TextUtils.isEmpty(context.getResources().getString(R.string.shareinstall_scheme))) {
            shareInstall = false;
        }
        // Returns the same object so callers can chain, e.g. `getInstance(ctx).init(ctx)`.
        return this;

    }



    public ArrayList<String> getFileList() {
        return fileList;
    }

    public String getDefaultText() {
        return defaultText;
    }


    /**
     * Navigation colors are parsed only when `nav` is true, but the status bar color is parsed
     * unconditionally, so it must hold a valid color string.
     */
    private void parseColors(Context context) {
        if (nav) {
            navColorValue = Color.parseColor(navColor);
            navTextColorValue = Color.parseColor(navTextColor);
        }
        statusBarColorValue = Color.parseColor(statusBarColor);

        // Resolves the left-menu background image name to a resource id for direct use by views.
        leftBgImageResId = ResUtils.getDrawableId(context, leftBgImage);
    }

    public void setLastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
    }

    public String getLastUrl() {
        return this.lastUrl;
    }

    /**
     * Stores the given string as `defaultText`, which `getDefaultText` then returns.
     */
    public void setDefaultText(String url) {
        defaultText = url;
    }

    /**
     * Lazy cache: after the first successful query, `ipList` is returned without hitting the DAO
     * again, including when the list is empty. If the query throws, the method returns null and
     * leaves `ipList` null, so the next call retries the query.
     */
    public List<IpRecord> getIpList() {
        if (ipList != null) {
            return ipList;
        }

        try {
            ipList = MainApplication.ipDao.queryAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ipList;
    }

    @XStreamOmitField
    public String cachedValue;
    @XStreamOmitField
    public String extraText;

    public void setUnused(String import_text) {

    }

}
