/*
 * Retrofit asks this factory for an adapter once for each service method. get accepts only return
 * types of the form LiveData of ApiResponse of T, and it tells Retrofit to convert response bodies
 * to T. adapt wraps each Call in a LiveData that sends the request when the LiveData first becomes
 * active. It posts one ApiResponse, built either from the Response or from the Throwable, and
 * later activations never send the request again.
 */
package com.galvatra.mliao.util;

import android.arch.lifecycle.LiveData;

import com.galvatra.mliao.api.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets Retrofit service methods return LiveData of ApiResponse: the call is enqueued when the
 * LiveData gets its first active observer, and its result (or failure) is posted once as an
 * ApiResponse.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next registered factory for any other return type.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // For LiveData of ApiResponse of User, observableType is ApiResponse of User and bodyType
        // below is User.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> rawObservableType = getRawType(observableType);
        if (rawObservableType != ApiResponse.class) {
            throw new IllegalArgumentException("type must be an ApiResponse");
        }
        // A raw ApiResponse carries no body type for Retrofit to convert to, so it is rejected
        // here, when Retrofit asks for the adapter, and not later when a request is made.
        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("ApiResponse must be parameterized");
        }
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
        return new LiveDataCallAdapter<>(bodyType);
    }

    private static class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResponse<R>>> {
        private final Type responseType;

        LiveDataCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public LiveData<ApiResponse<R>> adapt(final Call<R> call) {
            return new LiveData<ApiResponse<R>>() {
                private final AtomicBoolean started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    super.onActive();
                    // compareAndSet lets only the first activation enqueue; a Retrofit Call can be
                    // executed only once, and observers that leave and return keep the result
                    // already posted.
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<R>() {
                            @Override
                            public void onResponse(Call<R> call, Response<R> response) {
                                // Retrofit delivers HTTP error codes here as well, and onFailure
                                // only gets network or conversion failures; postValue is used
                                // because the callback may not run on the main thread.
                                postValue(new ApiResponse<>(response));
                            }

                            @Override
                            public void onFailure(Call<R> call, Throwable throwable) {
                                postValue(new ApiResponse<R>(throwable));
                            }
                        });
                    }
                }
            };
        }
    }
}
