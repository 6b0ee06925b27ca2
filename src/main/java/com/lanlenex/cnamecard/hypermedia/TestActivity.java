/*
 * Shows the activity_test layout and, on an edit click, opens a bottom dialog whose item taps are
 * handled by position. Item 0 opens the list-based editing screen, item 1 shows a tip dialog
 * titled with the edit_title string, item 2 opens an album picker through AlbumHelp, and any other
 * position dismisses the dialog.
 */
package com.lanlenex.cnamecard.hypermedia;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.DialogHelp;
import com.lanlenex.cnamecard.utils.DialogItemListener;
import com.lanlenex.cnamecard.utils.DialogListener;
import com.lanlenex.cnamecard.view.CustomBottomDialog;
import com.mf.baseUI.activities.BaseActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.Arrays;

public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

    public void editClick(View view) {
        Arrays.asList(getResources().getStringArray(R.array.edit_array));
        // A new dialog is created on every edit click and stored in the field, so the last branch
        // dismisses the most recently shown one.
        customBottomDialog = new CustomBottomDialog(this, "", null, new DialogItemListener() {
            @Override
            public void itemClick(View view, int position) {
                if (position == 0) {
                    startActivity(new Intent(TestActivity.this, HypermediaDetail.class));
                } else if (position == 1) {
                    DialogHelp.showTipDialog(TestActivity.this, 0, getString(R.string.edit_title), "", new DialogListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSave(String editString) {

                        }
                    });
                } else if (position == 2) {
                    AlbumHelp.albumSelect(TestActivity.this, 1, new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(@NonNull ArrayList<AlbumFile> result) {

                        }
                    }, new Action<String>() {
                        @Override
                        public void onAction(@NonNull String result) {

                        }
                    });
                } else {
                    // Positions other than 0, 1 and 2, including negative ones, only close the
                    // dialog.
                    customBottomDialog.dismiss();
                }
            }
        });
        customBottomDialog.show(getSupportFragmentManager());
    }

    /**
     * Holds the dialog so the item listener, created before the assignment completes, can reach it
     * when a tap arrives later.
     */
    CustomBottomDialog customBottomDialog;
}
