/*
 * Hosts a Weex page inside this activity. onCreate binds the layout, creates a Weex instance with
 * this activity as its render listener, and renders the bundled script jfbz/index.js with an org
 * id and, when one is stored, a cookie value passed as JSON config. When Weex reports the page's
 * root view, onViewCreated appends it to mRoot. The lifecycle overrides forward resume, pause,
 * stop and destroy to the instance so the page follows the activity.
 */
package com.alnevia.app.ehome.xxwh;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alnevia.app.R;
import com.alnevia.base.http.CookieStore;
import com.alnevia.base.http.HttpClient;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;

import java.net.HttpCookie;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JfbzCreateActvity extends BaseActionbarActivity implements IWXRenderListener {


	@Bind(R.id.root)
	LinearLayout mRoot;
	/**
	 * Stays null until onCreate assigns it, which is why each lifecycle forward checks for null
	 * first.
	 */
	private WXSDKInstance weexInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_jfbz);
		ButterKnife.bind(this);

		weexInstance = new WXSDKInstance(this);
		// The listener is registered before render is called, so onViewCreated is in place when
		// the page's view arrives.
		weexInstance.registerRenderListener(this);
		// The org id goes to render twice: in this map as options, and in the JSON config string
		// as initial data.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orgid","orgid123");
		// Only the first cookie's value stored for this service URI is passed on; when none is
		// stored the cookie is left out of the config.
		List<HttpCookie> cookies = ((CookieStore) HttpClient.getCookieManager().getCookieStore()).get(URI.create("http://app.example:8080/service/"));;
         JSONObject config = new JSONObject();
		config.put("orgid","orgid123");
		if (!cookies.isEmpty()) {
			config.put("cookie",cookies.get(0).getValue());
		}
		// The script is read from assets on every creation, and rendering runs asynchronously, so
		// mRoot gets its content later through onViewCreated rather than here.
		weexInstance.render("WXSample", WXFileUtils.loadAsset("jfbz/index.js", this), map, config.toJSONString(), -1, -1, WXRenderStrategy.APPEND_ASYNC);
	}


	@Override
	public void onViewCreated(WXSDKInstance wxSDKInstance, View view) {
		// The view is appended rather than replacing earlier children, so each further call adds
		// one more view to mRoot.
		mRoot.addView(view);
	}

	@Override
	public void onRenderSuccess(WXSDKInstance wxSDKInstance, int i, int i1) {

	}

	@Override
	public void onRefreshSuccess(WXSDKInstance wxSDKInstance, int i, int i1) {

	}

	/**
	 * Runtime errors from Weex are ignored, so a failed render leaves mRoot empty.
	 */
	@Override
	public void onException(WXSDKInstance wxSDKInstance, String ss, String s1) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (weexInstance != null) {
			weexInstance.onActivityResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (weexInstance != null) {
			weexInstance.onActivityPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (weexInstance != null) {
			weexInstance.onActivityStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (weexInstance != null) {
			weexInstance.onActivityDestroy();
		}
	}
}
