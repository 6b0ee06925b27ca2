/*
 * Checks the server for an app update or a new H5 bundle and shows the matching prompt.
 * checkWebVersion sends a Volley request carrying the current versions, parses the JSON reply with
 * Gson, and hands it to processCheckData. A data type of 0 shows an app-update popup; any other
 * type compares the H5 version number and goes to downH5. downH5 downloads at once when the update
 * is forced, or after a confirm dialog otherwise. The popup and dialogs are kept in fields so
 * isForced and isUpdatePopupShowing can query them and onDestory can dismiss them.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.dialog.MyPopupWindow;
import com.lanlenex.cnamecard.utils.network.volley.MyStringRequest;
import com.mf.MarketApplication;
import com.mf.baseUI.UpdateH5OnListener;
import com.mf.baseUI.dialog.AppDialog;
import com.mf.baseUI.dialog.DownloadDialog;
import com.mf.bean.CheckupdateBean;
import com.mf.protocol.NetInterface;
import com.mf.utils.FileUtil;

public class CheckUpdate {

    private MyPopupWindow updatePopupWindow;
    private AppDialog appDialog;
    private DownloadDialog downloadDialog;

    public boolean isForced() {
        // False until an app-update popup has been created.
        return (updatePopupWindow != null && updatePopupWindow.isForced());
    }

    public boolean isUpdatePopupShowing() {
        return updatePopupWindow != null && updatePopupWindow.isShowing();
    }

    /**
     * showNoUpdateHint decides whether a no-update toast appears, for example on a check the user
     * started.
     */
    public void checkWebVersion(final Context context, int androidVersion, final String h5Version, final boolean showNoUpdateHint, final UpdateH5OnListener updateH5OnListener) {

        MyStringRequest stringRequest = new MyStringRequest(NetInterface.getCheckVersions(com.mf.BuildConfig.API_NAMECARD_URL, androidVersion, h5Version),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            CheckupdateBean checkupdateBean = new Gson().fromJson(response, CheckupdateBean.class);
                            processCheckData(checkupdateBean, context, h5Version, showNoUpdateHint, updateH5OnListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (showNoUpdateHint)
                                Toast.makeText(context, R.string.no_update_hint, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; no toast appears even when showNoUpdateHint is
                // set.
                error.printStackTrace();
            }
        });
        // The request goes on the application's shared Volley queue, which delivers callbacks on
        // the main thread.
        MarketApplication.getHttpQueue().add(stringRequest);
    }

    private void processCheckData(final CheckupdateBean mCheckupdateBean, final Context context, final String h5Version, final boolean showNoUpdateHint, final UpdateH5OnListener updateH5OnListener) {
        // A missing reply, a false flag or null data all count as no update.
        if (mCheckupdateBean == null || !mCheckupdateBean.isFlag() || mCheckupdateBean.getData() == null) {
            if (showNoUpdateHint)
                Toast.makeText(context, R.string.no_update_hint, Toast.LENGTH_SHORT).show();
            return;
        }

        // h5Version must be a decimal integer string; a failure here is caught in onResponse.
        final int currentH5Version = Integer.parseInt(h5Version);

        CheckupdateBean.DataBean updateItem = null;
        // Stops at the first entry with data type 0; if there is none, updateItem ends as the last
        // entry. Example: types [1, 2] give the type-2 entry, and [1, 0, 2] give the type-0 entry.
        for (int i = 0; i < mCheckupdateBean.getData().size(); i++) {
            updateItem = mCheckupdateBean.getData().get(i);
            if (updateItem.getDataType() == 0) {
                break;
            }
        }
        // Null only when the data list is empty; the hint then shows only if the current H5
        // version is positive.
        if (updateItem == null) {
            if (showNoUpdateHint) {
                if (currentH5Version > 0)
                    Toast.makeText(context, R.string.no_update_hint, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        String desc = "";
        String versionString = "V1.0.0";
        boolean isPopWindow = false;
        boolean mForcedStatus = false;

        int newVersionInt = 0;

        final int forcedStatus = updateItem.getForced();
        // Type 0 uses the change log and version text for the popup; other types use only the
        // numeric version.
        if (updateItem.getDataType() == 0) {
            desc = updateItem.getChangeLog();
            versionString = updateItem.getVersionText();
            isPopWindow = true;
        } else {
            newVersionInt = updateItem.getVersion();
        }

        // Any nonzero forced value counts as forced.
        mForcedStatus = forcedStatus != 0;

        String appPath = updateItem.getAppPath();
        // A path that does not start with http is taken as relative and gets the API base URL
        // prepended.
        if (!appPath.startsWith("http")) {
            appPath = com.mf.BuildConfig.API_NAMECARD_URL + appPath;
        }

        if (isPopWindow) {
            updatePopupWindow = new MyPopupWindow(context);
            updatePopupWindow.showUpdatePopup(appPath, mForcedStatus, desc, versionString);
        } else {
            // Downloads only when the server version is higher and the current one is positive.
            // Example: server 12 with current 10 downloads; a current version of 0 never
            // downloads.
            if (newVersionInt > currentH5Version && currentH5Version > 0) {
                downH5(context, appPath, updateH5OnListener, mForcedStatus);
            } else {
                if (showNoUpdateHint)
                    Toast.makeText(context, R.string.no_update_hint, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void downH5(final Context context, final String h5DownUri, final UpdateH5OnListener updateH5OnListener, boolean forcedStatus) {
        //直接下载更新
        if (forcedStatus) {
            FileUtil.downLoadH5(context, h5DownUri, null, updateH5OnListener);
        } else {
            downloadDialog = new DownloadDialog(context);

            appDialog = new AppDialog(context);
            appDialog.createrDaialoWarmPrompt(context, new AppDialog.IDialogCallBack() {
                @Override
                public void onConfirm() {

                    // The confirmed download runs on a new thread and reports progress through
                    // downloadDialog.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtil.downLoadH5(context, h5DownUri, downloadDialog, updateH5OnListener);
                        }
                    }).start();
                }

                @Override
                public void onCancel() {
                }
            });

            // Shows the dialog only if it is not already visible.
            if (appDialog != null && !appDialog.isShowing())
                appDialog.show();
        }
    }

    /**
     * Dismisses whatever is open; each field is null-checked and then cleared, so repeated calls
     * do nothing.
     */
    public void onDestory() {
        if (updatePopupWindow != null) {
            updatePopupWindow.dismiss();
            updatePopupWindow = null;
        }

        if (appDialog != null) {
            appDialog.dismiss();
            appDialog = null;
        }

        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
    }
}
