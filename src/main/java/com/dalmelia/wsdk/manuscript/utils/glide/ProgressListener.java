package com.dalmelia.wsdk.manuscript.utils.glide;

public interface ProgressListener {
    /** Percent of the download read so far, 0 to 100. */
    void onProgress(int progress);
}
