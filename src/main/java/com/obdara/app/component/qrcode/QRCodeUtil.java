/*
 * Reads QR codes and barcodes from a picked image, from an image URL or data URI, or from the live
 * camera scanner, and posts each decoded text on the default EventBus. Image decoding tries QR
 * decoding, then the ZXing decoder, then barcode decoding, and stops at the first non-empty text.
 * If all three return nothing, a failure toast is shown. Image work runs on a newly started
 * thread, so results may be posted from that thread, and toasts are routed to the UI thread. Each
 * message carries the caller's callback string next to the result so that subscribers can route
 * it.
 */
package com.obdara.app.component.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.bertsir.zbar.utils.GetPathFromUri;
import cn.bertsir.zbar.utils.QRUtils;

import com.obdara.app.modes.EventBusMessage;
import com.kaoice.kfgjsze.R;

import org.greenrobot.eventbus.EventBus;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {
    public static void ImageCodeScan(final Activity activity, Uri uri, final String callback) {
        // The path is resolved on the calling thread before the worker starts, and an empty path
        // ends the work with a toast.
        final String imagePath = GetPathFromUri.getPath(activity, uri);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(imagePath)) {
                        QRCodeUtil.showToast(activity, "获取图片失败！");
                        return;
                    }
                    final String qrContent = QRUtils.getInstance().decodeQrCode(imagePath);
                    if (!TextUtils.isEmpty(qrContent)) {
                        QRCodeUtil.sendEventBus(callback, qrContent);
                    } else {
                        String zxingContent = QRUtils.getInstance().decodeByZxing(imagePath);
                        if (!TextUtils.isEmpty(zxingContent)) {
                            QRCodeUtil.sendEventBus(callback, zxingContent);
                        } else {
                            // The barcode step has its own catch, which shows a toast and prints
                            // the trace. A failure in the first two steps reaches the outer catch,
                            // which shows the toast without printing.
                            try {
                                String barcodeContent = QRUtils.getInstance().decodeBarcode(imagePath);
                                if (!TextUtils.isEmpty(barcodeContent)) {
                                    QRCodeUtil.sendEventBus(callback, barcodeContent);
                                } else {
                                    QRCodeUtil.showToast(activity, "识别失败！");
                                }
                            } catch (Exception e) {
                                QRCodeUtil.showToast(activity, "识别异常！");
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    QRCodeUtil.showToast(activity, "识别异常！");
                }
            }
        }).start();
    }

    /**
     * Decodes a data URI of the form "data:image/...;base64,<payload>". The split is on every
     * comma, so the Base64 text used is the part after the first comma and before any second one.
     * A string with no comma makes parts[1] throw inside the try, and invalid Base64 is caught the
     * same way, so both cases return null.
     */
    public static Bitmap stringToBitmap(String str) {
        byte[] bytes;
        String[] parts = str.split(",");
        Bitmap bitmap = null;
        try {
            bytes = Base64.decode(parts[1], Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            bytes = null;
        }
        if (bytes != null) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return bitmap;
    }

    private static void decodeImage(final String pictureUrl, Activity context, String callback) {
        Bitmap bitmap;
        // A "data:image/" substring anywhere in the text selects in-memory decoding. Any other
        // text is treated as a URL and fetched over the network.
        if (pictureUrl.contains("data:image/")) {
            bitmap = QRCodeUtil.stringToBitmap(pictureUrl);
        } else {
            bitmap = QRCodeUtil.getBitmap(pictureUrl);
        }
        if (bitmap == null) {
            QRCodeUtil.showToast(context, "获取图片失败！");
            return;
        }
        // Calls the Bitmap overload, which tries the same three decoders in the same order as the
        // Uri-based scan.
        QRCodeUtil.ImageCodeScan(bitmap, context, callback);
    }

    private static void ImageCodeScan(Bitmap bitmap, Activity context, String callback) {
        try {
            QRUtils instance = QRUtils.getInstance();
            String content = instance.decodeQrCode(bitmap);
            if (!TextUtils.isEmpty(content)) {
                QRCodeUtil.sendEventBus(callback, content);
            } else {
                content = instance.decodeByZxing(bitmap);
                if (!TextUtils.isEmpty(content)) {
                    QRCodeUtil.sendEventBus(callback, content);
                } else {
                    try {
                        content = instance.decodeBarcode(bitmap);
                        if (!TextUtils.isEmpty(content)) {
                            QRCodeUtil.sendEventBus(callback, content);
                        } else {
                            QRCodeUtil.showToast(context, "识别失败！");
                        }
                    } catch (Exception e1) {
                        QRCodeUtil.showToast(context, "识别异常！");
                        e1.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            QRCodeUtil.showToast(context, "识别异常！");
        }
    }

    /**
     * Only the connect timeout of 5000 ms is set, and no read timeout is set. A non-200 status, a
     * stream that cannot be decoded or any exception yields null. The connection is always
     * disconnected in finally.
     */
    public static Bitmap getBitmap(String imageUrl) {
        Bitmap bitmap = null;
        HttpURLConnection con = null;
        try {
            URL url = new URL(imageUrl);
            con = (HttpURLConnection)url.openConnection();
            con.setConnectTimeout(5000);
            con.setRequestMethod("GET");
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK)  bitmap = BitmapFactory.decodeStream(con.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) con.disconnect();
        }
        return bitmap;
    }

    /**
     * Fills the scanner builder from two string resources and fixed values, builds it, hands the
     * result to the shared QrManager instance and starts scanning from the activity. Only the
     * success callback is implemented, and it forwards the scanned text as a "qrcodeResult" event.
     */
    public static void openQRCode(final Activity activity, final String callback) {
        QrConfig.Builder config = new QrConfig.Builder();
        config.a(activity.getResources().getString(R.string.activity_qrcode_hint));
        config.f(true);
        config.g(true);
        config.h(true);
        config.e(true);
        config.a(Color.parseColor("#00DFFA"));
        config.b(Color.parseColor("#00DFFA"));
        config.c(2000);
        config.e(3);
        config.d(false);
        config.c(false);
        config.b(activity.getResources().getString(R.string.activity_qrcode_title));
        config.g(Color.parseColor("#262020"));
        config.a(true);
        config.f(1);
        config.b(false);
        config.d(3);
        QrConfig qrConfig = config.a();
        QrManager scanner = QrManager.getInstance();
        scanner.init(qrConfig);
        scanner.startScan(activity, new QrManager.OnScanResultCallback(){
            @Override
            public void onScanSuccess(ScanResult result) {
                QRCodeUtil.sendEventBus(callback, result.getContent());
            }
        });
    }

    /**
     * Tags the message with flag1 "qrcodeResult" and stores the callback and decoded text under
     * the keys "callback" and "result". Subscribers must read it using these keys.
     */
    private static void sendEventBus(String callback, String result) {
        EventBusMessage message = new EventBusMessage();
        message.flag1 = "qrcodeResult";
        Map params = new HashMap<>();
        params.put("callback", callback);
        params.put("result", result);
        message.setMapData(params);
        EventBus.getDefault().post(message);
    }

    /**
     * A thread started by this class has no looper, so its toasts take the runOnUiThread path.
     */
    private static void showToast(final Activity activity, final String message) {
        // A thread that has a looper (e.g. the UI thread) shows the toast itself; a worker thread hands it to the UI thread
        if (Looper.myLooper() != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // 弹出Toast
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Decoding happens on a new thread because getBitmap opens a network connection. The caller
     * gets nothing back directly, and the outcome arrives only as an EventBus message or a toast.
     */
    public static void ImageCodeScan(final Activity context, final String url, final String callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                QRCodeUtil.decodeImage(url, context, callback);
            }
        }).start();
    }
}
