package com.mf.baseUI.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Root activity of the library's screens.
 */
public class MPermissionsActivity extends AppCompatActivity {
}
