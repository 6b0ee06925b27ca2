/*
 * Shows three HTML texts for one product in a WebView, switched by a tab row. A sticky main-thread
 * event tagged "CommodityDetailMainFragment" supplies the product id and starts a GET request. A
 * successful response fills contentList, and the tab listener reads that list by position to show
 * a text or the empty layout. The event subscription is set up in initEvents and removed in
 * onDestroy, which also destroys the WebView.
 */
package com.lanlenex.cnamecard.fragment;

import android.support.design.widget.TabLayout;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperFragment;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.bean.commoditydetail.ParameterBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.col.model.HtmlHelp;
import com.mf.utils.LogUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:商品详情数据页面
 */
public class CommodityDetailParameterFragment extends BaseSuperFragment {
    @BindView(R.id.detail_tab)
    TabLayout tabLayout;// 标签
    @BindView(R.id.content_web)
    WebView contentWeb;// webView
    @BindView(R.id.no_data_ll) //无数据
            LinearLayout emptyll;

    /**
     * Overwritten by the id carried in the event before any request is made.
     */
    private int productID = 83;
    private String TAG = CommodityDetailParameterFragment.class.getSimpleName();

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        initWeb();
        // One tab per entry of the string array; the listener below relies on tab positions lining
        // up with the order of contentList.
        String[] tages = getResources().getStringArray(R.array.parameter_array);

        for (int i = 0; i < tages.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tages[i]));
        }

        //监听切换
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 2 map to themselves; any other position keeps 0 and so shows the
                // first entry.
                int postion = 0;
                switch (tab.getPosition()) {
                    case 0:
                        postion = 0;
                        break;
                    case 1:
                        postion = 1;
                        break;
                    case 2:
                        postion = 2;
                        break;
                }

                // The size check covers the time before a response arrives, when the list is empty
                // and every tab shows the empty layout.
                if (postion < contentList.size() && contentList.get(postion) != null && !contentList.get(postion).equals("")) {

                    contentWeb.setVisibility(View.VISIBLE);
                    emptyll.setVisibility(View.GONE);
                    // Because the base URL is null, setUI rewrites relative image paths to
                    // absolute ones before they reach this call.
                    contentWeb.loadDataWithBaseURL(null, HtmlHelp.Companion.getContentData(contentList.get(postion)), "text/html", "utf-8", null);

                } else {

                    contentWeb.setVisibility(View.GONE);
                    emptyll.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


    /**
     * Reassigned on each request from RequestParam.getBaseParamMall(), then given this product's
     * id and a sourceType of 0.
     */
    Map<String, Object> requestMap;

    /**
     * description:商品详情界面参数接口
     */
    private void requestCommodityDetailParameterNet(int productID) {
        requestMap = RequestParam.getBaseParamMall();
        requestMap.put("productID", productID);
        requestMap.put("sourceType", 0);
        OkHttpUtils.get()
                .url(ApiUrlUtil.getParameter())
                .params(requestMap)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<ParameterBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        super.onPreExecute(request, id);
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call ends silently; only other failures are shown to the
                        // user and logged.
                        if (!call.isCanceled()) {
                            toastError(e);
                            LogUtils.d(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ParameterBean response, int id) {
                        LogUtils.d(TAG, response.toString());
                        // A false flag means the server answered but refused; its message is shown
                        // and the content already on screen stays.
                        if (response.isFlag()) {
                            setUI(response);
                        } else
                            toast(response.getMessage());
                    }
                });
    }


    List<String> contentList = new ArrayList<>();

    /**
     * 请求成功后，显示数据到页面
     *
     * @param commodityBean
     */
    private void setUI(ParameterBean commodityBean) {
        // Each field goes through Html.fromHtml and only the text form of the result is kept, so
        // later checks and the WebView work on that text, not on the raw field.
        String content = Html.fromHtml(commodityBean.getData().getContent()).toString();//返回html的内容
        String afterMarketContent = Html.fromHtml(commodityBean.getData().getAfterMarketContent()).toString();//返回html的内容
        String groupContent = Html.fromHtml(commodityBean.getData().getGroupContent()).toString();// 返回html的内容


        LogUtils.d(TAG, "content:\r\n" + content + "\r\nafterMarketContent:\r\n" + afterMarketContent + "\r\ngroupContent:\r\n" + groupContent);

        // Relative image sources would not resolve against a null base URL, so they are prefixed
        // with the shop base URL: src="/user/a.png" becomes the shop URL followed by /user/a.png.
        if (content.contains("src=\"/user")) {
            content = content.replace("src=\"/user", "src=\"" + com.mf.BuildConfig.SHOP_EXAMPLE_URL + "/user");
        }
        if (afterMarketContent.contains("src=\"/user")) {
            afterMarketContent = afterMarketContent.replace("src=\"/user", "src=\"" + com.mf.BuildConfig.SHOP_EXAMPLE_URL + "/user");
        }
        if (groupContent.contains("src=\"/user")) {
            groupContent = groupContent.replace("src=\"/user", "src=\"" + com.mf.BuildConfig.SHOP_EXAMPLE_URL + "/user");
        }


        // The order fixes which tab shows what: position 0 is the main content, 1 the group
        // content and 2 the after-market content.
        contentList.clear();
        contentList.add(content);
        contentList.add(groupContent);
        contentList.add(afterMarketContent);

        // Only the first entry is shown right away; if it is empty, the visibility of the WebView
        // and the empty layout is left unchanged.
        if (content != null && !content.equals("")) {

            contentWeb.setVisibility(View.VISIBLE);
            emptyll.setVisibility(View.GONE);
            contentWeb.loadDataWithBaseURL(null, HtmlHelp.Companion.getContentData(content), "text/html", "utf-8", null);

        }

    }

    @Override
    public void initEvents() {
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    private void initWeb() {
        contentWeb.setHorizontalScrollBarEnabled(false);//水平不显示
        contentWeb.setVerticalScrollBarEnabled(false); //垂直不显示
        WebSettings webSettings = contentWeb.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        contentWeb.setBackgroundColor(getResources().getColor(R.color.white));
        contentWeb.requestFocus();
        // Links clicked inside the page load in this same WebView; returning true tells it the URL
        // was handled here.
        contentWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMsg baseMsg) {
        // Sticky delivery means an event posted before registration still arrives once initEvents
        // registers. Messages with any other tag are ignored, and the event's type is used as the
        // product id.
        if (baseMsg != null) {
            if (baseMsg.getTag().equals("CommodityDetailMainFragment")) {
                productID = baseMsg.getType();
                requestCommodityDetailParameterNet(productID);
            }
        }
    }

    //反注册
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);

        // Skipped when the WebView field is null; otherwise the view is emptied and destroyed
        // along with the fragment.
        if (contentWeb != null) {
            contentWeb.removeAllViews();
            contentWeb.destroy();
        }

    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_commodity_detail;
    }
}
