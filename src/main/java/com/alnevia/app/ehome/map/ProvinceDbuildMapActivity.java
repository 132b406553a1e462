/*
 * Shows a Baidu map centred on the device's location and marks nearby branches fetched from the
 * server. The location helper starts in onCreate. The first LocationEvent stops it, stores the fix
 * in jd and wd, animates the map to zoom 19 there and requests the branch list. A failed request
 * restarts the helper, so a fresh fix repeats the cycle. A successful list is kept in branches and
 * drawn at once as icon markers. The status listener tracks the map centre in jd and wd, adds
 * name-label markers kept in overlays at zoom 18 or more, and removes them below that zoom.
 */
package com.alnevia.app.ehome.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.alnevia.app.Ebranch.EbranchHomeListActivity;
import com.alnevia.app.R;
import com.alnevia.app.branch.BranchListBean;
import com.alnevia.app.location.LocationEvent;
import com.alnevia.app.location.LocationHelper;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.widget.LoadingDialog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe：百度地图
 */
public class ProvinceDbuildMapActivity extends BaseActionbarActivity {

    public final static int ADRESS = 10002;
    public BaiduMap mBaiduMap;
    public LoadingDialog mWaitDialog;

    //经纬度
    public double jd = -1;           //经度
    /**
     * Both start at -1 until the first LocationEvent. After that they are overwritten by each
     * location fix and by each settled map move, so getAroundBranch sends whichever of the two
     * came last.
     */
    public double wd = -1;           //纬度

    protected LocationHelper locationHelper;
    protected LocationEvent locationResult;
    @Bind(R.id.baidumap)
    MapView mBaidumap;

    /**
     * Holds only the name-label markers from showBranchMarkers, and a non-empty list means the
     * labels are already on the map. Icon markers from addBranchMarkers are never stored here, so
     * they stay visible at every zoom.
     */
    private List<Overlay> overlays = new ArrayList<>();

    private BitmapDescriptor markerIcon;
    private float defaultZoom = 10.0f;

    private boolean isLocated = false;
    private boolean isLoading = false;

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LatLng ll = mapStatus.target;

            wd = ll.latitude;
            jd = ll.longitude;

            // Zoom is limited to 11..23 in onCreate, so levels 18 to 23 show name labels and
            // levels 11 to 17 show only the icons. The animation to zoom 19 after a fix lands on
            // the label side.
            if (mapStatus.zoom >= 18) {
                showBranchMarkers();
            } else {
                clearBranchMarkers();
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }
    };

    /**
     * The latest successful response replaces this list, which is empty until then. A label pass
     * before the list arrives adds nothing and leaves overlays empty, so the next settled move at
     * zoom 18 or more tries again.
     */
    private List<BranchListBean> branches = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province_dbuild_map);
        mWaitDialog = LoadingDialog.create(this);
        // Shown before any location is known; updateMapLocation or the request callbacks dismiss
        // it.
        mWaitDialog.show();
        ButterKnife.bind(this);
        mBaiduMap = mBaidumap.getMap();
        // The maximum is 23 and the minimum 11; the listener's threshold of 18 and the zoom of 19
        // in updateMapLocation both fall inside this range.
        mBaiduMap.setMaxAndMinZoomLevel(23, 11);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setBaiduHeatMapEnabled(false);
        // Children are removed by index, highest first, so removing index 2 does not shift the
        // child that index 1 then refers to.
        mBaidumap.removeViewAt(2);
        mBaidumap.removeViewAt(1);
        EventBus.getInstance().register(this);

        // 添加Marker点击事件的处理
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Both marker kinds store their BranchListBean under "bean" in their extra info,
                // so a tap on either kind opens that branch.
                Bundle b = marker.getExtraInfo();
                BranchListBean bean = (BranchListBean) b.getSerializable("bean");
                openBranchDetail(bean);
                return false;
            }
        });

        locationHelper = new LocationHelper(this);
        locationHelper.init();
        locationHelper.start();


        mBaiduMap.setOnMapStatusChangeListener(mapStatusListener);
        // One descriptor is shared by every icon marker from addBranchMarkers and is recycled once
        // in onDestroy.
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_d_type_alone);
    }


    private void showBranchMarkers() {
        // A non-empty overlays list means the labels are already drawn, so repeated settled moves
        // at high zoom do not stack duplicates.
        if (overlays.size() > 0) {
            return;
        }

        for (BranchListBean bean : branches) {

            View view = getLayoutInflater().inflate(R.layout.map_marker_text, null);
            TextView t = (TextView) view.findViewById(R.id.title);
            // The label prefers the short name and falls back to the full org name when the short
            // one is null or empty.
            String name = bean.getShort_orgname();
            if (TextUtils.isEmpty(name)) {
                name = bean.getOrgname();
            }
            t.setText(name);
            LatLng position = new LatLng(bean.getLat(), bean.getLng());
            MarkerOptions oo = new MarkerOptions()
                    .position(position)
                    .zIndex(-1)
                    .icon(BitmapDescriptorFactory.fromView(view));

            Overlay overlay = mBaiduMap.addOverlay(oo);
            overlays.add(overlay);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            overlay.setExtraInfo(bundle);
        }
    }

    private void clearBranchMarkers() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        // Emptying the list after removal lets the next showBranchMarkers call rebuild the labels.
        overlays.clear();
    }

    private void openBranchDetail(BranchListBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getOrgname());
        bundle.putString("orgId", bean.getOrgid());
        if (!TextUtils.isEmpty(bean.getBusinessTypeCode())) {
            bundle.putString("key_business_code", bean.getBusinessTypeCode());
        } else {
            // A branch without a business type code gets this fixed default code, so the detail
            // screen always receives one.
            bundle.putString("key_business_code", "500100001");
        }
        AppUtils.openActivity(this, EbranchHomeListActivity.class, bundle);
    }


    @Subscribe
    public void onLocationChanged(LocationEvent locationResult) {
        // Stopping first keeps one fix per cycle; later fixes only arrive after onFailure restarts
        // the helper.
        locationHelper.stop();
        this.locationResult = locationResult;
        jd = this.locationResult.getLongitude();
        wd = this.locationResult.getLatitude();
        updateMapLocation(locationResult.getLatitude(), locationResult.getLongitude());
        getAroundBranch();
    }

    /**
     * @param wd 纬度
     * @param jd 经度
     */
    public void updateMapLocation(double wd, double jd) {
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(wd, jd), 19);
        mBaiduMap.animateMapStatus(msu);
        // Dismisses the dialog shown in onCreate; getAroundBranch shows it again right after this
        // call.
        mWaitDialog.dismiss();
    }


    @Override
    protected void onDestroy() {
        mBaidumap.onDestroy();
        markerIcon.recycle();
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }


    /**
     * 获取周边网点
     */
    public void getAroundBranch() {
        mWaitDialog.show();
        // Coordinates are sent as Double.toString text, so a longitude of 116.4 becomes "116.4".
        HttpUrl u = HttpUrl.parse("http://api.example:8080/app/orglocation/Drm_getDistinceList.do").newBuilder()
                .addQueryParameter("lng", jd + "")
                .addQueryParameter("lat", wd + "")
                .build();

        Request request = new Request.Builder().get().url(u).build();

        HttpClient.enqueue(request, new JsonCallback(BranchListBean.HttpBranchListBean.class) {

            @Override
            public void onSuccess(Response response, Object o) {
                handleBranchList(response, (BranchListBean.HttpBranchListBean) o);
            }

            public void handleBranchList(Response response, BranchListBean.HttpBranchListBean bean) {
                mWaitDialog.dismiss();
                // Only a non-null body with result 1 updates branches. Any other outcome just
                // closes the dialog and keeps the previous list and markers.
                if (null != bean && bean.getResult() == 1) {
                    branches = bean.getData();
                    addBranchMarkers(branches);
                }
            }

            @Override
            public void onFailure(Request request) {
                mWaitDialog.dismiss();
                // Restarting the helper makes the next LocationEvent call getAroundBranch again,
                // so a failed request is retried with each new fix.
                locationHelper.start();
            }
        });
    }

    private void addBranchMarkers(List<BranchListBean> branches) {

        for (int i = 0; i < branches.size(); i++) {
            BranchListBean bigShop = branches.get(i);

            // A latitude or longitude of exactly -1, the same value used as the unset default
            // above, gets no icon marker; showBranchMarkers has no such check.
            if (bigShop.getLat() == -1 || bigShop.getLng() == -1)
                continue;

            LatLng position = new LatLng(bigShop.getLat(), bigShop.getLng());

            MarkerOptions oo = new MarkerOptions()
                    .position(position)
                    .icon(markerIcon);

            Overlay overlay = mBaiduMap.addOverlay(oo);

            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bigShop);
            overlay.setExtraInfo(bundle);
        }
    }

}
