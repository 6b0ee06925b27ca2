/*
 * Mall home screen: one request fills a shop list whose header holds a banner carousel and a
 * five-column grid of top categories with an appended "more" entry. setUI builds the header and
 * both adapters anew from every successful response. Taps on banners, category icons and shop
 * titles pass their target id through sticky EventBus BaseMsg events tagged "classification",
 * "CommodityDetailMainFragment" or "ShopMainFragment", then switch to fragment index 1 or start an
 * activity. Pull-to-refresh resends the parameter map built in initData.
 */
package com.lanlenex.cnamecard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.adapter.MallHomeAdapter;
import com.lanlenex.cnamecard.adapter.MallHomeTopAdapter;
import com.lanlenex.cnamecard.bean.mall.MallMainBean;
import com.lanlenex.cnamecard.mall.CommodityDetailActivity;
import com.lanlenex.cnamecard.mall.MallMainActivity;
import com.lanlenex.cnamecard.mall.MallSearchActivity;
import com.lanlenex.cnamecard.mall.ShopMessageActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.view.banner.BannerViewPager;
import com.mf.utils.LogUtils;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 商城首页
 */
public class HomeMainFragment extends BaseFragment
      {

  @BindView(R.id.mall_listview)
  RecyclerView mallListview;

  @BindView(R.id.swipeLayout)
  SwipeRefreshLayout swipeLayout;
  private MallHomeAdapter mallHomeAdapter;

  @BindView(R.id.status_bar)
  View statusBarView;
  private Context context;

  private MallHomeTopAdapter mallHomeTopAdapter;

  private boolean isRefresh;

  private String TAG = HomeMainFragment.class.getSimpleName();

  /**
   * Banner image URLs; refresh clears it because the pre-Android N branch of setUI appends to it
   * rather than replacing it.
   */
  List<String> urlArray = new ArrayList<>();

  /**
   * Category entries shown in the header grid, replaced on each response and followed by a "more"
   * entry with auto id -1.
   */
  List<MallMainBean.DataBean.TopCategoryListBean> topCategoryListBeans = new ArrayList<>();

  /**
   * Request parameters built once in initData and reused by every refresh.
   */
  Map<String, Object> map;

  @Override
  protected void init() {
    context = getActivity();
    setToolbarTitle(R.string.mall_home_title_search_hint);

    int statusBarHeight = PreferenceUtils
        .getPrefInt(getContext(), "statusBarHeight", 0);
    statusBarView.getLayoutParams().height = statusBarHeight;//设置状态栏效果

    swipeLayout.setColorSchemeColors(ContextCompat
        .getColor(getContext(), R.color.loading_circle_color));
  }

  @Override
  protected void initListener() {
    setLeftBackOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });

    swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        isRefresh = true;
        urlArray.clear();
        // Rebuilds the screen from the same parameters; the spinner stops in onError or
        // onPostExecute.
        getMallMainMessage(map);
      }
    });
  }

  @OnClick({R.id.toolbar_title_tv})
  public void onClick(View v) {
    if (v.getId() == R.id.toolbar_title_tv) {
      Intent intent = new Intent(context, MallSearchActivity.class);
      context.startActivity(intent);
    }
  }

  @Override
  protected int layoutResource() {
    return R.layout.fragment_main_layout;
  }

  @Override
  protected void initData() {
    // Base mall parameters plus empty sort fields and a page size of "10".
    map = RequestParam.getBaseParamMall();
    map.put("OrderBy", "");
    map.put("IsASC", "");
    map.put("pageSize", "10");
    getMallMainMessage(map);
  }

  private void getMallMainMessage(Map<String, Object> map) {
    OkHttpUtils.get().params(map)
        .url(ApiUrlUtil.getMallMainMessage())
        .tag(requestTag())
        .build().execute(new ResultCallback<MallMainBean>() {

      @Override
      public void onError(Call call, Exception e, int id) {
        // The spinner is stopped here as well as in onPostExecute.
        if (swipeLayout.isRefreshing()) {
          swipeLayout.setRefreshing(false);
        }
        isRefresh = false;

        if (!call.isCanceled()) {
          toastError(e);
          LogUtils.d(TAG, e.getMessage());
        }
      }

      @Override
      public void onResponse(MallMainBean response, int id) {
        // When the flag is not set only the server message is shown, and the current content
        // stays.
        if (response.isFlag()) {
          setUI(response);
        } else {
          toast(response.getMessage());
        }
      }

      @Override
      public void onPostExecute(int id) {
        super.onPostExecute(id);
        if (swipeLayout.isRefreshing()) {
          swipeLayout.setRefreshing(false);
        }
        isRefresh = false;
      }
    });
  }

  private void setUI(MallMainBean response) {
    List<MallMainBean.DataBean.AppIndexBannerAdListBean> appIndexBannerAdListBeans = response
        .getData().getAppIndexBannerAdList();

    // From Android N the list is replaced by a stream result; on older versions the loop appends
    // to the existing list.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      urlArray = appIndexBannerAdListBeans.stream()
          .map(MallMainBean.DataBean.AppIndexBannerAdListBean::getRealAdContent)
          .collect(Collectors.toList());
    } else {
      for (int i = 0; i < appIndexBannerAdListBeans.size(); i++) {
        urlArray.add(appIndexBannerAdListBeans.get(i).getRealAdContent());
      }
    }


    // A new header view is inflated on every response, so repeated refreshes never reuse an old
    // banner or grid.
    View headView = LayoutInflater.from(getContext()).inflate(R.layout.mall_home_top_layout, null);
    BannerViewPager bannerViewPager = headView.findViewById(R.id.main_banner);

    bannerViewPager.initBanner(urlArray, true)
        .addPoint(3)
        .addPageMargin(-10, 20)
        .addStartTimer(6)
        .addPointBottom(7)
        .addRoundCorners(12)
        .finishConfig()
        .addBannerListener(new BannerViewPager.OnClickBannerListener() {
          @Override
          public void onBannerClick(int clickPosition) {
            String adLink = appIndexBannerAdListBeans.get(clickPosition).getAdLink();
            // For "#/sort?autoID=15", removing the marker leaves "15", so category 15 is posted
            // and the activity switches to its fragment index 1; links matching neither marker do
            // nothing.
            if (adLink.contains("#/sort?autoID=")) {//普通的轮播图，跳转到分类栏目
              String replace = adLink.replace("#/sort?autoID=", "");
              if (replace != null && !replace.equals("")) {
                EventBus.getDefault()
                    .postSticky(new BaseMsg("classification", Integer.parseInt(replace)));
                ((MallMainActivity) getActivity()).gotoFragment(1);
              }
            } else if (adLink.contains("#/store/product-detail?autoID=")) {//表示普通的商品
              // Same id extraction for product links, which post the id and open the detail
              // screen.
              String replace = adLink.replace("#/store/product-detail?autoID=", "");

              if (replace != null && !replace.equals("")) {
                EventBus.getDefault()
                    .postSticky(new BaseMsg("CommodityDetailMainFragment", Integer.parseInt(replace)));
                Intent intent = new Intent(context, CommodityDetailActivity.class);
                context.startActivity(intent);
              }
            }
          }
        });


    RecyclerView mall_goods_listview = headView.findViewById(R.id.mall_goods_listview);
    // Category icons are laid out five per row.
    mall_goods_listview.setLayoutManager(new GridLayoutManager(getContext(), 5));
    mallHomeTopAdapter = new MallHomeTopAdapter();
    mallHomeTopAdapter
        .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            //将该选择的存储起来，让分类界面进行选择，通过外力传过去
            EventBus.getDefault()
                .postSticky(
                    new BaseMsg("classification", topCategoryListBeans.get(position).getAutoID()));
            //切换到商品分类界面
            ((MallMainActivity) getActivity()).gotoFragment(1);
          }
        });

    //多了一个more项目
    topCategoryListBeans = response.getData().getTopCategoryList();


    MallMainBean.DataBean.TopCategoryListBean topCategoryListBean =
        new MallMainBean.DataBean.TopCategoryListBean();
    topCategoryListBean.setAutoID(-1);
    topCategoryListBean.setCategoryName(getString(R.string.more));
    topCategoryListBean.setCategoryIcon("");
    topCategoryListBean.setCategoryPic("");
    // Added after the server entries, so "more" is always the last cell in the grid.
    topCategoryListBeans.add(topCategoryListBean);

    mallHomeTopAdapter.setNewData(topCategoryListBeans);

    mall_goods_listview.setAdapter(mallHomeTopAdapter);

    // Merchant list for the main rows; shop titles are tappable through the child-click listener
    // below.
    List<MallMainBean.DataBean.MerchantBasicApiQueryResultMiniVoBean.ListBean> shopList =
        response.getData().getMerchantBasicApiQueryResultMiniVo().getList();
    mallListview.setLayoutManager(new LinearLayoutManager(getContext()));
    mallHomeAdapter = new MallHomeAdapter(getContext());
    // The header with banner and category grid scrolls as the first row of the shop list.
    mallHomeAdapter.addHeaderView(headView);
    mallListview.setAdapter(mallHomeAdapter);
    mallHomeAdapter.setNewData(shopList);
    mallHomeAdapter
        .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.title_rl) {//点击店铺标题进入店铺页面
              // The merchant id is both posted as a sticky message and passed as the "merchant_id"
              // extra.
              EventBus.getDefault()
                  .postSticky(new BaseMsg("ShopMainFragment", shopList.get(position).getPassportID()));

              Intent intent = new Intent(getContext(), ShopMessageActivity.class);
              intent.putExtra("merchant_id", shopList.get(position).getPassportID());
              pushActivity(intent);
            }
          }
        });
  }


}
