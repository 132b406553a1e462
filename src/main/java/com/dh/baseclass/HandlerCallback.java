package com.dh.baseclass;

import android.os.Message;

/**
 * Handler的回调接口
 */
public interface HandlerCallback {
	/**
	 * 回调
	 */
	public void handlerMessage(Message msg);
}
