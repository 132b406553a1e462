/*
 * Dispatches each message to a callback held only through a weak reference, so the handler never
 * keeps it alive, and a collected callback silently receives nothing.
 */
package com.dh.baseclass;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用的Handler
 */
public class WeakHandler extends Handler {

	WeakReference<HandlerCallback> listenerRef;

	public WeakHandler(HandlerCallback callback) {
		this.listenerRef = new WeakReference<HandlerCallback>(callback);
	}

	@Override
	public void handleMessage(Message msg) {
		if (listenerRef != null) {
			if (listenerRef.get() != null) {
				listenerRef.get().handlerMessage(msg);
			}
		}
	}
}
