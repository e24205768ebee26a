package com.galvatra.mliao.api;

import android.support.annotation.Nullable;

import java.io.IOException;

import retrofit2.Response;

/**
 * Outcome of one Retrofit call as the LiveData call adapter hands it on: the HTTP code, the body
 * of a 2xx response, or the error message of a failed one (the error body, else the HTTP message,
 * or the message of the exception that stopped the call).
 */
public class ApiResponse<T> {
    public final int code;
    @Nullable
    public final T body;
    @Nullable
    public final String errorMessage;

    /**
     * A call that threw: code 500 and the exception's message.
     */
    public ApiResponse(Throwable error) {
        code = 500;
        body = null;
        errorMessage = error.getMessage();
    }

    public ApiResponse(Response<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            String message = null;
            if (response.errorBody() != null) {
                try {
                    message = response.errorBody().string();
                } catch (IOException ignored) {
                    // falls back to the HTTP message below
                }
            }
            if (message == null || message.trim().length() == 0) {
                message = response.message();
            }
            errorMessage = message;
            body = null;
        }
    }

    /**
     * True for HTTP 2xx.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
