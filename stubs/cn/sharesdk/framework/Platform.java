/*
 * Plain stand-in for ShareSDK (cn.sharesdk), which no Maven registry serves. Own code, written from
 * this project's callers.
 */
package cn.sharesdk.framework;

/**
 * A share target; in the stand-in the targets are the choices of OnekeyShare's dialog.
 */
public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
