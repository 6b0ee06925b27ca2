package com.mf.utils;

/**
 * Progress of a DownloadManager download: its total size and the share done (0 to 1).
 */
public interface DownloadCallBack {
    void onUpdate(long totalSize, double percentage);
}
