/*
 * Lets a user set their organization's location on a Baidu map and report it to the server. On
 * start it loads the organization's stored location. If there is none, or the request fails,
 * LocationHelper is asked for the device position, which arrives as a LocationEvent on EventBus.
 * Either path recenters the map and reverse geocodes the point to fill in the address. When a drag
 * or zoom of the map ends, jd and wd become the map centre and the address is looked up again.
 * report then sends those fields.
 */
package com.alnevia.app.location;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.alnevia.app.R;
import com.alnevia.app.bmb.call_center.CallCenterApi;
import com.alnevia.app.user.UserVo;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.Request;

public class LocationMapActivity extends BaseActionbarActivity implements OnGetGeoCoderResultListener{

	@Bind(R.id.frameLayout)
	FrameLayout mFrameLayout;

	@Bind(R.id.baidumap)
	MapView mBaidumap;
	@Bind(R.id.current_location)
	ImageView mCurrentLocation;

	@Bind(R.id.adress_tv)
	TextView adressTv;

	@Bind(R.id.report)
	Button mReport;
	/**
	 * Taken from the bound MapView in onCreate; all camera changes go through it.
	 */
	public BaiduMap mBaiduMap;
	public LoadingDialog mWaitDialog;
	protected LocationHelper locationHelper;
	/**
	 * The last fix received through onLocationChanged.
	 */
	protected LocationEvent locationInfo;

	/**
	 * Replaced by each LocationEvent and by each successful reverse geocode. It is sent as-is by
	 * report.
	 */
	private String address = "";
	GeoCoder geoCoder = null;
	/**
	 * jd is longitude and wd is latitude. Both stay -1 until a LocationEvent or a finished map
	 * move sets them.
	 */
	public  double jd=-1;
	public  double wd=-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location__map);
		// Shown before anything loads. It is dismissed by updateMapLocation or by the
		// stored-location callback.
		mWaitDialog = LoadingDialog.create(this);
		mWaitDialog.show();
		ButterKnife.bind(this);
		mBaiduMap = mBaidumap.getMap();
		// Clamps zoom between 11 and 23; the first argument is the maximum.
		mBaiduMap.setMaxAndMinZoomLevel(23, 11);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setBaiduHeatMapEnabled(false);
		// Removes the higher index first, because removing index 1 first would shift the other
		// view down to index 1.
		mBaidumap.removeViewAt(2);
		mBaidumap.removeViewAt(1);
		BitmapDescriptorFactory.fromResource(R.drawable.map_sh);
		// Registers onLocationChanged for LocationEvent. The matching unregister is in onDestroy.
		EventBus.getInstance().register(this);
		locationHelper = new LocationHelper(this);
		locationHelper.start();
		// mapStatusListener is a field initialized at declaration, so it is already set by this
		// point.
		mBaiduMap.setOnMapStatusChangeListener(mapStatusListener);

		// 初始化搜索模块，注册事件监听
		geoCoder = GeoCoder.newInstance();
		// Registered before getBranchLastestLocation, whose success path calls updateMapLocation,
		// which uses geoCoder.
		geoCoder.setOnGetGeoCodeResultListener(this);
		getBranchLastestLocation();//获取上次位置
	}

	/**
	 * Stops location updates once a fix arrives, then recenters the map on it. The arguments go in
	 * latitude-then-longitude order.
	 */
	@Subscribe
	public void onLocationChanged(LocationEvent locationInfo) {
		//获取到位置之后停止定位
		locationHelper.stop();
		this.locationInfo = locationInfo;
		jd=this.locationInfo.getLongitude();
		wd=this.locationInfo.getLatitude();
		address=this.locationInfo.getAddress();
		updateMapLocation(locationInfo.getLatitude(), locationInfo.getLongitude());
	}



	/**
	 * 修改地图显示的位置
	 *
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 */
	public void updateMapLocation(double latitude, double longitude) {

		LatLng cenpt = new LatLng(latitude, longitude);
		// Zoom 19 lies inside the 11 to 23 range set in onCreate.
		MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(cenpt, 19);
		mBaiduMap.animateMapStatus(status);
		// Closes the dialog shown in onCreate or in getBranchLastestLocation, whichever source
		// arrived.
		mWaitDialog.dismiss();

		// The answer arrives in onGetReverseGeoCodeResult, which updates address and the label.
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(cenpt));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
		locationHelper.stop();
		mBaidumap.onDestroy();
		// geoCoder is set to null after destroy so that it is never destroyed twice.
		if (geoCoder != null) {
			geoCoder.destroy();
			geoCoder = null;
		}
	}





	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		// A null or failed lookup keeps the previous address and label.
		if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}

		address=reverseGeoCodeResult.getAddress();

		// The map_dz string resource is formatted with the address as its argument.
		adressTv.setText(getString(R.string.map_dz, reverseGeoCodeResult.getAddress()));
	}

	BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
		@Override
		public void onMapStatusChangeStart(MapStatus mapStatus) {

		}

		@Override
		public void onMapStatusChange(MapStatus mapStatus) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus mapStatus) {
			// The map centre after any finished move becomes the coordinates that report will
			// send.
			LatLng target = mapStatus.target;
			wd=target.latitude;
			jd=target.longitude;

			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));
		}

		@Override
		public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

		}
	};
	public static final int ADRESS=10002;

	public void getBranchLastestLocation(){
		// The logged-in user's organization id selects whose stored location is fetched.
		UserVo userVo= UserVo.getLoginUserInfo(this);
		mWaitDialog.show();
		HttpUrl httpUrl = HttpUrl.parse( "http://app.org.example:8080/portal/organization/getOrgLocation.do").newBuilder()
				.addQueryParameter("orgid", userVo.getOrgid())
				.build();
		Request  request = new Request.Builder()
				.get().url(httpUrl).build();
		HttpClient.enqueue(request, new JsonCallback(BranchLocationBean.BranchLocationBeanHttp.class) {
			@Override
			public void onSuccess(Response response, Object parsedResponse) {
				handleResult(response, (BranchLocationBean.BranchLocationBeanHttp) parsedResponse);
			}

			public void handleResult(Response response, BranchLocationBean.BranchLocationBeanHttp bean) {
				mWaitDialog.dismiss();
				// Only result 1 with data counts as a stored location. Any other result, missing
				// data or a request failure falls back to the device location.
				if (bean != null && bean.getResult()==1) {
					BranchLocationBean locationBean=bean.getData();
					if (locationBean!=null) {
						// The label is set from the server's address at once. The address field
						// itself is filled only when the reverse geocode from updateMapLocation
						// returns.
						updateMapLocation(locationBean.getLat(),locationBean.getLng());
						adressTv.setText(getString(R.string.map_dz,locationBean.getAddress()));
					}else {
						locationHelper.requestLocation();
					}
				} else {
					locationHelper.requestLocation();
				}
			}

			@Override
			public void onFailure(Request request) {
				mWaitDialog.dismiss();
				locationHelper.requestLocation();
			}
		});
	}


	@OnClick(R.id.current_location)
	public void currentLocation(){
		// Asks for a fresh device fix, which arrives through onLocationChanged and recenters the
		// map.
		locationHelper.requestLocation();
	}

	@OnClick(R.id.report)
	public void report() {
		mWaitDialog.show();
		Map<String, String> mapParams = new HashMap<>();
		// A double is turned into text by concatenation: 116.4 becomes "116.4", and an unset value
		// is sent as "-1.0".
		mapParams.put("lng", ""+jd);
		mapParams.put("lat", ""+wd);
		mapParams.put("address", address);
		CallCenterApi.sendRequest( "http://app.org.example:8080/portal/organization/updateLocation.do", mapParams, new HttpCallback<HttpBaseBean>() {

			@Override
			public void onResult(HttpBaseBean bean, boolean success) {
				mWaitDialog.dismiss();
				// Closes the screen only on transport success, a non-null body and result 1.
				// Otherwise it stays open so the user can report again.
				if (success && bean != null && bean.getResult() == 1) {
					ToastUtil.show(LocationMapActivity.this, R.string.label_update_success);
					finish();
				} else {
					ToastUtil.show(LocationMapActivity.this, R.string.label_update_fail);
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The R.id.add menu item runs the same report as the button. The super call still runs
		// afterwards.
		if (item.getItemId() == R.id.add) {
			report();
		}
		return super.onOptionsItemSelected(item);
	}

}
