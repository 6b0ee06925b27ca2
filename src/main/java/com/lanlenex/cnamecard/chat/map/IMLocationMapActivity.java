/*
 * Lets the user pick a place to send in a chat. A single high-accuracy fix centres the map.
 * Whenever the camera settles where the user moved it, the centre is reverse-geocoded and POIs
 * within 2000 m, searched by the township name, fill the list below the map. Tapping a list row
 * moves the pin through the adapter callback. The send button returns the selected row's name,
 * address and coordinates to the caller. A place picked in IMLocationSearchActivity goes into the
 * same POI search, and searchCameraTarget stops the camera moves made by a search from starting
 * another search.
 */
package com.lanlenex.cnamecard.chat.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.model.LocationAddressModel;
import com.lanlenex.cnamecard.utils.StatusBarUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Of the listener methods implemented here, only onLocationChanged(AMapLocation) and markMove have
 * bodies; the others are empty.
 */
public class IMLocationMapActivity extends BaseActivity implements AMap.OnMapClickListener,
        AMapLocationListener, LocationListener, LocationSource, IMLocationAddressAdatper.MoveMarkMapCallback {
    /**
     * Values for Message.what posted to mHandler; only MSG_LOCATION_FINISH carries data (the
     * AMapLocation in obj) and causes work.
     */
    public static final int MSG_LOCATION_START = 0;
    public static final int MSG_LOCATION_FINISH = 1;
    public static final int MSG_LOCATION_STOP = 2;

    //start to search location
    public static final int LOCATIONTOSEARCH = 10013;
    private LinearLayout mapLayout;
    private MapView mapView;
    private AMap aMap;
    private RecyclerView mRecyclerView;
    private TextView textView;
    private ImageView search;
    private IMLocationAddressAdatper adapter;
    private Bundle savedInstanceState;

    //get current city
    private String city;

    /**
     * True until the first non-null fix arrives; onLocationChanged uses it so that zooming,
     * centring and recording the city happen once.
     */
    public boolean isFirstLoc = true;

    /**
     * 定位
     */
    private AMapLocationClient locationClient = null;
    /**
     * Applied to locationClient in initLocation before startLocation is called.
     */
    private AMapLocationClientOption locationOption = null;
    /**
     * Given the first fix in onLocationChanged, but only when it is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener = null;
    /**
     * Latest device position, written by mHandler when MSG_LOCATION_FINISH arrives.
     */
    private LatLng startLL = null;
    /**
     * Shared result list: the geocode and POI callbacks clear it, the POI callback refills it, and
     * the send button indexes it with the adapter's selected position, so that position must refer
     * to the current contents.
     */
    private List<LocationAddressModel> LocationList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private int mLastVisibleItemPosition;
    private boolean loading = false; //标准位判断是否在加载
    /**
     * Page number sent with each POI query, in pages of 50 items.
     */
    private int currentPage = 1;//查询页数
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private LatLonPoint currentPoint;
    private String locationName;
    /**
     * Shows the device fix; mHandler moves it on every fix.
     */
    private Marker mStartMarker;
    /**
     * Pin for the chosen place; created in initView and reused by addmark rather than added again.
     */
    private Marker mMoveMarker;
    /**
     * Intent extra from the caller; when it is non-empty, initView swaps the title and the
     * right-button label.
     */
    private String opertion;
    // Where searchList moved the camera, so the end of that move does not start another search.
    private LatLng searchCameraTarget;


    /**
     * Built on the thread that constructs the activity, so messages are handled on the main
     * looper; onLocationChanged posts each fix here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_LOCATION_START:
                    break;
                case MSG_LOCATION_FINISH:
                    // loc and msg.obj are the same AMapLocation; both startLL and mStartMarker get
                    // its latitude and longitude.
                    AMapLocation loc = (AMapLocation) msg.obj;
                    startLL = new LatLng(((AMapLocation) msg.obj)
                            .getLatitude(), ((AMapLocation) msg.obj)
                            .getLongitude());
                    mStartMarker.setPosition(new LatLng(loc.getLatitude(), loc.getLongitude()));
                    break;
                case MSG_LOCATION_STOP:

                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setLightMode(this);

        // Kept so that init can hand it to mapView.onCreate, letting the map view restore its
        // state.
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_locatiomap_im);
    }

    @Override
    protected void init() {
        // Default labels; initView replaces both when the opertion extra is set.
        setTitle(R.string.conversation_extra_location);
        setRightTitle(R.string.operation_send);

        mapView = findViewById(R.id.mapview);
        // Runs before initView calls getMap on this view.
        mapView.onCreate(savedInstanceState);

        opertion = getIntent().getStringExtra("opertion");
        // Order matters: initView reads opertion and creates aMap, the views and the adapter that
        // the location callback and the listeners registered in initListener use.
        initView();
        initLocation();
        initListener();
    }

    @Override
    protected void initListener() {

        // Drives the search loop: a drag or zoom that ends at a new centre moves the pin there and
        // reverse-geocodes that centre.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // searchList stores its target before moving the camera, so the end of that
                // programmatic move matches here and is dropped; without this check every search
                // would start another search.
                if (cameraPosition.target.equals(searchCameraTarget)) {
                    return;
                }
                //当地图停止拖拽时，进行逆地址坐标查询
                addmark(cameraPosition.target.latitude, cameraPosition.target.longitude);
                latSearchList(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }
        });
        // Opens the search screen with the city from the first fix (null until that fix arrives);
        // the picked place comes back through onActivityResult under LOCATIONTOSEARCH.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IMLocationMapActivity.this, IMLocationSearchActivity.class);
                intent.putExtra("city", city);
                startActivityForResult(intent, LOCATIONTOSEARCH);
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible row position on each scroll.
                mLastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // -1 from the adapter means no row is selected, so the tap does nothing.
                if (adapter.getmSelected() == -1) {

                } else {
                    // With an empty list there is nothing to index, even when a selection is set.
                    if (LocationList.size() > 0) {

                        Intent intent = new Intent();
                        // filePath is set only by savePicture; until then this extra is null.
                        intent.putExtra("imgpath", filePath);
                        intent.putExtra("addressName", LocationList.get(adapter.getmSelected()).getAddressName());
                        intent.putExtra("address", LocationList.get(adapter.getmSelected()).getLocationAddress());
                        intent.putExtra("locationLat", LocationList.get(adapter.getmSelected()).getLat());
                        intent.putExtra("locationLng", LocationList.get(adapter.getmSelected()).getLng());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }


    /**
     * filePath holds the absolute path of the last JPEG written by savePicture.
     */
    private String filePath, fileName;

    //保存图片到sd卡
    private void savePicture(Bitmap bitmap, String fileName) {
        // A null bitmap only shows a toast and leaves filePath as it was.
        if (bitmap == null) {
            Toast.makeText(IMLocationMapActivity.this, "savePicture null !", Toast.LENGTH_SHORT).show();
            return;
        }

        // Writes into a "test" folder under the external storage root, creating it and any parent
        // folders when absent.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bos =
                    new BufferedOutputStream(new FileOutputStream(file));
            // Compresses to JPEG at quality 90 through a buffered stream, flushed and closed
            // before the path is recorded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Toast.makeText(IMLocationMapActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
        filePath = file.getAbsolutePath();
    }


    /**
     * Moves the pin to lat/lng; it is created only when mMoveMarker is null, and since initView
     * already creates it, calls normally just reposition it.
     */
    private void addmark(double lat, double lng) {

        if (mMoveMarker == null) {
            mMoveMarker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(lat, lng))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.poi_marker_pressed)))
                    .draggable(true));

        } else {
            mMoveMarker.setPosition(new LatLng(lat, lng));
        }
    }

    /**
     * Adapter callback for a chosen row: moves the pin onto that place without moving the camera,
     * so no new search starts.
     */
    @Override
    public void markMove(LocationAddressModel model) {
        addmark(model.getLat(), model.getLng());
    }

    /**
     * Asks for one high-accuracy fix with address data and mock locations disabled; the result
     * arrives in onLocationChanged(AMapLocation).
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //逆地址服务
        locationOption.setNeedAddress(true);
        //单次定位
        locationOption.setOnceLocation(true);
        //强制刷新WIFI
        locationOption.setWifiActiveScan(true);
        //不允许模拟位置
        locationOption.setMockEnable(false);
        //连续定位的时间间隔，单位毫秒
        locationOption.setInterval(2000);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    @Override
    protected void initData() {

    }

    /**
     * Binds the views, obtains and configures aMap once, and adds both markers before any callback
     * can use them.
     */
    private void initView() {
        mRecyclerView = findViewById(R.id.map_RecyclerView);
        textView = findViewById(R.id.tipsText);
        search = findViewById(R.id.location_search);
        mapLayout = findViewById(R.id.ll_map);
        //if opertion is not empty,title show location of each.
        if (!TextUtils.isEmpty(opertion)) {
            // Labels used when the opertion extra is set.
            setTitle(R.string.location_of_each);
            setRightTitle(R.string.finished);
        }

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //获取地图对象
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        //标注点位置
        mStartMarker = aMap.addMarker(
                new MarkerOptions().icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.gps_point)));
        //标注点位置
        mMoveMarker = aMap.addMarker(
                new MarkerOptions().icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.poi_marker_pressed)));
        // Places the pin at the top-left screen pixel until a search or drag positions it.
        mMoveMarker.setPositionByPixels(0, 0);

        // Receives its data and this activity as callback in the POI result handler.
        adapter = new IMLocationAddressAdatper(this);

    }


// Following is search address by latLng


    private void latSearchList(double lat, double lng) {
        // Creates a new GeocodeSearch for each call.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        // Reverse-geocodes lat/lng within 500 m in AMap coordinates; the township of the result
        // becomes the POI keyword.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), 500,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // 1000 is the success code this class checks for every search service; on any
                // other code, or a missing address, nothing changes and the list keeps its old
                // entries.
                if (rCode == 1000) {
                    if (result == null || result.getRegeocodeAddress() == null
                            || result.getRegeocodeAddress().getFormatAddress() == null) {

                    } else {
                        LocationList.clear();
                        // The search centre is the queried point (the camera centre), not a point
                        // taken from the address.
                        currentPoint = result.getRegeocodeQuery().getPoint();
                        locationName = result.getRegeocodeAddress().getTownship();
                        searchList(currentPoint, locationName);
                    }
                } else {

                }


            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only a successful reply to LOCATIONTOSEARCH; lat and "long" must be numeric
        // strings, as IMLocationSearchActivity writes them, because Double.parseDouble throws on
        // null or non-numeric text.
        if (resultCode == RESULT_OK && requestCode == LOCATIONTOSEARCH) {
            String lat = data.getStringExtra("lat");
            String lng = data.getStringExtra("long");
            locationName = data.getStringExtra("name");
            String code = data.getStringExtra("cdoe");
            LocationList.clear();
            // The picked place's name becomes the POI keyword and its coordinates the centre; as
            // after a drag, the camera and the pin follow.
            searchList(new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng)), locationName);

        }
    }

    /**
     * @param point
     * @param keyword 查询附近的所有则为空
     */
    public void searchList(LatLonPoint point, String keyword) {
        // The keyword may be empty to list everything near point; the second argument is a fixed
        // set of POI type codes, and "" restricts no city.
        query = new PoiSearch.Query(keyword, "120000|110000|150000|190000", "");
// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        // Requests page currentPage with up to 50 items.
        query.setPageNum(currentPage);// 设置查询页码
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // Non-success codes leave the list and the views as they were.
                if (rCode != 1000) {

                } else if (rCode == 1000) {
                    // Replaces the previous results instead of appending to them.
                    LocationList.clear();
                    for (PoiItem item : result.getPois()) {
                        LocationAddressModel model = new LocationAddressModel();
                        model.setAddressName(item.getTitle());
                        // The display address is city, district and snippet joined without
                        // separators, e.g. "A" + "B" + "C" gives "ABC".
                        model.setLocationAddress(item.getCityName() + item.getAdName() + item.getSnippet());
                        Log.e("lng" + item.getLatLonPoint().getLongitude(), "lat" + item.getLatLonPoint().getLatitude());
                        model.setLng(item.getLatLonPoint().getLongitude());
                        model.setLat(item.getLatLonPoint().getLatitude());
                        LocationList.add(model);
                    }
                    // With at least one POI the list shows and the tip text hides; with none it is
                    // the reverse. The adapter gets the same list object each time.
                    if (LocationList.size() > 0) {
                        textView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        adapter.setDataSource(LocationList);
                        adapter.setCallback(IMLocationMapActivity.this);
                        mRecyclerView.setAdapter(adapter);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {

            }
        });

        // Limits results to a 2000 m circle around point.
        poiSearch.setBound(new PoiSearch.SearchBound(point, 2000));// 设置搜索区域为以point为圆心，其周围2000米范围

        poiSearch.searchPOIAsyn();
        // Set before moveCamera so that onCameraChangeFinish recognises the move this causes and
        // skips re-searching; the POI reply arrives later, asynchronously.
        searchCameraTarget = new LatLng(point.getLatitude(), point.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(searchCameraTarget)); // 设置当前地图显示为当前位置
        // Puts the pin on the search centre right away, before any results arrive.
        addmark(point.getLatitude(), point.getLongitude());
    }

//search is endpoint


    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so that MapView keeps its state across recreation; the resume, pause and
        // destroy steps below forward in the same way.
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops and releases the location client; it is null only if init never ran.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registers this as map click listener and location source, shows the my-location button,
        // hides the accuracy circle with a fully transparent stroke and fill, and keeps the
        // built-in location layer off, so the device fix is drawn by mStartMarker instead.
        aMap.setOnMapClickListener(this);
        // 自定义系统定位小蓝点
        aMap.setLocationSource(this);
        // 显示默认的定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        //自定义定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义的图标
        myLocationStyle.myLocationIcon((BitmapDescriptorFactory
                .fromResource(R.mipmap.gps_point)));
        //设置定位精度边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置定位精度边框宽度
        myLocationStyle.strokeWidth(0);
        //设置定位精度填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        //设置当前定位点默认属性
        aMap.setMyLocationStyle(myLocationStyle);
        //设置是否显示当前定位点
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        // 设置定位的类型为只定位一次
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    /**
     * Android LocationListener callback; no platform location updates are requested in this class,
     * so it does nothing.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // A null fix is ignored.
        if (amapLocation != null) {
            // Each fix goes through mHandler to update startLL and the device marker.
            Message msg = mHandler.obtainMessage();
            msg.obj = amapLocation;
            msg.what = MSG_LOCATION_FINISH;
            mHandler.sendMessage(msg);
            // Only the first fix zooms to level 14, centres the camera and records the city for
            // the search screen; the end of that camera move reaches onCameraChangeFinish like any
            // other move.
            if (isFirstLoc) {
                //设置缩放级别并将地图移动到定位点
                aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                //city
                city = amapLocation.getCity();
                if (mListener != null) {
                    mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                }

                // Cleared so that later fixes only move the device marker.
                isFirstLoc = false;
            }
        }
    }


//以下为 地图的回调函数


    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {

    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {

    }

    /**
     * 地图单击点
     */
    @Override
    public void onMapClick(LatLng arg0) {

    }

}
