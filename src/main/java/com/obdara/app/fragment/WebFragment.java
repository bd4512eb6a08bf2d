/*
 * Hosts one WebView that loads the configured main URL with JavaScript on, and links the page to
 * native pickers and to scan results. A file request from the page is stored in filePathCallback
 * and answered through UploadDialog. onUploadClick starts a gallery, video or camera activity, and
 * both onActivityResult and a cancelled dialog end in sendFiles, which answers the page once and
 * clears the pending state. Scan results come over EventBus and are received only between onStart
 * and onStop.
 */
package com.obdara.app.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.obdara.app.bean.AppConfig;
import com.obdara.app.dialog.UploadDialog;
import com.obdara.app.modes.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.Map;

public class WebFragment extends Fragment implements UploadDialog.UploadClickListener, DialogInterface.OnCancelListener {
    private static final int REQUEST_UPLOAD = 100;
    private WebView webView;
    private ValueCallback<Uri[]> filePathCallback;
    private Uri cameraUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Kept until sendFiles answers it, whichever way the dialog ends.
                filePathCallback = callback;
                new UploadDialog(getContext()).showFromFragment(WebFragment.this);
                // Returning true tells WebView that the app handles the chooser, so the callback
                // has to be answered later.
                return true;
            }
        });
        webView.loadUrl(AppConfig.getInstance(getContext()).mainUrl);
        return webView;
    }

    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // 扫码结果交给网页的回调函数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventBusMessage message) {
        if ("qrcodeResult".equals(message.flag1)) {
            Map data = message.getMapData();
            // JSONObject.quote turns the result into a JavaScript string literal, so a callback
            // onScan with the result it's "quoted" runs onScan("it's \"quoted\"").
            webView.evaluateJavascript(data.get("callback") + "(" + JSONObject.quote((String) data.get("result")) + ")", null);
        }
    }

    // 0：图册，1：视频，2：相机
    @Override
    public void onUploadClick(int position) {
        Intent intent;
        if (position == 2) {
            // Inserts an empty image row first, so the camera has a content Uri to write the photo
            // to.
            cameraUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(position == 0 ? "image/*" : "video/*");
        }
        startActivityForResult(intent, REQUEST_UPLOAD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_UPLOAD) {
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK) {
            // When the result carries no Uri, as with a capture written to EXTRA_OUTPUT, the Uri
            // inserted for the camera is used; for gallery and video picks cameraUri is null.
            uri = data != null && data.getData() != null ? data.getData() : cameraUri;
        } else if (cameraUri != null) {
            // A cancelled or failed capture would otherwise leave the empty row behind, so it is
            // deleted.
            getContext().getContentResolver().delete(cameraUri, null, null);
        }
        sendFiles(uri == null ? null : new Uri[]{uri});
    }

    // 取消选择时交null，网页才能再次选择
    @Override
    public void onCancel(DialogInterface dialog) {
        sendFiles(null);
    }

    private void sendFiles(Uri[] uris) {
        if (filePathCallback != null) {
            // A null value tells the page that nothing was chosen; the field is then cleared, so a
            // second result for the same request is ignored.
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }
        cameraUri = null;
    }
}
