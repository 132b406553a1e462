package com.alnevia.common.config;

/**
 * App-wide switches.
 */
public class AppConfig {
    /**
     * Whether requests may go out while the WiFi connection uses a proxy. HttpClient refuses to
     * send them otherwise and asks the user to turn the proxy off.
     */
    public static boolean allowProxy = false;
}
