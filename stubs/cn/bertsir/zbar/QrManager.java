/*
 * Stand-in for the QrCodeScan library (cn.bertsir.zbar), which no registry here serves.
 * The camera scanner is a device and is not rebuilt: init keeps its settings, and startScan keeps the
 * callback where the scanner screen reads it to hand back its result.
 */
package cn.bertsir.zbar;

import android.app.Activity;

public class QrManager {
    private static final QrManager instance = new QrManager();
    private QrConfig config;
    private OnScanResultCallback resultCallback;

    public static QrManager getInstance() {
        return instance;
    }

    public void init(QrConfig config) {
        this.config = config;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        resultCallback = callback;
    }

    public OnScanResultCallback getResultCallback() {
        return resultCallback;
    }

    public interface OnScanResultCallback {
        void onScanSuccess(Qr.ScanResult result);
    }
}
