/*
 * Shows two kinds of entries in one list: on-sale products as type 0 and warehouse products as any
 * other type. Each entry is cast to its bean by type. On-sale rows offer a remove action, and
 * warehouse rows offer edit and put-on-sale actions. Each action is throttled and goes through a
 * confirmation CacheDialog before calling httpObtained or httpShelf. Those send a GET with the
 * entry's AutoID. On success they either remove the row or mark the bean as applied and redraw it,
 * and the registered OnShelfObtainedListener hears true or false in every outcome.
 */
package com.lanlenex.cnamecard.adapter

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.bean.InSaleBean
import com.lanlenex.cnamecard.bean.WarehouseBean
import com.lanlenex.cnamecard.dialog.CacheDialog
import com.lanlenex.cnamecard.mall.PublishEditActivity
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.utils.ToastUtil
import com.mf.bean.BaseResponse
import com.mf.protocol.ProtocolUtil
import com.mf.upload.StringTools
import com.yanzhenjie.album.Album
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback

import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Request

class CommodityManagementAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(mutableListOf()) {
    /**
     * Optional. While it is null, results reach the user only through the toasts.
     */
    private var mListener: OnShelfObtainedListener? = null

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // The item type decides the cast, so an entry whose type does not match its bean class
        // throws a ClassCastException here.
        when (item.itemType) {
            0 -> {
                //进入售卖中
                val inSaleBean = item as InSaleBean.DataBean.ListBean
                //售卖中
                val imageView = helper.getView<ImageView>(R.id.iv_view_14)
                Album.getAlbumConfig().albumLoader.load(imageView, ProtocolUtil.getFullServerUrlForMall(inSaleBean.imgUrl))
                helper.setText(R.id.tv_view_58, StringTools.getStringRemoveNull(inSaleBean.productName.toString(),""))
                helper.setText(R.id.tv_view_59, mContext.getString(R.string.rmb_symbol_s) + " " + inSaleBean.inventoryTotal)
                helper.setText(R.id.tv_view_60, inSaleBean.price.toString())

                //下架
                val obtainedTv = helper.getView<TextView>(R.id.obtained_tv)
                // The null check lets a layout without obtained_tv still bind without crashing.
                if (obtainedTv != null) {
                    // throttleFirst drops any further tap within 200 ms of the first, so a quick
                    // double tap opens one dialog.
                    obtainedTv.clicks()
                            .throttleFirst(200, TimeUnit.MILLISECONDS)
                            .subscribe {
                                val cacheDialog = CacheDialog.newDialog(mContext)
                                        .setButtonClickListener(object : CacheDialog.DialogOnClickListener {
                                            override fun onCancelClick(v: View?, dialog: Dialog?) {

                                            }

                                            override fun onSubmitClick(v: View?, dialog: Dialog?) {
                                                // adapterPosition is read when the user confirms,
                                                // not when the row was bound, so earlier removals
                                                // are already reflected in pos.
                                                httpObtained(helper.adapterPosition, inSaleBean.autoID)
                                            }
                                        })
                                cacheDialog.show()
                                cacheDialog.setDialogDescri(mContext.getString(R.string.whether_to_remove_the_current_product))
                            }
                }
            }
            else -> {
                //进入仓库中
                val warehouseBean = item as WarehouseBean.DataBean.ListBean
                //仓库中
                val imageView = helper.getView<ImageView>(R.id.iv_view_15)
                Album.getAlbumConfig().albumLoader.load(imageView, ProtocolUtil.getFullServerUrlForMall(warehouseBean.imgUrl))
                helper.setText(R.id.tv_view_61, StringTools.getStringRemoveNull(warehouseBean.productName.toString(),""))
                helper.setText(R.id.tv_view_62, mContext.getString(R.string.rmb_symbol_s) + " " + warehouseBean.price)
                helper.setText(R.id.tv_view_63, warehouseBean.inventoryTotal.toString())

                //编辑
                val editTv = helper.getView<TextView>(R.id.tv_view_25)
                //上架
                val shelfTv = helper.getView<TextView>(R.id.shelf_tv)
                // Holders are recycled, and a grayed row overwrites the backgrounds. So the
                // original drawable is saved in a view tag the first time the view is bound. An
                // empty ColorDrawable stands in when there is none, which keeps the tag non-null
                // so the save happens once per view.
                if (editTv.getTag(R.id.tv_view_25) == null) {
                    editTv.setTag(R.id.tv_view_25, editTv.background ?: ColorDrawable())
                    shelfTv.setTag(R.id.shelf_tv, shelfTv.background ?: ColorDrawable())
                }

                // A value of 0 means the product has not been put on sale yet: the saved
                // backgrounds are restored and both actions are enabled.
                if (warehouseBean.isApplyShow == 0) {
                    editTv.background = editTv.getTag(R.id.tv_view_25) as Drawable?
                    shelfTv.background = shelfTv.getTag(R.id.shelf_tv) as Drawable?
                    editTv.clicks()
                            .throttleFirst(200, TimeUnit.MILLISECONDS)
                            .subscribe {
                                val intent = Intent(mContext, PublishEditActivity::class.java)
                                // The editor gets only the product's autoID, under this extra key.
                                intent.putExtra("WarehouseBean_AutoId", warehouseBean.autoID)
                                mContext.startActivity(intent)
                            }
                    shelfTv.clicks()
                            .throttleFirst(200, TimeUnit.MILLISECONDS)
                            .subscribe {
                                val cacheDialog = CacheDialog.newDialog(mContext)
                                        .setButtonClickListener(object : CacheDialog.DialogOnClickListener {
                                            override fun onCancelClick(v: View?, dialog: Dialog?) {

                                            }

                                            override fun onSubmitClick(v: View?, dialog: Dialog?) {
                                                // The bean itself is passed so that success can
                                                // update its isApplyShow field in place.
                                                httpShelf(helper.adapterPosition, warehouseBean)
                                            }
                                        })
                                cacheDialog.show()
                                cacheDialog.setDialogDescri(mContext.getString(R.string.whether_to_add_the_current_product))
                            }
                } else {
                    // Setting null replaces the listener installed by clicks(), so a recycled view
                    // that was enabled for another row stops reacting to taps.
                    editTv.setOnClickListener(null)
                    shelfTv.setOnClickListener(null)
                    editTv.setBackgroundResource(R.drawable.button_bg_gray)
                    shelfTv.setBackgroundResource(R.drawable.button_bg_gray)
                }
            }
        }
    }

    init {
        // Type 0 uses the on-sale layout and type 1 the warehouse layout, matching the bean casts
        // in convert.
        addItemType(0, R.layout.item_commodity_management_sale)
        addItemType(1, R.layout.item_commodity_management_warehouse)
    }


    /**
     * Returns the adapter so the call can be chained right after construction.
     */
    fun setOnShelfObtainedListener(listener: OnShelfObtainedListener):CommodityManagementAdapter{
        mListener = listener
        return this
    }

    /**
     * Each callback receives true only when the server response flag is set. Network errors and
     * rejected requests both report false.
     */
    interface OnShelfObtainedListener {
        fun onShelf(isSuccess:Boolean)
        fun onObtained(isSuccess:Boolean)
    }


    //下架
    fun httpObtained(pos:Int,autoId:Int) {
        val url = ApiUrlUtil.GET_OBTAINED
        val params = RequestParam.getBaseParam()
        // AutoID is added to the shared base parameters so the server can identify the product.
        params["AutoID"] = autoId
        OkHttpUtils.get().url(url).params(params)
                .tag(this).build()
                .execute(object : ResultCallback<BaseResponse>() {
                    override fun onPreExecute(request: Request?, id: Int) {

                    }

                    // On a network failure the listener hears false and a generic connection error
                    // toast is shown.
                    override fun onError(call: Call, e: Exception, id: Int) {
                        mListener?.onObtained(false)
                        ToastUtil.showToast(mContext, mContext.getString(R.string.connection_error))
                    }

                    override fun onResponse(response: BaseResponse, id: Int) {
                        if (response.isFlag()) {
                            // On success the row leaves both the data list and the screen, and
                            // later rows shift up by one.
                            remove(pos)
                            mListener?.onObtained(true)
                        } else {
                            mListener?.onObtained(false)
                            // When the server refuses, its own message is shown as the toast.
                            ToastUtil.showToast(mContext, response.message)
                        }
                    }

                    override fun onPostExecute(id: Int) {

                    }
                })
    }

    //上架
    fun httpShelf(pos:Int,bean:WarehouseBean.DataBean.ListBean) {
        val url = ApiUrlUtil.GET_SHELF
        val params = RequestParam.getBaseParam()
        params["AutoID"] = bean.autoID
        OkHttpUtils.get().url(url).params(params)
                .tag(this).build()
                .execute(object : ResultCallback<BaseResponse>() {
                    override fun onPreExecute(request: Request?, id: Int) {

                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        mListener?.onShelf(false)
                        ToastUtil.showToast(mContext, mContext!!.getString(R.string.connection_error))
                    }

                    override fun onResponse(response: BaseResponse, id: Int) {
                        if (response.isFlag()) {
                            // The row stays in the list. Setting the flag to 1 and rebinding makes
                            // convert gray out both buttons and clear their clicks.
                            bean.isApplyShow = 1
                            notifyItemChanged(pos)
                            mListener?.onShelf(true)
                        } else {
                            mListener?.onShelf(false)
                            ToastUtil.showToast(mContext!!, response.message)
                        }
                    }

                    override fun onPostExecute(id: Int) {

                    }
                })
    }


}
