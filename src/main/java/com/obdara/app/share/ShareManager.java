/*
 * Keeps one shared manager that stores the pending share content (title, content, image, target
 * URL, mode) and routes it by SHARE_MEDIA to a platform component, to the clipboard or to system
 * share intents. setShareInfo or shareWithMedia fills the fields. shareWithMedia also builds the
 * matching component before it calls shareTo, which reads those fields. showSharePanel shows a
 * grid of platforms in a bottom sheet and hands this manager to PlatformAdapter. The static
 * helpers send images or text through Android intents. shareFromJson parks a parsed ShareItem and
 * a context in static fields, and shareStoredItem reads them later, so it must run after a
 * successful parse.
 */
package com.obdara.app.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdara.app.activity.MainActivity;
import com.obdara.app.component.WeiboComponent;
import com.obdara.app.component.qq.TencentComponent;
import com.obdara.app.component.wx.WechatComponent;
import com.obdara.app.dialog.FullScreenBottomSheetDialog;
import com.obdara.app.fragment.WebFragment;
import com.obdara.app.modes.PlatformBean;
import com.obdara.app.modes.SHARE_MEDIA;
import com.obdara.app.modes.ShareItem;
import com.obdara.app.utils.FileDownloader;
import com.obdara.app.utils.PrefUtils;
import com.obdara.app.utils.ShareDispatcher;
import com.obdara.app.utils.UiHandler;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.kaoice.kfgjsze.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareManager {
    private static ShareManager instance;
    /**
     * Static and overwritten by every getInstance call, so the panel, the casts to Activity and
     * MainActivity, and every share use the context of the most recent caller.
     */
    private static Context appContext;
    
    /**
     * Written by shareFromJson and read by shareStoredItem; shareStoredItem dereferences it
     * without a check.
     */
    private static ShareItem shareItem;
    private static Context pendingContext;
    String sinaShareUrl;
    /**
     * Latest panel; shareTo dismisses it before sharing, and showSharePanel uses it to toggle.
     */
    BottomSheetDialog shareDialog;
    /**
     * Null until initWechat runs; while it is null the two WEIXIN share methods return without
     * doing anything.
     */
    private WechatComponent wechatComponent;
    /**
     * Set by initQq; shareQq and shareQzone call it directly, so initQq must come first.
     */
    private TencentComponent tencentComponent;
    /**
     * Pending content that shareTo passes to every platform; set by setShareInfo or
     * shareWithMedia.
     */
    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;
    private int shareMode;
    
    
    private ShareManager(Context applicationContext) {
        this.appContext = applicationContext;
    }
    
    
    /**
     * Creates the instance only on the first call, but reassigns appContext on every call, even
     * when the instance already exists.
     */
    public static ShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager(context);
        }
        appContext = context;
        return instance;
    }
    
    /**
     * Builds a new component on each call, replacing any earlier one, and returns the singleton
     * for chaining.
     */
    public ShareManager initWechat(String appId, String appSecret) {
        wechatComponent = new WechatComponent(appContext, appId, appSecret);
        return instance;
    }
    
    /**
     * Only appId reaches TencentComponent; appSecret is not passed on.
     */
    public ShareManager initQq(String appId, String appSecret) {
        tencentComponent = new TencentComponent(appContext, appId);
        return instance;
    }
    
    public ShareManager initQqIds(String scope, String grantType) {
        
        return instance;
    }
    
    public ShareManager setSinaShareUrl(String url) {
        this.sinaShareUrl = url;
        return instance;
    }
    
    /**
     * Uses the stored fields rather than parameters, so content must be set beforehand; a media
     * type outside this switch only closes the panel.
     */
    public void shareTo(SHARE_MEDIA mediaType) {
        // 关闭分享弹窗
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        switch (mediaType) {
            case QQ:
                shareQq(appContext, title, content, targetUrl, imageUrl, shareMode);
                break;
            case QZONE:
                shareQzone(appContext, title, content, targetUrl, imageUrl, shareMode);
                break;
            case WEIXIN:
                shareWeixin(appContext, title, content, targetUrl, imageUrl, shareMode);
                break;
            case WEIXIN_TIMELINE:
                shareWeixinTimeline(appContext, title, content, targetUrl, imageUrl, shareMode);
                break;
            case SINA:
                // Requires appContext to be an Activity; passes the launcher icon resource id
                // along with the stored fields.
                WeiboComponent.shareSina((Activity) appContext, sinaShareUrl, title, content, targetUrl, imageUrl, R.mipmap.ic_launcher, shareMode);
                break;
            case COPY:
                // 复制当前链接
                String text = "";
                // Requires appContext to be a MainActivity; with no web fragment, an empty string
                // is copied.
                WebFragment webFragment = ((MainActivity) appContext).getWebFragment();
                if (webFragment != null) {
                    text = webFragment.getUrl();
                }
                PrefUtils.copyText(appContext, text);
                break;
        }
    }
    
    
    // 外部触发分享
    public void shareWithMedia(SHARE_MEDIA mediaType, String title, String content, String targetUrl, String imageUrl, int shareMode, String callbackMethod) {
        // Stores the content before any init or dispatch, so the shareTo call at the end sees
        // these values; the callback name is published through ShareDispatcher's static field.
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.shareMode = shareMode;
        ShareDispatcher.callbackMethod = callbackMethod;
        
        // This is the same singleton as this, so the init calls below configure the components
        // that shareTo will use.
        ShareManager manager = ShareManager.getInstance(appContext);
        
        // 根据不同的平台类型来初始化不同的分享SDK
        if ("WEIXIN".equalsIgnoreCase(mediaType.toString())){
            manager.initWechat(
                    appContext.getResources().getString(R.string.WX_APP_ID),
                    appContext.getResources().getString(R.string.WX_AppSecret)
            );
        } else if ("WEIXIN_TIMELINE".equalsIgnoreCase(mediaType.toString())) {
            manager.initWechat(
                    appContext.getResources().getString(R.string.WX_APP_ID),
                    appContext.getResources().getString(R.string.WX_AppSecret)
            );
        } else if ("QQ".equalsIgnoreCase(mediaType.toString())) {
            manager.initQq(
                    appContext.getResources().getString(R.string.QQ_APP_ID),
                    appContext.getResources().getString(R.string.QQ_AppSecret)
            );
        } else if ("qzone".equalsIgnoreCase(mediaType.toString())) {
            manager.initQq(
                    appContext.getResources().getString(R.string.QQ_APP_ID),
                    appContext.getResources().getString(R.string.QQ_AppSecret)
            );
        } else if ("sina".equalsIgnoreCase(mediaType.toString())) {
            manager.setSinaShareUrl(appContext.getResources().getString(R.string.SINA_APP_KEY));
        } else {
            return;
        }
        
        // 根据不同的平台类型，分享到不同的平台
        shareTo(mediaType);
    }
    
    
    // 分享图片
    public static void shareImages(Context context, List<String> paths) {
        // Each path becomes a file URI, in list order; an empty list still opens the chooser, just
        // with no streams.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            Uri uri = Uri.fromFile(new File(paths.get(i)));
            imageUris.add(uri);
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.setType("image/*");
        context.startActivity(Intent.createChooser(shareIntent, ""));
    }
    
    // 分享文本
    public static void shareText(Context context, String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(shareIntent, ""));
    }
    
    // 分享图片
    public static void shareImage(Context context, String path) {
        // 图片的路径
        Uri imageUri = Uri.fromFile(new File(path));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        context.startActivity(Intent.createChooser(shareIntent, ""));
    }
    
    public void showSharePanel(SHARE_MEDIA... mediaTypes) {
        // Adds one entry per recognised non-null type, in argument order; null arguments are
        // skipped and duplicates produce duplicate cells.
        List<PlatformBean> platforms = new ArrayList<>();
        for (SHARE_MEDIA mediaType : mediaTypes) {
            if (mediaType != null) {
                switch (mediaType) {
                    case SINA:
                        platforms.add(new PlatformBean(SHARE_MEDIA.SINA, "新浪微博", R.drawable.share_sina));
                        break;
                    case WEIXIN:
                        platforms.add(new PlatformBean(SHARE_MEDIA.WEIXIN, "发送给朋友", R.drawable.share_wechat));
                        break;
                    case WEIXIN_TIMELINE:
                        platforms.add(new PlatformBean(SHARE_MEDIA.WEIXIN_TIMELINE, "微信朋友圈", R.drawable.share_circle));
                        break;
                    case QQ:
                        platforms.add(new PlatformBean(SHARE_MEDIA.QQ, "QQ好友", R.drawable.share_qq));
                        break;
                    case QZONE:
                        platforms.add(new PlatformBean(SHARE_MEDIA.QZONE, "QQ空间", R.drawable.share_qzone));
                        break;
                    case COPY:
                        platforms.add(new PlatformBean(SHARE_MEDIA.COPY, "复制当前链接", R.drawable.share_copy));
                        break;
                }
            }
        }
        
        
        // Works as a toggle: a call while the panel is showing closes it and returns, and the list
        // just built is discarded.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            return;
        }
        // A fresh dialog and view are built on every showing, from appContext.
        shareDialog = new FullScreenBottomSheetDialog(appContext);
        View view = LayoutInflater.from(appContext).inflate(R.layout.bottom_sheet_dialog, null);
        shareDialog.setContentView(view);
        view.findViewById(R.id.mTvCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        RecyclerView mRlv = view.findViewById(R.id.mRlv);
        // Four cells per row, so six platforms fill one row of four and one row of two.
        mRlv.setLayoutManager(new GridLayoutManager(appContext, 4));
        // The adapter gets this manager, which gives grid cells access back to it.
        PlatformAdapter adapter = new PlatformAdapter(appContext, platforms, this);
        mRlv.setAdapter(adapter);
        
        // 设置BottomSheetDialog的初始状态为展开
        shareDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        shareDialog.show();
    }
    
    /**
     * A null or empty title falls back to app_name; the other values are stored exactly as given.
     */
    public void setShareInfo(String title, String content, String imageUrl, String targetUrl, int shareMode) {
        // 标题为空时使用应用名
        if (TextUtils.isEmpty(title)) {
            title = appContext.getResources().getString(R.string.app_name);
        }
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
        this.shareMode = shareMode;
    }
    
    // 分享
    public void shareWeixin(Context context, String title, String content, String targetUrl, String imageUrl, int shareMode) {
        if (wechatComponent == null) {
            return;
        }
        wechatComponent.shareWX(title, content, targetUrl, imageUrl, shareMode);
    }
    
    // 分享到朋友圈
    public void shareWeixinTimeline(Context context, String title, String content, String targetUrl, String imageUrl, int shareMode) {
        if (wechatComponent == null) {
            return;
        }
        wechatComponent.shareWXTimeline(title, content, targetUrl, imageUrl, shareMode);
    }
    
    // 分享到QQ空间
    public void shareQzone(Context context, String title, String content, String targetUrl, String imageUrl, int shareMode) {
        // Casts context to an Activity and relies on initQq having set tencentComponent.
        tencentComponent.qqShareTOZone((Activity) context, imageUrl, targetUrl, title, content, shareMode);
    }
    
    // 分享到QQ
    public void shareQq(Context context, String title, String content, String targetUrl, String imageUrl, int shareMode) {
        tencentComponent.qqShare((Activity) context, imageUrl, targetUrl, title, content, shareMode);
    }
    
    // 分享图片
    public static void shareImagesToWeixin(Context context, List<String> paths) {
        // Targets one fixed external activity through ComponentName, yet still wraps the intent in
        // a chooser; NEW_TASK is set on the inner intent, not on the chooser.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            Uri uri = Uri.fromFile(new File(paths.get(i)));
            imageUris.add(uri);
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        intent.setType("image/*");
        ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(componentName);
        context.startActivity(Intent.createChooser(intent, "分享图片"));
    }
    
    /**
     * 将图片分享到朋友圈
     *
     * @param context     上下文
     * @param description 文本描述
     * @param paths       图片路径
     */
    public static void shareImagesToTimeline(Context context, String description, List<String> paths) {
        Intent intent = new Intent();
        // Starts a fixed external activity directly, with no chooser.
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        // Paths whose file does not exist are dropped, so three paths with one missing send two
        // URIs.
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                Uri imageUri = Uri.fromFile(file);
                imageUris.add(imageUri);
            }
            
        }
        // When no file exists, only a toast is shown and nothing is started.
        if (imageUris.size() == 0) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUris);
        // 添加文本
        intent.putExtra("Kdescription", description);
        context.startActivity(intent);
    }
    
    // 将数据解析为对象
    public static void shareFromJson(String data, ViewGroup view) {
        // The context is taken before the try block so the catch block can still show its toast.
        pendingContext = view.getContext();
        try {
            Gson gson = new Gson();
            // Both the item and the context stay in static fields for shareStoredItem; the view is
            // then captured to an image and passed to processImage, which needs an Activity
            // context.
            shareItem = gson.fromJson(data, ShareItem.class);
            String imgUrl = PrefUtils.captureView(view, pendingContext);
            PrefUtils.processImage((Activity) pendingContext, imgUrl);
        } catch (Exception e) {
            PrefUtils.showToast(pendingContext, "分享数据格式错误！");
        }
        
    }
    
    // 下载图片后分享
    public static void downloadAndShare(Context context, ShareItem shareData) {
        // Saves to external storage under the package name's saveImage folder, always with the
        // same file name, shareImae.png.
        String savePath = Environment.getExternalStorageDirectory() + File.separator
                + context.getPackageName() + "/saveImage/";
        // DownloadCallback carries the item and context, so the finished path can be handled later
        // on the UI handler.
        FileDownloader.download(true, shareData.imageurl, savePath, "shareImae.png", new DownloadCallback(shareData, context));
    }
    
    public static void shareStoredItem() {
        // Replaces the stored item's image URL with the fixed code.jpg path at the external
        // storage root before sharing.
        String imgUrl = Environment.getExternalStorageDirectory().getPath() + "/code.jpg";
        shareItem.imageurl = imgUrl;
        // The dispatch is posted to UiHandler's handler, so it runs there rather than on the
        // caller's thread.
        UiHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A named platform is matched against the enum names ignoring case, so "weixin"
                // selects WEIXIN; shareMode is fixed at 2, and if no name matches, nothing is
                // shared.
                if (!TextUtils.isEmpty(shareItem.platform)) {
                    SHARE_MEDIA[] mediaArray = SHARE_MEDIA.values();
                    for (SHARE_MEDIA platform : mediaArray) {
                        if (platform.toString().equalsIgnoreCase(shareItem.platform)) {
                    ShareManager.getInstance(pendingContext).shareWithMedia(
                                    platform, shareItem.title, shareItem.content,
                                    shareItem.targetUrl, shareItem.imageurl, 2,
                                    shareItem.callbackMethod);
                    break; // 找到后退出循环
                        }
                    }
                } else {
                    // With no platform named, ShareDispatcher handles the whole item, using the
                    // same mode 2.
                    ShareDispatcher.share(pendingContext, shareItem, 2);
                }
            }
        });
    }
    
    
}
