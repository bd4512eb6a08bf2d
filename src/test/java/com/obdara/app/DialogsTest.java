/*
 * Robolectric tests that show each of the app's dialogs on a running MainActivity and check it
 * through view ids. They check the texts it shows, which parts are visible, and what a click, a
 * cancel or a chosen entry does: dismissing, saving a preference, returning a path, starting an
 * activity, or answering a WebView file request.
 */
package com.obdara.app;

import static com.obdara.app.TestUtil.nextStarted;
import static com.obdara.app.TestUtil.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.kaoice.kfgjsze.R;
import com.obdara.app.activity.MainActivity;
import com.obdara.app.adapter.BaseListAdapter;
import com.obdara.app.dialog.BrowserChooserDialogFragment;
import com.obdara.app.dialog.ConfirmDialog;
import com.obdara.app.dialog.FolderPickerDialog;
import com.obdara.app.dialog.LoadingDialog;
import com.obdara.app.dialog.PrivacyDialog;
import com.obdara.app.dialog.SingleAlertDialog;
import com.obdara.app.utils.PrefUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // A fresh activity for each test gives each dialog a window to attach to.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private static String text(Dialog dialog, int id) {
        // Throws a ClassCastException if the view with that id is not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity, "msg", null, null);
        // Only the content is passed in; the title and buttons are expected to show the fixed
        // update texts.
        dialog.showUpdatePrompt("", "", "", "更新内容");
        assertTrue(dialog.isShowing());
        assertEquals("发现最新版本", text(dialog, R.id.tvTitle));
        assertEquals("稍后再说", text(dialog, R.id.tv_left));
        assertEquals("马上更新", text(dialog, R.id.tv_right));
        assertEquals("更新内容", text(dialog, R.id.tvContent));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout2).getVisibility());
        dialog.findViewById(R.id.tv_left).performClick();
        // The left button closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(activity, "标题", "内容", "用户协议", "隐私政策",
                "https://a.example/", "", null, null, null, null, null, null);
        dialog.show();
        assertEquals("用户协议", text(dialog, R.id.txt_clause1));
        // With the second address empty, the second clause link is expected to be hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_clause2).getVisibility());
        dialog.findViewById(R.id.tv_right).performClick();
        // Agreeing stores isAllow as "1" and closes the dialog.
        assertEquals("1", PrefUtils.getString(activity, "isAllow"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleAlertDialog() {
        SingleAlertDialog dialog = new SingleAlertDialog(activity, "", null);
        dialog.showInfo("关于", "内容", "网站", "公司", "知道了");
        assertTrue(dialog.isShowing());
        // Joining the five fields checks in one assertion that each text landed in its own view.
        assertEquals("关于内容网站公司知道了", text(dialog, R.id.tvTitle) + text(dialog, R.id.tvContent)
                + text(dialog, R.id.tvSite) + text(dialog, R.id.tvCompany) + text(dialog, R.id.tv_ok));
    }

    @Test
    public void loadingDialog() throws Exception {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        assertEquals("正在清理，请稍后...", text(dialog, R.id.load_text));
        ImageView loading = dialog.findViewById(R.id.ivLoading);
        // Glide sets the GIF asynchronously, so the test polls until it appears.
        waitFor(() -> loading.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void folderPicker() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // mkdirs returns true only if it creates the folders, so the tree is new for this test.
        assertTrue(new File(root, "docs/sub").mkdirs());
        String[] picked = new String[1];
        FolderPickerDialog dialog = new FolderPickerDialog(activity, path -> picked[0] = path);
        dialog.show();
        ListView list = dialog.findViewById(R.id.folder_lv);
        int docs = 0;
        // The test does not fix where docs falls among the root's entries, so it searches for it.
        while (!"docs".equals(((File) list.getAdapter().getItem(docs)).getName())) {
            docs++;
        }
        list.performItemClick(null, docs, docs);
        // Entering a folder shows its full path as the title.
        assertEquals(root + "/docs", text(dialog, R.id.title_tv));
        // Inside a folder, row 0 is the entry for going up one level.
        assertEquals("上级/", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text)).getText());
        assertEquals("sub", ((File) list.getAdapter().getItem(1)).getName());
        // Clicking row 0 goes back to the root.
        list.performItemClick(null, 0, 0);
        assertEquals(root.toString(), text(dialog, R.id.title_tv));
        list.performItemClick(null, docs, docs);
        dialog.findViewById(R.id.ok_tv).performClick();
        // OK returns the folder currently shown.
        assertEquals(root + "/docs", picked[0]);

        assertTrue(new File(root, "docs/a.txt").createNewFile());
        assertTrue(new File(root, "notes.txt").createNewFile());
        // With a .txt suffix, matching files are listed beside the folders and can be picked.
        dialog = new FolderPickerDialog(activity, path -> picked[0] = path, ".txt");
        dialog.show();
        list = dialog.findViewById(R.id.folder_lv);
        // In the root, notes.txt is expected as the last entry.
        assertEquals("notes.txt", ((File) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getName());
        list.performItemClick(null, docs, docs);
        // In docs, a.txt follows the up entry and sub.
        assertEquals("a.txt", ((File) list.getAdapter().getItem(2)).getName());
        list.performItemClick(null, 2, 2);
        dialog.findViewById(R.id.ok_tv).performClick();
        // Picking a file and pressing OK returns the file's path.
        assertEquals(root + "/docs/a.txt", picked[0]);

        // a cleared list lays out empty when it moves
        dialog = new FolderPickerDialog(activity, null);
        dialog.show();
        // Idling lets the list lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        list = dialog.findViewById(R.id.folder_lv);
        assertTrue(list.getChildCount() > 0);
        ((BaseListAdapter<?>) list.getAdapter()).clear();
        // Moving the list by one pixel forces a new layout, which has to read the cleared adapter.
        list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void browserChooser() {
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        packages.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addDataScheme("http");
        // Registers an app with an http browsable VIEW filter and a launcher filter, so the
        // chooser lists it.
        packages.addIntentFilterForActivity(browser, view);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(browser, main);

        BrowserChooserDialogFragment chooser = new BrowserChooserDialogFragment();
        chooser.setTargetUrl("https://www.example.com/a");
        chooser.show(activity.getSupportFragmentManager(), "browser");
        shadowOf(Looper.getMainLooper()).idle();
        View root = chooser.getView();
        root.findViewById(R.id.btnOk).performClick();
        // Pressing OK before choosing a browser shows a toast.
        assertEquals("请选择浏览器", ShadowToast.getTextOfLatestToast());
        RecyclerView list = root.findViewById(R.id.rvBrowerList);
        // the chosen row shows that it is selected
        assertNull(list.getChildAt(0).getBackground().getCurrent());
        // Before the click, the background's current drawable is null; after it, it is a
        // ColorDrawable.
        list.getChildAt(0).performClick();
        assertTrue(list.getChildAt(0).getBackground().getCurrent() instanceof ColorDrawable);
        root.findViewById(R.id.btnOk).performClick();
        Intent intent = nextStarted();
        assertEquals(browser, intent.getComponent());
        // The started intent targets the chosen component and carries the target URL as its data.
        assertEquals(Uri.parse("https://www.example.com/a"), intent.getData());
    }

    @Test
    public void fileUpload() {
        WebView webView = (WebView) activity.getWebFragment().getView();
        // Starts as "none", so a later null proves that the callback ran with null rather than
        // never ran.
        Object[] received = {"none"};
        ValueCallback<Uri[]> callback = uris -> received[0] = uris;
        // The params are null here; WebFragment does not read them.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling shows the upload dialog, whose list holds the choices.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout);
        assertEquals("图册", ((TextView) list.getChildAt(0).findViewById(R.id.operator)).getText());
        assertEquals("相机", ((TextView) list.getChildAt(2).findViewById(R.id.operator)).getText());
        list.getChildAt(0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The first row asks for images through ACTION_GET_CONTENT.
        assertEquals("image/*", pick.getType());
        Uri image = Uri.parse("content://media/external/images/media/1");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // The returned Uri reaches the page as a one-element array.
        assertArrayEquals(new Uri[]{image}, (Uri[]) received[0]);

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        // Cancelling the dialog reaches WebFragment.onCancel, which answers null.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(received[0]);
    }
}
