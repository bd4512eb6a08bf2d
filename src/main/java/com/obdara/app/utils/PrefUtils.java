/*
 * Collects small helpers around one private preferences file, main-thread toasts, the clipboard,
 * screen size and bitmap saving. getString and putString share the file named by PREFS_NAME.
 * captureView writes into the cache directory. processImage writes to external storage and then
 * starts a share through ShareManager.
 */
package com.obdara.app.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obdara.app.share.ShareManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PrefUtils {
    private static final String PREFS_NAME = "app_prefs";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as the empty string rather than null, so callers cannot tell an
        // unset key from a saved empty value.
        return getPrefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but getString sees the new value at once.
        getPrefs(context).edit().putString(key, value).apply();
    }

    // 透明度百分比（"0".."100"）转为颜色alpha的两位十六进制（"100" -> "FF"），为空或无法解析时不透明
    public static String formatAlpha(String alpha) {
        // The default stays 100 when the input is empty or fails to parse, so the result is "FF".
        int percent = 100;
        if (!TextUtils.isEmpty(alpha)) {
            try {
                percent = Integer.parseInt(alpha.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Integer division truncates. For example, "50" gives 50*255/100 = 127, which formats as
        // "7F", and "0" gives "00".
        return String.format("%02X", percent * 255 / 100);
    }

    // 在主线程弹出Toast
    public static void showToast(final Context context, final String text) {
        // Posting to the main looper lets this be called from any thread; the toast appears once
        // the main thread runs the task.
        UiHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 复制到剪贴板
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever clip is currently on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    // 把View绘制成图片并保存，返回图片路径
    public static String captureView(View view, Context context) throws IOException {
        // The bitmap takes the view's current size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The file name is fixed, so each capture overwrites the previous one.
        File file = new File(context.getCacheDir(), "capture.png");
        writeImage(bitmap, Bitmap.CompressFormat.PNG, file);
        return file.getPath();
    }

    // 把图片存为外部存储的code.jpg，再分享它
    public static void processImage(Activity activity, String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Re-encodes at JPEG quality 100 and overwrites code.jpg on every call.
        writeImage(bitmap, Bitmap.CompressFormat.JPEG, new File(Environment.getExternalStorageDirectory(), "code.jpg"));
        // shareStoredItem takes no arguments, so the saved path is not passed to it.
        ShareManager.shareStoredItem();
    }

    private static void writeImage(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes at quality 100, which PNG ignores because it is lossless. The try closes the
            // stream even when compress fails.
            bitmap.compress(format, 100, out);
        }
    }

    public static int getScreenWidth(Context context) {
        // Reads from the current display metrics, so the values follow the screen orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
