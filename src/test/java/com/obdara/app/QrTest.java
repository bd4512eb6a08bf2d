/*
 * Robolectric tests of QRCodeUtil. Codes are drawn into PNGs with ZXing and passed in as a base64
 * data URL, a file Uri, an HTTP address or a scanner callback. Each test waits until the page's
 * last evaluated script is the named callback called with the decoded text.
 */
package com.obdara.app;

import static com.obdara.app.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.obdara.app.activity.MainActivity;
import com.obdara.app.component.qrcode.QRCodeUtil;
import com.obdara.app.modes.EventBusMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import cn.bertsir.zbar.Qr;
import cn.bertsir.zbar.QrManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class QrTest {
    private MainActivity activity;
    private ShadowWebView page;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // The shadow of the fragment's WebView records the scripts passed to evaluateJavascript.
        page = shadowOf((android.webkit.WebView) activity.getWebFragment().getView());
    }

    // a PNG of the text as a QR code, or a blank PNG for null
    private static byte[] png(String text) throws Exception {
        return png(text, BarcodeFormat.QR_CODE);
    }

    private static byte[] png(String text, BarcodeFormat format) throws Exception {
        // A 200 by 200 white bitmap, in which each set module of the matrix becomes a black pixel.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new MultiFormatWriter().encode(text, format, 200, 200);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so decoders read the exact pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // notes the thread that a scan's result is posted from
    public static class ResultThread {
        Thread thread;

        /**
         * The default thread mode delivers on the posting thread, so thread records where the
         * result was posted from.
         */
        @Subscribe
        public void onMessage(EventBusMessage message) {
            thread = Thread.currentThread();
        }
    }

    private void waitForPage(String script) throws Exception {
        // Results arrive asynchronously, so the test polls until the script matches.
        waitFor(() -> script.equals(page.getLastEvaluatedJavascript()));
    }

    @Test
    public void scansDataUrlAndFileUri() throws Exception {
        // NO_WRAP keeps the base64 on one line, as a data URL needs.
        QRCodeUtil.ImageCodeScan(activity, "data:image/png;base64," + Base64.encodeToString(png("hello"), Base64.NO_WRAP), "onCode");
        waitForPage("onCode(\"hello\")");

        File file = new File(activity.getCacheDir(), "qr.png");
        Files.write(file.toPath(), png("from file"));
        QRCodeUtil.ImageCodeScan(activity, Uri.fromFile(file), "onFile");
        waitForPage("onFile(\"from file\")");

        // a barcode that only the fallback decoders read is decoded off the UI thread
        Files.write(file.toPath(), png("12345678", BarcodeFormat.CODE_128));
        ResultThread subscriber = new ResultThread();
        // Registered only for the barcode scan and unregistered before the thread check.
        EventBus.getDefault().register(subscriber);
        QRCodeUtil.ImageCodeScan(activity, Uri.fromFile(file), "onBar");
        waitForPage("onBar(\"12345678\")");
        EventBus.getDefault().unregister(subscriber);
        // The subscriber ran off the main thread, so the result was posted from a background
        // thread.
        assertNotSame(Looper.getMainLooper().getThread(), subscriber.thread);
    }

    @Test
    public void scansImageAddress() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png("web"))));
        // The second request gets a blank image with no code in it.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png(null))));
        QRCodeUtil.ImageCodeScan(activity, server.url("/qr.png").toString(), "onWeb");
        waitForPage("onWeb(\"web\")");
        QRCodeUtil.ImageCodeScan(activity, server.url("/blank.png").toString(), "onWeb");
        // A blank image ends in a failure toast instead of a page call.
        waitFor(() -> "识别失败！".equals(ShadowToast.getTextOfLatestToast()));
        server.shutdown();
    }

    @Test
    public void scannerResultReachesPage() throws Exception {
        QRCodeUtil.openQRCode(activity, "onScan");
        // The result callback is invoked directly, so the script is checked without waiting.
        QrManager.getInstance().getResultCallback().onScanSuccess(new Qr.ScanResult("it's \"quoted\""));
        // The quotes inside the result are escaped, so the page receives a single string argument.
        assertEquals("onScan(\"it's \\\"quoted\\\"\")", page.getLastEvaluatedJavascript());
    }
}
