/*
 * Callback contract for video results. Loading callbacks pass a flag to show or hide progress,
 * failures carry a message and status code, and successes hand over the DtoVideo response.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.dto.DtoVideo;

public interface VideoListener
{
    void onVideoSucceed(DtoVideo dto);
    void onVideoLoading(Boolean loading);
    void onVideoFailure(String message, int statusCode);

    void onVideoAddSucceed(DtoVideo dto);
    void onVideoAddLoading(Boolean loading);
    void onVideoAddFailure(String message, int statusCode);

    void onVideoViewSucceed(DtoVideo dto);

    void onVideoDeleteSucceed(DtoVideo dto);
    void onVideoDeleteLoading(Boolean loading);
    void onVideoDeleteFailure(String message, int statusCode);

    void onVideoShareSucceed(DtoVideo dto);
}
