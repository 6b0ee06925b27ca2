package com.mf.upload.photopicker;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the photos the user checked in the picker and whether the pick ended with OK, until the
 * screen that asked reads them.
 */
public class LocalImageHelper {
    private static LocalImageHelper instance;

    private final Application context;
    private final List<LocalFile> checkedItems = new ArrayList<>();
    private boolean resultOk;

    private LocalImageHelper(Application context) {
        this.context = context;
    }

    public static void init(Application context) {
        if (instance == null) {
            instance = new LocalImageHelper(context);
        }
    }

    /**
     * Null until init has been called.
     */
    public static LocalImageHelper getInstance() {
        return instance;
    }

    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    public static class LocalFile {
        private String originalUri;

        public String getOriginalUri() {
            return originalUri;
        }
    }
}
