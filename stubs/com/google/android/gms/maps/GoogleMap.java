// Stand-in for Google Maps (com.google.android.gms.maps; served only for AndroidX): only the members this app calls.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by a {@link MapView}: a camera (centre and zoom, Web Mercator), markers and the
 * "my location" dot fed by a {@link LocationSource}. Until a camera is set, the first marker or
 * location fix centres the map on itself.
 */
public final class GoogleMap {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 19f;
    private static final double TILE = 256.0;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final MapView mView;
    private final List<Marker> mMarkers = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LatLng mCenter = new LatLng(0, 0);
    private float mZoom = MIN_ZOOM;
    private boolean mCameraSet;
    private CameraUpdate mPending;
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private boolean mSourceActive;
    private Location mMyLocation;
    private OnMapClickListener mClickListener;

    GoogleMap(MapView view) {
        mView = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), mView::invalidate);
        mMarkers.add(marker);
        // Google Maps never moves the camera when a marker is added, but this stub centres on the
        // first marker with a position, at zoom 15, while no camera has been set.
        if (!mCameraSet && options.getPosition() != null) {
            setCamera(options.getPosition(), 15f);
        }
        mView.invalidate();
        return marker;
    }

    /** Moves the camera at once (there is no animation here). */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        // Google Maps throws IllegalStateException when a bounds update is applied before the map
        // has a size, but this stub keeps the update and applies it from onSized; marking the
        // camera set stops an early marker or fix from moving the camera first.
        if (mView.getWidth() == 0 || mView.getHeight() == 0) {
            mPending = update;
            mCameraSet = true;
            return;
        }
        update.change.apply(this, mView.getWidth(), mView.getHeight());
    }

    public void setLocationSource(LocationSource source) {
        deactivateSource();
        // Here a null source gives the dot no fixes, whereas Google Maps falls back to its own
        // location provider.
        mLocationSource = source;
        activateSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        if (enabled) {
            activateSource();
        } else {
            deactivateSource();
            mMyLocation = null;
            mView.invalidate();
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    void activateSource() {
        if (mMyLocationEnabled && mLocationSource != null && !mSourceActive) {
            mSourceActive = true;
            mLocationSource.activate(location -> {
                mMyLocation = location;
                // The first fix centres the map, as the first marker does; Google Maps does not
                // move the camera for either.
                if (!mCameraSet && location != null) {
                    setCamera(new LatLng(location.getLatitude(), location.getLongitude()), 15f);
                }
                mView.invalidate();
            });
        }
    }

    void deactivateSource() {
        if (mSourceActive && mLocationSource != null) {
            mSourceActive = false;
            mLocationSource.deactivate();
        }
    }

    void setCamera(LatLng center, float zoom) {
        mCenter = center;
        mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        mCameraSet = true;
        mView.invalidate();
    }

    void onSized(int width, int height) {
        if (mPending != null && width > 0 && height > 0) {
            CameraUpdate update = mPending;
            mPending = null;
            update.change.apply(this, width, height);
        }
    }

    // ---- projection ----

    static double worldX(double longitude, float zoom) {
        return (longitude + 180.0) / 360.0 * TILE * Math.pow(2, zoom);
    }

    static double worldY(double latitude, float zoom) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE * Math.pow(2, zoom);
    }

    static LatLng fromWorld(double x, double y, float zoom) {
        double size = TILE * Math.pow(2, zoom);
        double longitude = x / size * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }

    LatLng fromScreen(float x, float y) {
        return fromWorld(worldX(mCenter.longitude, mZoom) + x - mView.getWidth() / 2.0,
                worldY(mCenter.latitude, mZoom) + y - mView.getHeight() / 2.0, mZoom);
    }

    void panBy(float dx, float dy) {
        setCamera(fromScreen(mView.getWidth() / 2f + dx, mView.getHeight() / 2f + dy), mZoom);
    }

    void zoomBy(float amount) {
        setCamera(mCenter, mZoom + amount);
    }

    void click(float x, float y) {
        if (mClickListener != null) {
            mClickListener.onMapClick(fromScreen(x, y));
        }
    }

    private float screenX(double longitude) {
        return (float) (worldX(longitude, mZoom) - worldX(mCenter.longitude, mZoom) + mView.getWidth() / 2.0);
    }

    private float screenY(double latitude) {
        return (float) (worldY(latitude, mZoom) - worldY(mCenter.latitude, mZoom) + mView.getHeight() / 2.0);
    }

    void draw(Canvas canvas, float density) {
        int width = mView.getWidth();
        int height = mView.getHeight();
        // A plain ground with grid lines every half tile stands in for the map tiles that Google
        // Maps draws.
        canvas.drawColor(0xFFF2EFE9);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(density);
        mPaint.setColor(0xFFDDD8CE);
        float step = (float) TILE / 2;
        float originX = (float) ((width / 2.0 - worldX(mCenter.longitude, mZoom)) % step);
        float originY = (float) ((height / 2.0 - worldY(mCenter.latitude, mZoom)) % step);
        for (float x = originX; x < width; x += step) {
            canvas.drawLine(x, 0, x, height, mPaint);
        }
        for (float y = originY; y < height; y += step) {
            canvas.drawLine(0, y, width, y, mPaint);
        }
        if (mMyLocationEnabled && mMyLocation != null) {
            float x = screenX(mMyLocation.getLongitude());
            float y = screenY(mMyLocation.getLatitude());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, y, 9 * density, mPaint);
            mPaint.setColor(0xFF4285F4);
            canvas.drawCircle(x, y, 6 * density, mPaint);
        }
        for (Marker marker : mMarkers) {
            if (marker.isRemoved() || marker.getPosition() == null) {
                continue;
            }
            float x = screenX(marker.getPosition().longitude);
            float y = screenY(marker.getPosition().latitude);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(3 * density);
            mPaint.setColor(0xFFB71C1C);
            canvas.drawLine(x, y, x, y - 14 * density, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFEA4335);
            canvas.drawCircle(x, y - 22 * density, 10 * density, mPaint);
            mPaint.setColor(0xFFB71C1C);
            canvas.drawCircle(x, y - 22 * density, 4 * density, mPaint);
        }
    }
}
