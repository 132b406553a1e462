/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi), which no Maven registry serves. Own
 * code, written from this project's callers.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A plain map view with no tiles: a grid that moves with the camera, the markers at their points,
 * a label with the centre and zoom, and zoom buttons. Child 0 is the map, child 1 the label and
 * child 2 the zoom buttons (callers may remove 1 and 2). Dragging the map moves the camera; a tap
 * on a marker goes to the marker click listener.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Surface surface;
    private final TextView statusLabel;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(this);
        surface = new Surface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        statusLabel = new TextView(context);
        statusLabel.setTextColor(Color.DKGRAY);
        addView(statusLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));

        LinearLayout zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", 1));
        zoomControls.addView(zoomButton(context, "-", -1));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        onMapChanged();
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Lets go of the map's overlays when the screen that shows it is destroyed. */
    public void onDestroy() {
        // This stub clears only the overlay list, and the camera, listeners and view keep working
        // afterwards. The Baidu MapView instead releases its map engine here.
        map.getOverlays().clear();
    }

    void onMapChanged() {
        MapStatus status = map.getMapStatus();
        statusLabel.setText(String.format(Locale.US, "%.6f, %.6f  z%.0f",
                status.target.latitude, status.target.longitude, status.zoom));
        surface.invalidate();
    }

    private Button zoomButton(Context context, String text, final float delta) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(delta);
            }
        });
        return button;
    }

    private class Surface extends View {

        private final Paint gridPaint = new Paint();
        private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private boolean dragging;

        Surface(Context context) {
            super(context);
            gridPaint.setColor(Color.rgb(220, 214, 200));
            pointPaint.setColor(Color.RED);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            boolean normal = map.getMapType() == BaiduMap.MAP_TYPE_NORMAL;
            canvas.drawColor(normal ? Color.rgb(245, 242, 233) : Color.LTGRAY);
            if (normal) {
                float[] origin = map.toScreen(new LatLng(0, 0), width, height);
                float step = 64;
                for (float x = origin[0] % step; x < width; x += step) {
                    canvas.drawLine(x, 0, x, height, gridPaint);
                }
                for (float y = origin[1] % step; y < height; y += step) {
                    canvas.drawLine(0, y, width, y, gridPaint);
                }
            }
            List<Marker> markers = new ArrayList<>();
            for (Overlay overlay : map.getOverlays()) {
                if (overlay instanceof Marker) {
                    markers.add((Marker) overlay);
                }
            }
            Collections.sort(markers, new Comparator<Marker>() {
                @Override
                public int compare(Marker a, Marker b) {
                    return Integer.compare(a.zIndex, b.zIndex);
                }
            });
            for (Marker marker : markers) {
                float[] p = map.toScreen(marker.position, width, height);
                Bitmap bitmap = marker.icon == null ? null : marker.icon.getBitmap(getContext());
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, p[0] - bitmap.getWidth() / 2f, p[1] - bitmap.getHeight(), null);
                } else {
                    canvas.drawCircle(p[0], p[1], 8, pointPaint);
                }
            }
        }

        /**
         * Only one-pointer drags and taps are handled. Extra pointers fall to the default case, so
         * there is no pinch or double-tap zoom as there is in the Baidu MapView. A move that stays
         * within the touch slop still counts as a tap on ACTION_UP.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && (Math.abs(event.getX() - downX) > touchSlop
                            || Math.abs(event.getY() - downY) > touchSlop)) {
                        dragging = true;
                        map.startChange(BaiduMap.REASON_GESTURE);
                    }
                    if (dragging) {
                        map.moveBy(event.getX() - lastX, event.getY() - lastY);
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        dragging = false;
                        map.finishChange();
                    } else {
                        map.clickAt(getContext(), event.getX(), event.getY(), getWidth(), getHeight());
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        map.finishChange();
                    }
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
