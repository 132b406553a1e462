/*
 * A plain holder for a media item's URL, name, type code and pixel size.
 */
package com.alnevia.chat.domain;

public class MediaInfo {

    public String url;

    public String name;

    public int type;

    public int width;

    public int height;
}
