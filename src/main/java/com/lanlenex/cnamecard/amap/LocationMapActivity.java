/*
 * Lets the user pick a place on a map and hands it back as the activity result. A one-shot
 * location fix centres the map. A reverse geocode of that point yields a township name, and a
 * keyword search for that name within 500 m fills the shared list that LocationAddressAdatper
 * shows. Each later camera stop, and each place chosen on the search screen, runs the same chain
 * around the new centre. currentPoint remembers the centre of the last search, so the camera move
 * that searchList makes does not start a second one. The send button returns the checked row's
 * name, address, city and coordinates, and placeMessage turns such a result into a JSON string.
 */
package com.lanlenex.cnamecard.amap;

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
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.map.IMLocationSearchActivity;
import com.mf.baseUI.activities.MPermissionsActivity;

import java.io.BufferedOutputStream;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationMapActivity extends MPermissionsActivity implements AMap.OnMapClickListener,AMapLocationListener,
        LocationListener, LocationSource,
        LocationAddressAdatper.MoveMarkMapCallback {
    private static final String TAG = "LocationMapActivity";
    /**
     * Only the first fix zooms, centres the map and starts a search; later fixes only move the
     * start marker.
     */
    public boolean isFirstLoc = true; // 是否首次定位
    private TextView title_tv;
    private AMapLocationClient locationClient = null; // 声明AMapLocationClient类对象
    private AMapLocationClientOption locationOption = null;// 声明mLocationOption对象
    private OnLocationChangedListener mListener = null;// 定位监听器

    private LocationAddressAdatper adapter;
    private TextView textView;
    private TextView sendTv;
    private ImageView search;
    private AMap aMap;
    private MapView mapView;
    private LinearLayout mapLayout;
    private RecyclerView mRecyclerView;
    private String city;
    private boolean loading;
    private int mLastVisibleItemPosition;// 最后可见的item索引index
    private LinearLayoutManager mLayoutManager;
    private ConvenientBanner banner;
    private Marker mMoveMarker; // marker移动
    private Marker mStartMarker;
    private LatLng startLL; // marker移动标志位置
    /**
     * Centre of the last place search, compared with each camera stop to skip a duplicate reverse
     * geocode.
     */
    private LatLonPoint currentPoint;
    private String locationName;
    /**
     * The same list object is handed to the adapter, so clearing and refilling it here changes
     * what the rows show.
     */
    private List<LocationAddress> lists;
    public static final int MSG_LOCATION_START = 0;// 开始定位
    public static final int MSG_LOCATION_FINISH = 1;// 定位完成
    public static final int MSG_LOCATION_STOP = 2; // 停止定位
    private String fileName;
    private String filePath;
    /**
     * Returned unchanged with the result; when non-empty, initView also switches the title and
     * button texts.
     */
    private String mCallBack;
    /**
     * Created while the activity is being constructed, so messages are handled on that thread.
     * Only MSG_LOCATION_FINISH is handled; it moves the start marker to the fix carried in
     * msg.obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_LOCATION_FINISH:
                    AMapLocation loc = (AMapLocation) msg.obj;
                    startLL = new LatLng(loc.getLatitude(), loc.getLongitude());
                    mStartMarker.setPosition(new LatLng(loc.getLatitude(), loc.getLongitude()));
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locatiomap);
        // Read before initView, which checks it to choose the texts.
        mCallBack = this.getIntent().getStringExtra("callBack");
        mapView = findViewById(R.id.mapview);
        // The map view's lifecycle has to start before initView calls getMap on it.
        mapView.onCreate(savedInstanceState);
        if (banner != null) {
            banner.stopTurning();
        }
        // Created before the init calls, because the search callbacks clear and fill it.
        lists = new ArrayList<>();
        // initView must run first: it creates aMap, the views and the adapter that initListener
        // wires up.
        initView();
        initLocation();
        initListener();
    }

    public void back(View view){
        onBackPressed();
    }

    private void initListener() {
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Each time the camera stops, the moving marker goes to the new centre and a
                // reverse geocode of that centre refreshes the list, unless the list was already
                // searched around that centre (currentPoint), as for a place picked on the search
                // screen.
                addmark(cameraPosition.target.latitude, cameraPosition.target.longitude);
                if (currentPoint == null || currentPoint.getLatitude() != cameraPosition.target.latitude
                        || currentPoint.getLongitude() != cameraPosition.target.longitude) {
                    latSearchList(cameraPosition.target.latitude, cameraPosition.target.longitude);
                }
            }
        });
        // Replaces the click listener that setUpMap registered earlier from initView; both ignore
        // clicks.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }
        });

        // Opens the search screen with the city from the first fix (null before any fix); its
        // answer comes back through onActivityResult.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationMapActivity.this, IMLocationSearchActivity.class);
                intent.putExtra("city", city);
                startActivityForResult(intent, LOCATIONTOSEARCH);
            }
        });
        // Tracks the last visible row while scrolling, and calls loadMore whenever scrolling
        // stops.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is returned until some row is checked.
                if (adapter.getmSelected() != -1) {
                    mapView.setDrawingCacheEnabled(true);
                    mapView.buildDrawingCache();
                    // The runnable runs later, so it checks the index again: a reverse geocode
                    // that finishes in between clears lists, and lists.get would then fail.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int index = adapter.getmSelected();
                            if (index != -1 && index < lists.size()) {
                                Intent intent = new Intent();
                                // lists and the adapter's data are one object, so the adapter
                                // index addresses this list directly.
                                LocationAddress address = lists.get(index);
                                intent.putExtra("addressName", address.getAddressName());
                                intent.putExtra("address", address.getAddressPosition());
                                intent.putExtra("city", address.getCity());
                                intent.putExtra("locationLat", address.getLat());
                                intent.putExtra("locationLng", address.getLng());
                                intent.putExtra("callBack", mCallBack);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
                }
            }
        });
    }

    private void loadMore() {

    }

    /**
     * 将图片保存到文件
     */
    private void savePicture(Bitmap bitmap, String name) {
        // Writes the bitmap as a JPEG at quality 90 into a "test" folder under external storage,
        // and records the path in filePath. An IOException is only printed, and the toast and
        // filePath that follow the try block are set in that case too.
        if (bitmap == null) {
            Toast.makeText(getApplicationContext(), "savePicture null !", Toast.LENGTH_SHORT).show();
            return;
        }
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test";
        File temp = new File(dirPath);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        File dir = new File(dirPath);

        File file = new File(dir, name);
        try {
            if (!file.exists()) file.createNewFile();
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Toast.makeText(getApplicationContext(), "保存成功!", Toast.LENGTH_SHORT).show();
        filePath = file.getAbsolutePath();
    }

    /**
     * 移动标位至指定位置
     */
    private void addmark(double latitude, double longitude) {
        // Creates the draggable moving marker on first use and afterwards only moves it; both
        // marker updates and the camera handler call this.
        if (mMoveMarker == null) {
            mMoveMarker = aMap.addMarker(new MarkerOptions().position(
                    new LatLng(latitude, longitude)).icon(
                    BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(),
                                    R.mipmap.poi_marker_pressed))).draggable(true));
        } else {
            mMoveMarker.setPosition(new LatLng(latitude, longitude));
        }
    }

    @Override
    public void markMove(LocationAddress locationAddress) {
        addmark(locationAddress.getLat(), locationAddress.getLng());
    }

    /**
     * 定位、获取定位地址
     */
    private void initLocation() {
        /**
         * 初始化定位
         */
        locationClient = new AMapLocationClient(getApplicationContext());
        /**
         * 初始化AMapLocationClientOption对象
         */
        locationOption = new AMapLocationClientOption();
        /**
         * 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
         */
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        /**
         * 设置返回地址信息
         */
        locationOption.setNeedAddress(true);
        /**
         * 设置只定位一次
         */
        locationOption.setOnceLocation(true);
        /**
         * 设置强制刷新WIFI
         */
        locationOption.setWifiActiveScan(true);
        /**
         * 不允许模拟定位
         */
        locationOption.setMockEnable(false);
        /**
         * 设置定位间隔,单位毫秒
         */
        locationOption.setInterval(2000);
        /**
         * 给定位客户端对象设置定位参数
         */
        locationClient.setLocationListener(this);
        // The listener is this activity, so fixes arrive in onLocationChanged(AMapLocation); the
        // options are set before startLocation so the single high-accuracy fix includes an
        // address.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }


    /**
     * Runs after setContentView and after mapView is found. The adapter is created here but
     * attached to the RecyclerView only when the first search returns places.
     */
    private void initView() {
        mRecyclerView = findViewById(R.id.map_RecyclerView);
        textView = findViewById(R.id.tipsText);
        sendTv = findViewById(R.id.snedlocation);
        search = findViewById(R.id.location_search);
        mapLayout = findViewById(R.id.ll_map);
        title_tv = findViewById(R.id.title_tv);
        if (!TextUtils.isEmpty(mCallBack)){
            title_tv.setText("所在位置");
            sendTv.setText("完成");
        }
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //啟動定位監聽
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        mStartMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.gps_point)));

        // The moving marker sits at screen pixel (0, 0) until addmark gives it a map position.
        mMoveMarker =aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
        .fromResource(R.mipmap.poi_marker_pressed)));
        mMoveMarker.setPositionByPixels(0,0);

        adapter = new LocationAddressAdatper(this);
    }

    /**
     * 通过经纬度获取地址信息，再搜索周边
     */
    private void latSearchList(double lat, double lng) {
        // Reverse geocodes the point within 500 m, then searches places by the township name
        // around the queried point. An rCode of 1000 continues the chain; any other code is only
        // logged, and the list stays as it was.
        GeocodeSearch search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                Log.d(TAG, "onRegeocodeSearched rCode: " + rCode);
                if (rCode == 1000) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        lists.clear();
                        // The query's own point, i.e. the camera target passed in, becomes
                        // currentPoint, so the camera move in searchList lands on it and starts no
                        // second geocode.
                        currentPoint = result.getRegeocodeQuery().getPoint();
                        locationName = result.getRegeocodeAddress().getTownship();
                        searchList(currentPoint, locationName);
                    } else {
                        Log.d(TAG, "onRegeocodeSearched result null?");
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                Log.d(TAG, "onGeocodeSearched: " + (result != null ? result.toString() : "") + " " + rCode);
            }
        });
        // A radius of 500 m, with GeocodeSearch.AMAP as the coordinate type of the point.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), 500, GeocodeSearch.AMAP);
        search.getFromLocationAsyn(query);
    }

    /**
     * Request code for IMLocationSearchActivity.
     */
    public static final int LOCATIONTOSEARCH = 10013;

    /**
     * The search screen sends latitude and longitude as strings under "lat" and "long". A missing
     * value makes parseDouble throw a NullPointerException, and a non-numeric one a
     * NumberFormatException.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == LOCATIONTOSEARCH) {
                String lat = data.getStringExtra("lat");
                String lng = data.getStringExtra("long");
                locationName = data.getStringExtra("name");
                data.getStringExtra("cdoe");
                // currentPoint is set before searchList, so the camera move to the picked place
                // does not geocode again, and the picked name is used as the search keyword.
                lists.clear();
                currentPoint = new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng));
                searchList(currentPoint, locationName);
            }
        }
    }

    /**
     * Acts only when no banner is held yet, the list has children and item 0 is the first visible
     * row. It casts that row to a ConvenientBanner, which then turns every 5000 ms with 1000 ms
     * scrolls.
     */
    private void initBanner() {
        if (banner == null) {
            int childCount = mRecyclerView.getChildCount();
            if (childCount != 0) {
                int i = mLayoutManager.findFirstVisibleItemPosition();
                if (i == 0) {
                    banner = (ConvenientBanner) mLayoutManager.findViewByPosition(0);
                    banner.setScrollDuration(1000);
                    banner.startTurning(5000);
                }
            }
        }
    }

    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Page number sent with each query; the first page is 1.
     */
    private int currentPage = 1;

    /**
     * search near point list
     */
    public void searchList(final LatLonPoint point, String locationName) {
        // Keyword search with no type or city filter, 50 results per page, bounded to 500 m around
        // the point.
        query = new PoiSearch.Query(locationName, "", "");
        query.setPageSize(50);
        query.setPageNum(currentPage);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Only code 1000 rebuilds the list; other codes leave the rows as they were.
                if (i == 1000) {
                    // Cleared again here, so when two searches overlap the reply that arrives last
                    // replaces the list instead of appending to it.
                    lists.clear();
                    List<PoiItem> pois = poiResult.getPois();
                    for (PoiItem item : pois) {
                        LocationAddress locationAddress = new LocationAddress();
                        locationAddress.setAddressName(item.getTitle());
                        // The parts are joined with no separator; city "A", district "B" and
                        // snippet "C" give "ABC".
                        locationAddress.setAddressPosition(item.getCityName() + item.getAdName() + item.getSnippet());
                        locationAddress.setSelected(false);
                        Log.e("lng" + item.getLatLonPoint().getLongitude(), "lat" + item.getLatLonPoint().getLatitude());
                        locationAddress.setLng(item.getLatLonPoint().getLongitude());
                        locationAddress.setLat(item.getLatLonPoint().getLatitude());
                        locationAddress.setCity(item.getCityName());
                        lists.add(locationAddress);
                    }
                    // An empty result hides the list and shows the tips text instead. setAdapter
                    // runs on every non-empty result and rebinds all rows, while the adapter keeps
                    // its checked index.
                    if (lists.size() > 0) {
                        textView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        adapter.setDataSource(lists);
                        adapter.setCallback(LocationMapActivity.this);
                        mRecyclerView.setAdapter(adapter);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // The search starts asynchronously; the camera and marker move at once, before any results
        // arrive.
        poiSearch.setBound(new PoiSearch.SearchBound(point, 500));
        poiSearch.searchPOIAsyn();

        // 将地图移动到该位置
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(
                new LatLng(point.getLatitude(), point.getLongitude())));
        // Moving the camera above also fires onCameraChangeFinish; at currentPoint, which the
        // callers set to this point, it starts no second search.
        addmark(point.getLatitude(), point.getLongitude());
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，
        //保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    /**
     * Stops and destroys the location client, then nulls it so a second pass skips this block.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registers this activity as the map's click listener and location source. The blue-dot
        // style gets a custom icon, and its accuracy circle is fully transparent, with alpha 0 and
        // width 0. The map's own locating is switched off, because AMapLocationClient supplies the
        // fixes.
        aMap.setOnMapClickListener(this);
        aMap.setLocationSource(this);//设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        // 自定义定位蓝点图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.
                myLocationIcon(BitmapDescriptorFactory.
                        fromResource(R.mipmap.gps_point));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(false);// 隐藏定位蓝点并不进行定位
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

    }

    /**
     * Each non-null fix moves the start marker through mHandler. The first fix also zooms to level
     * 14, centres on the fix, stores its city for the search screen and starts the list search
     * there.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            Message message = mHandler.obtainMessage();
            message.obj = amapLocation;
            message.what = MSG_LOCATION_FINISH;
            mHandler.sendMessage(message);
            if (isFirstLoc) {
                aMap.moveCamera(CameraUpdateFactory
                        .zoomTo(14));
                LatLng latLng = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                city = amapLocation.getCity();
                // 监听器未被赋值时跳过，避免空指针
                if (mListener != null) {
                    mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                }
                isFirstLoc = false;
                // Searches around the fix directly, since currentPoint is still null at this
                // point.
                latSearchList(latLng.latitude,latLng.longitude);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }


    @Override
    public void onMapClick(LatLng latLng) {

    }


    @Override
    public void onStatusChanged(String provider, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /** The place this screen handed back, as the web pages get a location (callGetLocationFromNative's "message"). */
    public static String placeMessage(Intent data) throws JSONException {
        // Builds {"message": {...}} from a result intent. Missing coordinate extras become 0, and
        // a missing string extra leaves its key out, because org.json drops a key whose value is
        // null. Latitude 1.5 and longitude 2.5 give "Latitude":1.5 and "Longitude":2.5. A NaN or
        // infinite coordinate makes put throw the declared JSONException.
        JSONObject place = new JSONObject();
        place.put("Latitude", data.getDoubleExtra("locationLat", 0));
        place.put("Longitude", data.getDoubleExtra("locationLng", 0));
        place.put("AddressName", data.getStringExtra("addressName"));
        place.put("Address", data.getStringExtra("address"));
        place.put("City", data.getStringExtra("city"));
        return new JSONObject().put("message", place).toString();
    }
}
