/*
 * Bridges FileDownloader callbacks to the UI handler: a single finished path is posted as a
 * DownPathTask together with the stored ShareItem and Context, while a list of paths is ignored.
 */
package com.obdara.app.share;

import android.content.Context;

import com.obdara.app.modes.ShareItem;
import com.obdara.app.utils.FileDownloader;
import com.obdara.app.utils.UiHandler;

import java.util.List;

final class DownloadCallback implements FileDownloader.DownloadListener {
    final ShareItem item;
    final Context context;
    
    DownloadCallback(ShareItem item, Context context) {
        this.item = item;
        this.context = context;
    }
    
    @Override
    public void onDownPath(List<String> paths) {

    }

    @Override
    public void getDownPath(String path) {
        UiHandler.getHandler().post(new DownPathTask(this, path));
    }
}
