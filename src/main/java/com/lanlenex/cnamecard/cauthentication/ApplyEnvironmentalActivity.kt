/*
 * Loads environmental node levels from the server and shows them both as a banner of level cards
 * and in a list adapter, then runs a purchase flow from a tapped card. initHttpData requests the
 * main data, stores it in mBean and calls upDataUi, which builds the banner pages and gives the
 * same list to the adapter. Tapping a card opens BuyDialog, whose submitted three-string list goes
 * straight to httpRepurchaseBuy. For pay type 3 the list first passes through AccountNumberDialog,
 * which replaces its third element with the encrypted transaction password. A successful purchase
 * response for pay types 1 and 2 is handed to AliHttpUtils.payAliWechat.
 */
package com.lanlenex.cnamecard.cauthentication

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.adapter.ApplyEnvironmentalAdapter
import com.lanlenex.cnamecard.bean.ApplyEnvironmentalInfoBean
import com.lanlenex.cnamecard.bean.ApplyEnvironmentalInfoBean.DataBean.EnvironmentVoListBean
import com.lanlenex.cnamecard.imthree.assist.GlideApp
import com.lanlenex.cnamecard.imthree.dialog.AccountNumberDialog
import com.lanlenex.cnamecard.imthree.dialog.BaseSuperDialog
import com.lanlenex.cnamecard.imthree.dialog.BuyDialog
import com.lanlenex.cnamecard.utils.AesTools
import com.lanlenex.cnamecard.utils.ConfigUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.lanlenex.cnamecard.view.banner.ZoomOutPageTransformer
import com.lanlenex.cnamecard.wallet.AliHttpUtils
import com.mf.col.model.SaveRegisterResp
import com.mf.protocol.ProtocolUtil
import com.mf.upload.StringTools
import com.mf.utils.LogUtils
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback
import com.zhengsr.viewpagerlib.bean.PageBean
import com.zhengsr.viewpagerlib.callback.PageHelperListener
import com.zhengsr.viewpagerlib.type.BannerTransType

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_apply_environmental.*

import okhttp3.Call
import okhttp3.Request

//申请环保节点
class ApplyEnvironmentalActivity : BaseSuperActivity() {
    /**
     * Latest data from a successful main request; it stays null until then. showBuyDialog reads
     * the current level value and pay type list from it.
     */
    var mBean: ApplyEnvironmentalInfoBean.DataBean? = null

    override fun setLayoutRes(): Int {
       return R.layout.activity_apply_environmental
    }

    override fun initViews() {
        setImmersionBar(0,R.color.white)
    }

    override fun initDatas() {
        setToolbarTitle(R.string.environmental)
        rv_view_17.layoutManager = LinearLayoutManager(this)
        // mAdapter is lateinit, and upDataUi uses it from the network callback, so this assignment
        // must happen before the main request returns.
        mAdapter = ApplyEnvironmentalAdapter()
        rv_view_17.adapter = mAdapter
    }

    override fun initEvents() {

    }

    override fun initHttpData() {
        super.initHttpData()
        httpApplyEnvironmentalInfo()
    }

    private lateinit var mAdapter: ApplyEnvironmentalAdapter

    fun upDataUi() {
        // A null bean only clears the list; the banner keeps whatever pages it had.
        if (mBean == null) {
            mAdapter.setNewData(null)
        }
        mBean?.let { environmentInfoBean ->
            val list = environmentInfoBean.environmentVoList
            val pageBean = PageBean.Builder<EnvironmentVoListBean>()
                .data(list)
                .indicator(ti_view_1)
                .bannerTransformer(BannerTransType.MZ)
                .builder()
            // Each banner page inflates item_environment_leve and is bound in getItemView below.
            bvp_view_1.setPageListener(pageBean,
                R.layout.item_environment_leve,
                object : PageHelperListener<EnvironmentVoListBean> {
                    override fun getItemView(view: View, item: EnvironmentVoListBean) {
                        // throttleFirst keeps only the first click in any 200 ms window, so a
                        // quick double tap opens a single buy dialog.
                        view.clicks().throttleFirst(200, TimeUnit.MILLISECONDS)
                            .subscribe(Consumer {
                                showBuyDialog(item)
                            })
                        val ivBackground = view.findViewById<ImageView>(R.id.iv_view_31)
                        val ivIcon = view.findViewById<ImageView>(R.id.iv_view_32)
                        val tvLevel = view.findViewById<TextView>(R.id.tv_view_114)
                        val tvLevelName = view.findViewById<TextView>(R.id.tv_view_115)
                        val tvCondition = view.findViewById<TextView>(R.id.tv_view_116)
                        GlideApp.with(this@ApplyEnvironmentalActivity)
                            .load(0, ProtocolUtil.getFullServerUrl(item.bgImg), ivBackground, R.mipmap.goods_default_icon)

                        GlideApp.with(this@ApplyEnvironmentalActivity)
                            .load(0, ProtocolUtil.getFullServerUrl(item.icon), ivIcon, R.mipmap.goods_default_icon)
                        // For levelValue 2 this shows the localized current-level text followed by
                        // ": 2".
                        tvLevel.text = getString(R.string.current_level)+": "+item.levelValue
                        tvLevelName.setText(StringTools.getStringRemoveNull(item.levelName,""))
                        // Builds the condition text from at most the first two pay options. With
                        // amounts 100 and 50 and units "X" and "Y", the text is "100X", then the
                        // "either" string, then "50Y". Further entries are ignored and a null
                        // entry is skipped. A null or empty list leaves the text empty.
                        val sbCondition = StringBuilder("")
                        item.list?.let { ts ->
                            if (ts.size > 0) {
                                val payType = ts[0]
                                payType?.let { pt ->
                                    sbCondition.append(pt.amount)
                                    sbCondition.append(StringTools.getStringRemoveNull(pt.unit, ""))
                                }
                            }
                            if (1 < ts.size) {
                                val payType = ts[1]
                                payType?.let { pt ->
                                    sbCondition.append(getString(R.string.either))
                                    sbCondition.append(pt.amount)
                                    sbCondition.append(StringTools.getStringRemoveNull(pt.unit, ""))
                                }
                            }
                        }
                        tvCondition.setText(sbCondition.toString())
                    }
                })
            bvp_view_1.setPageTransformer(true, ZoomOutPageTransformer())
            // The adapter gets the same list that the banner pages show.
            mAdapter.setNewData(environmentInfoBean.environmentVoList)
        }
    }

    /**
     * Opens the buy dialog for the tapped level. It passes the loaded current level value, or -1
     * when no data has loaded, together with the available pay types.
     */
    internal fun showBuyDialog(payType: EnvironmentVoListBean) {
        val dialog = BuyDialog.newDialog(this)
            .setListener(object :BaseSuperDialog.DialogOnClickListener{
                override fun onCancelClick(): Boolean {
                    return true
                }

                override fun onSubmitClick(type: Int, list: MutableList<String>?): Boolean {
                    // The dialog must return three non-null strings: list[0] picks the API
                    // command, list[1] is the user level and list[2] is the password field.
                    // Otherwise false is returned and nothing is sent.
                    if (list == null || list.size < 3 || list[0] == null || list[1] == null || list[2] == null) {
                        return false
                    }
                    // Pay type 3 asks for a transaction password first; any other type submits
                    // list[2] exactly as the buy dialog produced it.
                    if (type == 3) {
                        showAccountDialog(type, list)
                    } else {
                        httpRepurchaseBuy(type,list)
                    }
                    return true
                }
            }).showDialog().setEnvironmentVoListBean(mBean?.thisLevelValue ?: -1, payType)
            .setEnPayTypeVoList(mBean?.enPayTypeVoList)
    }

    /**
     * Asks for the transaction password, then submits the purchase using the list from the buy
     * dialog.
     */
    fun showAccountDialog(payType: Int, ls: MutableList<String>) {
        AccountNumberDialog.newDialog(this).setListener(object: BaseSuperDialog.DialogOnClickListener{
            override fun onCancelClick(): Boolean {
                return true
            }

            override fun onSubmitClick(type: Int, list: List<String>?): Boolean {
                if (list != null){
                   // A non-empty first entry is AES-encrypted and written into ls[2] in place, so
                   // httpRepurchaseBuy sends it as AdvancedPassword. An empty or missing entry
                   // shows a prompt and returns false.
                   if (list.size >= 1&&!TextUtils.isEmpty(list[0]))
                   {
                       ls[2] = AesTools.encrypt(list[0], AesTools.getAesKey())
                       httpRepurchaseBuy(payType,ls)
                       return true
                   }else{
                       toast(getString(R.string.transaction_password_pls))
                   }
                }
                return false
            }
        }).showDialog().setDialogTitle(getString(R.string.transaction_password_colon)).setDialogHintDescri(getString(R.string.transaction_password_pls))
    }

    /**
     * Sends the purchase as a GET request. When list[0] equals "true" the command is
     * repeatEnvironment; any other value uses upEnvironment. The progress bar is shown before the
     * request and hidden after it.
     */
    fun httpRepurchaseBuy(type: Int, list: List<String>) {
        val urlCmdApi =  if (list[0].equals("true")) "/api/v2/environmentApi?cmd=repeatEnvironment" else  "/api/v2/environmentApi?cmd=upEnvironment"
        val param = RequestParam.getBaseParam()
        param["RAN"] = AesTools.RNA
        param["Timestamp"] = AesTools.TIMES_TAMP
        param["PayType"] = type
        param["UserLevel"] = list[1]
        param["AdvancedPassword"] = list[2]
        LogUtils.e("支付json=======" + Gson().toJson(param))

        OkHttpUtils.get()
            .url(ConfigUtil.HOSTURL + urlCmdApi)
            .params(param)
            .tag(this)
            .build()
            .execute(object : ResultCallback<SaveRegisterResp>() {
                override fun onPostExecute(i: Int) {
                    hiddenProgressBar()
                }

                override fun onPreExecute(request: Request?, i: Int) {
                    displayProgressBar()
                }

                override fun onResponse(response: SaveRegisterResp, i: Int) {
                    if (response.isFlag) {
                        // Only pay types 1 and 2 continue to payment, passing 1 for type 1 and 0
                        // for type 2. Any other successful type, such as 3, ends here with no
                        // message shown.
                        if (type == 1 || type == 2) {
                            AliHttpUtils.payAliWechat(
                                this@ApplyEnvironmentalActivity,
                                "ApplyEnvironmentalActivity",
                                if (type == 1) 1 else 0,
                                response
                            )
                        }
                    } else {
                        // When the success flag is false, the server's message is shown and
                        // nothing else changes.
                        toast(response.message)
                    }
                }

                override fun onError(call: Call, e: Exception, i: Int) {
                    toast(getString(R.string.connection_error))
                }
            })
    }


    /**
     * Fetches the main environmental data with the base parameters. On success it replaces mBean
     * and redraws; a false flag shows the server message and leaves the current data unchanged.
     */
    private fun httpApplyEnvironmentalInfo() {
        val param = RequestParam.getBaseParam();
        OkHttpUtils.get()
            .url(ConfigUtil.HOSTURL + "/api/v2/environmentApi?cmd=main")
            .params(param)
            .tag(this)
            .build()
            .execute(object : ResultCallback<ApplyEnvironmentalInfoBean>() {
                override fun onPostExecute(i: Int) {
                    hiddenProgressBar()

                }

                override fun onPreExecute(request: Request?, i: Int) {
                    displayProgressBar()
                }

                override fun onError(call: Call, e: Exception, i: Int) {
                    toast(getString(R.string.connection_error))
                }

                override fun onResponse(response: ApplyEnvironmentalInfoBean, i: Int) {
                    if (response.isFlag) {
                        mBean = response.data
                        upDataUi()
                    } else {
                        toast(response.message)
                    }
                }
            })
    }
}
