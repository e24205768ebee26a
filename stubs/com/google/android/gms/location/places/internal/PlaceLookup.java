// Stand-in for Google Places (com.google.android.gms.location.places, not served): only the members this app calls.
package com.google.android.gms.location.places.internal;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Looks places up from a location: the device's newest last known fix, named by the platform
 * geocoder where it answers, else by its coordinates.
 */
public final class PlaceLookup {

    private PlaceLookup() {
    }

    /**
     * The filter is ignored and the answer holds at most one place, for the newest last known fix,
     * whereas the Google Places service ranks several likely places from its own place data.
     */
    public static PendingResult<PlaceLikelihoodBuffer> getCurrentPlace(GoogleApiClient client, PlaceFilter filter) {
        Context context;
        try {
            context = client.getContext();
        } catch (RuntimeException e) {
            context = null;
        }
        final Context appContext = context == null ? null : context.getApplicationContext();
        final BackgroundResult result = new BackgroundResult();
        new Thread(() -> {
            Location location = appContext == null ? null : lastKnownLocation(appContext);
            if (location == null) {
                result.set(new PlaceLikelihoodBuffer(new Status(CommonStatusCodes.ERROR, "no location"),
                        Collections.<PlaceLikelihood>emptyList()));
                return;
            }
            final Place place = describe(appContext, location.getLatitude(), location.getLongitude());
            PlaceLikelihood likelihood = new PlaceLikelihood() {
                @Override
                public Place getPlace() {
                    return place;
                }
            };
            result.set(new PlaceLikelihoodBuffer(Status.RESULT_SUCCESS, Collections.singletonList(likelihood)));
        }, "PlaceLookup").start();
        return result;
    }

    /** The newest last known fix of the enabled providers, or null (none, or no permission). */
    public static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                return null;
            }
        }
        return best;
    }

    /** The place at the point; blocks while the geocoder answers, so not for the main thread. */
    public static Place describe(Context context, double latitude, double longitude) {
        String coordinates = String.format(Locale.US, "%.5f, %.5f", latitude, longitude);
        String name = coordinates;
        String address = coordinates;
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(latitude, longitude, 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    List<String> lines = new ArrayList<>();
                    for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                        lines.add(a.getAddressLine(i));
                    }
                    if (!lines.isEmpty()) {
                        address = TextUtils.join(", ", lines);
                    }
                    if (!TextUtils.isEmpty(a.getFeatureName())) {
                        name = a.getFeatureName();
                    } else if (!TextUtils.isEmpty(a.getThoroughfare())) {
                        name = a.getThoroughfare();
                    }
                }
            } catch (java.io.IOException | RuntimeException e) {
                // no geocoder answer: the coordinates stand for name and address
            }
        }
        return new PlaceEntity(name, address, new LatLng(latitude, longitude));
    }

    /** A result computed off the main thread and handed to its callback on the main thread. */
    private static final class BackgroundResult extends PendingResult<PlaceLikelihoodBuffer> {
        private final CountDownLatch done = new CountDownLatch(1);
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile PlaceLikelihoodBuffer result;
        private volatile boolean canceled;
        private ResultCallback<? super PlaceLikelihoodBuffer> callback;
        private boolean delivered;

        void set(PlaceLikelihoodBuffer value) {
            result = value;
            done.countDown();
            main.post(this::deliver);
        }

        private synchronized void deliver() {
            if (!delivered && !canceled && callback != null && result != null) {
                delivered = true;
                callback.onResult(result);
            }
        }

        @Override
        public PlaceLikelihoodBuffer await() {
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return result;
        }

        @Override
        public PlaceLikelihoodBuffer await(long time, TimeUnit unit) {
            try {
                // When the wait runs out, this returns null, or the result if it came in
                // meanwhile; the Play services PendingResult instead gives back a result whose
                // status marks the timeout.
                done.await(time, unit);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return result;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public synchronized void setResultCallback(ResultCallback<? super PlaceLikelihoodBuffer> resultCallback) {
            callback = resultCallback;
            if (result != null) {
                main.post(this::deliver);
            }
        }

        @Override
        public void setResultCallback(ResultCallback<? super PlaceLikelihoodBuffer> resultCallback, long time, TimeUnit unit) {
            // The time limit is ignored, so the callback fires only if a result arrives; the
            // library's version delivers a timeout status once the time has passed.
            setResultCallback(resultCallback);
        }
    }
}
