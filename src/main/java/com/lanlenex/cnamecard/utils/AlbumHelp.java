/*
 * Opens the Album library's picker for images or videos with a dark theme and a title from string
 * resources. It hands the chosen files to the result action and a cancellation to the cancel
 * action. The methods return nothing themselves, so every outcome arrives through these callbacks.
 * They differ in media type, title, single or multiple choice, whether the camera entry is shown,
 * grid column count and, for multiple choice, the selection limit.
 */
package com.lanlenex.cnamecard.utils;

import android.content.Context;

import com.lanlenex.cnamecard.R;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

public class AlbumHelp {

    /**
     * Multiple choice capped at selectSize, in a two-column grid, without the camera entry.
     */
    public static void albumSelect(Context mContext, int selectSize, Action<ArrayList<AlbumFile>> result, Action<String> cancel) {
        Album.image(mContext)
                .multipleChoice()
                .camera(false)
                .columnCount(2)
                .selectCount(selectSize)
                .widget(
                        Widget.newDarkBuilder(mContext)
                                .title(mContext.getString(R.string.select_img_tips))
                                .build()
                )
                .onResult(result)
                .onCancel(cancel)
                .start();
    }

    /**
     * Single image without the camera entry; the result still arrives as an ArrayList holding the
     * one chosen file.
     */
    public static void albumSelectSingle(Context mContext, Action<ArrayList<AlbumFile>> result, Action<String> cancel) {
        Album.image(mContext)
                .singleChoice()
                .camera(false)
                .columnCount(3)
                .widget(
                        Widget.newDarkBuilder(mContext)
                                .title(mContext.getString(R.string.select_img_tips))
                                .build()
                )
                .onResult(result)
                .onCancel(cancel)
                .start();
    }

    /**
     * Same as albumSelectSingle but with the camera entry shown, so the user can take a photo
     * instead of picking one.
     */
    public static void albumSelectSingleCamera(Context mContext, Action<ArrayList<AlbumFile>> result, Action<String> cancel) {
        Album.image(mContext)
                .singleChoice()
                .camera(true)
                .columnCount(3)
                .widget(
                        Widget.newDarkBuilder(mContext)
                                .title(mContext.getString(R.string.select_img_tips))
                                .build()
                )
                .onResult(result)
                .onCancel(cancel)
                .start();
    }

    /**
     * Same choices as albumSelect except for a three-column grid; the count comes last in this
     * method's parameters.
     */
    public static void albumSelectMulti(Context mContext, Action<ArrayList<AlbumFile>> result, Action<String> cancel, int selectCount) {
        Album.image(mContext)
                .multipleChoice()
                .selectCount(selectCount)
                .camera(false)
                .columnCount(3)
                .widget(
                        Widget.newDarkBuilder(mContext)
                                .title(mContext.getString(R.string.select_img_tips))
                                .build()
                )
                .onResult(result)
                .onCancel(cancel)
                .start();
    }


    /**
     * Picks a single video rather than an image, with its own title string.
     */
    public static void albumSelectVideo(Context mContext, Action<ArrayList<AlbumFile>> result, Action<String> cancel) {
        Album.video(mContext)
                .singleChoice()
                .camera(false)
                .columnCount(3)
                .widget(
                        Widget.newDarkBuilder(mContext)
                                .title(mContext.getString(R.string.momnets_select_video_tips))
                                .build()
                )
                .onResult(result)
                .onCancel(cancel)
                .start();
    }
}
