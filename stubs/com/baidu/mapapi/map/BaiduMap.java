/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi), which no Maven registry serves. Own
 * code, written from this project's callers.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by a MapView: the camera (centre and zoom), the overlays and the listeners. Camera
 * changes, from the app or from a drag or the zoom buttons, are reported to the status listener
 * right away: start, change, finish.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    /** Reasons handed to onMapStatusChangeStart(MapStatus, int). */
    static final int REASON_GESTURE = 1;
    static final int REASON_DEVELOPER_ANIMATION = 3;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 12;
    private float maxZoom = 21;
    private float minZoom = 3;
    private int mapType = MAP_TYPE_NORMAL;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        zoom = clampZoom(zoom);
        view.onMapChanged();
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.onMapChanged();
    }

    /**
     * The stand-in has no heat data, so there is nothing to show either way.
     */
    public void setBaiduHeatMapEnabled(boolean enabled) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        view.onMapChanged();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        if (overlays.remove(overlay)) {
            view.onMapChanged();
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        startChange(REASON_DEVELOPER_ANIMATION);
        target = update.target;
        zoom = clampZoom(update.zoom);
        change();
        finishChange();
    }

    MapStatus getMapStatus() {
        return new MapStatus(target, zoom);
    }

    int getMapType() {
        return mapType;
    }

    List<Overlay> getOverlays() {
        return overlays;
    }

    /** Screen pixels per degree at the current zoom (256 pixels span the world at zoom 0). */
    double pixelsPerDegree() {
        return 256 * Math.pow(2, zoom) / 360;
    }

    /** Moves the centre against a drag of dx, dy pixels. */
    void moveBy(float dx, float dy) {
        double ppd = pixelsPerDegree();
        target = new LatLng(target.latitude + dy / ppd, target.longitude - dx / ppd);
        change();
    }

    void zoomBy(float delta) {
        startChange(REASON_GESTURE);
        zoom = clampZoom(zoom + delta);
        change();
        finishChange();
    }

    void startChange(int reason) {
        if (statusChangeListener != null) {
            MapStatus status = getMapStatus();
            statusChangeListener.onMapStatusChangeStart(status);
            statusChangeListener.onMapStatusChangeStart(status, reason);
        }
    }

    void change() {
        view.onMapChanged();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(getMapStatus());
        }
    }

    void finishChange() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    /**
     * Hands the topmost marker whose icon covers the point to the click listener.
     */
    boolean clickAt(Context context, float x, float y, int width, int height) {
        Marker hit = null;
        for (Overlay overlay : overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            Bitmap bitmap = marker.icon == null ? null : marker.icon.getBitmap(context);
            if (bitmap == null) {
                continue;
            }
            float[] p = toScreen(marker.position, width, height);
            boolean inside = x >= p[0] - bitmap.getWidth() / 2f && x <= p[0] + bitmap.getWidth() / 2f
                    && y >= p[1] - bitmap.getHeight() && y <= p[1];
            if (inside && (hit == null || marker.zIndex >= hit.zIndex)) {
                hit = marker;
            }
        }
        if (hit != null && markerClickListener != null) {
            markerClickListener.onMarkerClick(hit);
            return true;
        }
        return false;
    }

    float[] toScreen(LatLng point, int width, int height) {
        double ppd = pixelsPerDegree();
        float x = (float) (width / 2.0 + (point.longitude - target.longitude) * ppd);
        float y = (float) (height / 2.0 - (point.latitude - target.latitude) * ppd);
        return new float[]{x, y};
    }

    private float clampZoom(float value) {
        return Math.max(minZoom, Math.min(maxZoom, value));
    }
}
