/*
 * Stores a non-empty path as the owner's item image URL, then shares that item through
 * ShareDispatcher.
 */
package com.obdara.app.share;

import android.text.TextUtils;

import com.obdara.app.utils.PrefUtils;
import com.obdara.app.utils.ShareDispatcher;

class DownPathTask implements Runnable {
    final DownloadCallback owner;
    final String path;
    
    DownPathTask(DownloadCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }
    
    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.path)) {
            this.owner.item.imageurl = this.path;
        } else {
            // With a null or empty path the user is warned, yet the share still runs with the
            // item's existing image URL.
            PrefUtils.showToast(this.owner.context, "图片地址有误，请重新尝试！");
        }
        ShareDispatcher.share(this.owner.context, this.owner.item, 1);
    }
}
