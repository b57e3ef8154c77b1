/*
 * Handles taps on a banner slide for one post. The tapped position indexes the post's full media
 * list; a VIDEO entry opens ExoPlayerActivity with its file URL, and any other entry opens
 * ImageViewerActivity showing only that single URL. It uses the item's mContext, so the item must
 * have been given a context through withContext.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.content.Intent;

import com.dalritix.bkkbn.android.activities.ImageViewerActivity;
import com.dalritix.bkkbn.android.activities.misc.ExoPlayerActivity;
import com.dalritix.bkkbn.android.network.dto.DtoAktivitasMediaData;
import com.dalritix.bkkbn.android.utils.DownloadUtil;

import java.io.File;

import ss.com.bannerslider.event.OnSlideClickListener;

class SimpleItemSlideClickListener implements OnSlideClickListener {
    final AktivitasAdapter.SimpleItem item;

    SimpleItemSlideClickListener(AktivitasAdapter.SimpleItem item) {
        this.item = item;
    }

    @Override
    public void onSlideClick(int position) {

        // position is used directly as an index into the post's whole media list, so it must be
        // between 0 and that list's size minus 1.
        DtoAktivitasMediaData mediaData = item.getData().getData().get(position);


        if (mediaData.getType().equals("VIDEO")) {
            // Makes sure a Documents folder exists under DownloadUtil's media directory before the
            // player starts.
            File root = new File(DownloadUtil.getMediaDirectory(), "Documents");
            if (!root.exists()) {
                root.mkdirs();
            }
            Intent i = ExoPlayerActivity.getStartIntent(
                    item.mContext,
                    mediaData.getFile()

            );
            item.mContext.startActivity(i);
        } else {
            item.mContext.startActivity(ImageViewerActivity.newUrlInstance(item.mContext, mediaData.getFile()));
        }


    }
}
