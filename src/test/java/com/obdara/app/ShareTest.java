/*
 * Robolectric tests of ShareManager covering the share panel's buttons and actions, direct shares
 * to installed packages, shares of text and image files, a share built from JSON, and an image
 * that is downloaded and then shared. Started intents are read back with TestUtil helpers, and
 * asynchronous steps are awaited with waitFor or by idling the main looper.
 */
package com.obdara.app;

import static com.obdara.app.TestUtil.chosen;
import static com.obdara.app.TestUtil.nextStarted;
import static com.obdara.app.TestUtil.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kaoice.kfgjsze.R;
import com.obdara.app.activity.MainActivity;
import com.obdara.app.modes.SHARE_MEDIA;
import com.obdara.app.modes.ShareItem;
import com.obdara.app.share.ShareManager;
import com.obdara.app.utils.ShareDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private MainActivity activity;
    private ShareManager manager;

    @Before
    public void setUp() throws Exception {
        // Clears ShareManager's static instance field before the activity starts, so a manager
        // kept from an earlier test is not reused.
        Field instance = ShareManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.setupActivity(MainActivity.class);
        manager = ShareManager.getInstance(activity);
    }

    private RecyclerView showPanel(SHARE_MEDIA... media) {
        manager.showSharePanel(media);
        // Idling the main looper lets the panel dialog show before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.mRlv);
    }

    @Test
    public void sharePanel() {
        RecyclerView list = showPanel(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.COPY);
        // One button for each requested medium, in the order given.
        assertEquals(3, list.getChildCount());
        String[] names = {"发送给朋友", "QQ好友", "复制当前链接"};
        int[] icons = {R.drawable.share_wechat, R.drawable.share_qq, R.drawable.share_copy};
        for (int i = 0; i < 3; i++) {
            Button button = (Button) list.getChildAt(i);
            assertEquals(names[i], button.getText().toString());
            // Index 1 of getCompoundDrawables is the top drawable, and its resource id identifies
            // the icon.
            assertEquals(icons[i], shadowOf(button.getCompoundDrawables()[1]).getCreatedFromResId());
        }
        list.getChildAt(2).performClick();
        // Choosing an entry closes the panel.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // COPY puts the URL the page shows on the clipboard.
        assertEquals("https://www.example.com/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a later screen's share copies the link that it shows
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        ((WebView) second.getWebFragment().getView()).loadUrl("https://b.example/");
        ShareManager.getInstance(second).shareTo(SHARE_MEDIA.COPY);
        assertEquals("https://b.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        showPanel(SHARE_MEDIA.SINA);
        BottomSheetDialog dialog = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // The cancel view closes the panel.
        dialog.findViewById(R.id.mTvCancle).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareWithMedia() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package named for WEIXIN lets the share launch it.
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        manager.shareWithMedia(SHARE_MEDIA.WEIXIN, "t", "c", "https://a.example/", null, 0, "done");
        assertEquals("com.tencent.mm", nextStarted().getComponent().getPackageName());
        // The callback name passed in is stored on ShareDispatcher.
        assertEquals("done", ShareDispatcher.callbackMethod);

        SHARE_MEDIA[] media = {SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        String[] packages = {"com.tencent.mobileqq", "com.qzone", "com.sina.weibo"};
        for (int i = 0; i < media.length; i++) {
            manager.shareWithMedia(media[i], "t", "c", "https://a.example/", null, 0, null);
            Intent intent = nextStarted();
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals(packages[i], intent.getPackage());
            // Title, content and URL are joined by newlines into one text extra; here they are t,
            // c and the URL.
            assertEquals("t\nc\nhttps://a.example/", intent.getStringExtra(Intent.EXTRA_TEXT));
        }
        manager.shareWithMedia(SHARE_MEDIA.COPY, "t", "c", "https://a.example/", null, 0, null);
        // COPY starts no activity.
        assertNull(nextStarted());
    }

    @Test
    public void systemShare() {
        ShareManager.shareText(activity, "hi");
        Intent intent = chosen();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("hi", intent.getStringExtra(Intent.EXTRA_TEXT));
        ShareManager.shareImage(activity, "/a.png");
        // A plain path is sent as a file Uri in EXTRA_STREAM.
        assertEquals(Uri.fromFile(new File("/a.png")), chosen().getParcelableExtra(Intent.EXTRA_STREAM));
        ShareManager.shareImages(activity, Arrays.asList("/a.png", "/b.png"));
        intent = chosen();
        // Several images use ACTION_SEND_MULTIPLE, with the Uris in the order given.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.getAction());
        List<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(new Uri[]{Uri.fromFile(new File("/a.png")), Uri.fromFile(new File("/b.png"))}, uris.toArray());

        ShareManager.shareImagesToTimeline(activity, "d", Arrays.asList("/none.png"));
        // A missing image ends with a toast and no started activity.
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void shareFromJson() throws Exception {
        FrameLayout view = new FrameLayout(activity);
        // Lays the view out at 100 by 100, so it has a size when it is handed to shareFromJson.
        view.layout(0, 0, 100, 100);
        ShareManager.shareFromJson("{", view);
        shadowOf(Looper.getMainLooper()).idle();
        // Unparsable JSON shows the format-error toast.
        assertEquals("分享数据格式错误！", ShadowToast.getTextOfLatestToast());

        ShareManager.shareFromJson("{\"title\":\"t\"}", view);
        shadowOf(Looper.getMainLooper()).idle();
        File code = new File(Environment.getExternalStorageDirectory(), "code.jpg");
        assertEquals(Uri.fromFile(code), chosen().getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared item is an image written to code.jpg at the storage root, and the file must
        // not be empty.
        assertTrue(code.length() > 0);
    }

    @Test
    public void downloadAndShare() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 PNG is enough to check that the bytes are saved unchanged.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        // Queued for the second download; responses are served in the order they were queued.
        server.enqueue(new MockResponse().setResponseCode(404));
        ShareItem item = new ShareItem();
        item.imageurl = server.url("/a.png").toString();
        ShareManager.downloadAndShare(activity, item);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        // The started intent wraps the share intent in EXTRA_INTENT, and its EXTRA_STREAM is the
        // saved file.
        Uri saved = started[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(saved.getPath().endsWith("/saveImage/shareImae.png"));
        assertArrayEquals(png.toByteArray(), java.nio.file.Files.readAllBytes(new File(saved.getPath()).toPath()));

        item = new ShareItem();
        item.imageurl = server.url("/missing.png").toString();
        ShareManager.downloadAndShare(activity, item);
        // The queued 404 makes the second download fail, which ends in a toast.
        waitFor(() -> "图片地址有误，请重新尝试！".equals(ShadowToast.getTextOfLatestToast()));
        server.shutdown();
    }
}
