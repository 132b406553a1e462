/*
 * Plain stand-in for the XYLink video-conference SDK (com.ainemo, com.xylink), which no Maven
 * registry serves. Own code, written from this project's callers.
 */
package com.xylink.sdk.sample;

/**
 * The conference state posted on the app's event bus: a status code (1 signed in, 3 signed in
 * elsewhere) or a message count, depending on the screen.
 */
public class XyMessageBean {

    private final int message;

    public XyMessageBean(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
