package com.alnevia.common.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The one app-wide Otto bus: every screen registers and posts on getInstance(), so an event
 * posted on one screen reaches the subscribers of the others. Posts made off the main thread are
 * handed to the main thread, so subscribers always run there.
 */
public class EventBus extends Bus {

    private static final EventBus INSTANCE = new EventBus();

    private EventBus() {
        super(ThreadEnforcer.ANY);
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    EventBus.super.post(event);
                }
            });
        }
    }
}
