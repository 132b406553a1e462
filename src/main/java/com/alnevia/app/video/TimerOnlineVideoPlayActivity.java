/*
 * Adds a repeating request to the online player. The first tick fires three minutes after
 * onCreate. Each tick sends a GET carrying the logged-in user's id and a content id chosen from
 * the video type extra. The next tick is armed only from the request's callback, success or
 * failure, and only while the activity is not destroyed. onDestroy removes any queued tick.
 */
package com.alnevia.app.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alnevia.app.ad.AdBean;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.base.http.HttpCallback;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class TimerOnlineVideoPlayActivity extends OnlineVideoPlayActivity{

	public static final String VIDEO_TYPE = "video_type";

	public static final String VIDEO_TYPE_HSYS = "video_type_hsys";
	public static final String VIDEO_TYPE_YJ = "video_type_yj";

	/**
	 * 3 * 60 * 1000 = 180000 ms, three minutes; the field is static and not final, so a change
	 * applies to every instance.
	 */
	public static int TIMER_INTERNEL = 3*60*1000;
	private String videoType;
	private UserVo userVo;

	@SuppressLint("HandlerLeak")
	private Handler timerHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 100){
				// userVo is read in onCreate before the first tick is queued; messages other than
				// 100 are ignored.
				getAdContent(userVo.getUser_id(), new HttpCallback<Object>() {

					@Override
					public void onResult(Object entity, boolean success) {
						// A response can arrive after onDestroy has cleared queued ticks, so this
						// check stops a new tick from being armed after destruction.
						if(!isDestroyed()){
							timerHandler.sendEmptyMessageDelayed(100, TIMER_INTERNEL);
						}
					}
				});
			}
		}

	};
	public void getAdContent(String user_id, final HttpCallback<Object> callback) {

		HttpUrl.Builder urlBuilder = HttpUrl.parse(
				"http://app.example:8080/service/videoRecoder/addlg.do").newBuilder();

		urlBuilder.addQueryParameter("user_id", user_id);

		// Type VIDEO_TYPE_HSYS sends content id -200; any other value, including a missing extra,
		// sends -100.
		if(VIDEO_TYPE_HSYS.equals(videoType)){
			urlBuilder.addQueryParameter("content_id", "-200");
		}else{
			urlBuilder.addQueryParameter("content_id", "-100");
		}
		HttpUrl string = urlBuilder.build();

		HttpClient.enqueue(new Request.Builder().get().url(string).build(),
				new JsonCallback(AdBean.AdBeanHttpBean.class) {

					public void handleSuccess(Response response,
								  AdBean.AdBeanHttpBean data) {
						callback.onResult(data, true);
					}

					@Override
					public void onFailure(Request request) {
						// Both paths report back to the callback, which arms the next tick.
						callback.onResult(null, false);
					}

					@Override
					public void onSuccess(Response response,
										  Object data) {
						// Casts the parsed body to the bean type and reports it to the callback
						// with success true.
						handleSuccess(response, (AdBean.AdBeanHttpBean) data);
					}
				});


	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userVo = UserVo.getLoginUserInfo(this);

		videoType = AppUtils.getExtra(VIDEO_TYPE, String.class,
				getIntent());

		timerHandler.sendEmptyMessageDelayed(100, TIMER_INTERNEL);
	}

	@Override
	protected void onDestroy() {
		// Queued ticks are removed before the superclass teardown, so none fires while the
		// activity is being destroyed.
		timerHandler.removeMessages(100);
		super.onDestroy();
	}
}
