package com.mf.utils;

import java.io.File;

/**
 * File helpers for stored downloads.
 */
public class SdCardUrl {

    /**
     * Deletes a file, or a folder with everything in it, and returns how many files and folders
     * were deleted.
     */
    public static int deleteFile(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        int count = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                count += deleteFile(child);
            }
        }
        if (file.delete()) {
            count++;
        }
        return count;
    }
}
