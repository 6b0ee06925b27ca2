package com.lanlenex.cnamecard.utils;

import com.lanlenex.cnamecard.chat.moments.model.CircleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Moments kept on the device. The app holds none: the moments list is read from the server, so the
 * local list starts empty.
 */
public class DatasUtil {

    public static List<CircleItem> createCircleDatas() {
        return new ArrayList<>();
    }
}
