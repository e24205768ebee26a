/*
 * Wrapper with final fields that pairs a Status with optional data and message, plus a mutable
 * count. Static factories pick the status, so callers write Resource.success(list) or
 * Resource.error(msg) rather than calling constructors. The count variants differ only by filling
 * the count field. equals and hashCode cover status, message and data together and leave count
 * out, so two results that differ only in count compare equal.
 */
package com.galvatra.mliao.vo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import static com.galvatra.mliao.vo.Status.EMPTY;
import static com.galvatra.mliao.vo.Status.ERROR;
import static com.galvatra.mliao.vo.Status.LOADING;
import static com.galvatra.mliao.vo.Status.LOADMORE;
import static com.galvatra.mliao.vo.Status.NETWORK;
import static com.galvatra.mliao.vo.Status.REFRESH;
import static com.galvatra.mliao.vo.Status.SUCCESS;

public class Resource<T> {
    @NonNull
    public final Status status;
    @Nullable
    public final T data;
    @Nullable
    public final String message;

    /**
     * Not final. It defaults to 0 whenever the three-argument constructor is used, which is the
     * case for every factory without an int argument.
     */
    public int count;

    public Resource(@NonNull Status status, @Nullable T data,
                    @Nullable String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public Resource(@NonNull Status status, @Nullable T data,
                    @Nullable String message, int count) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.count = count;
    }

    /**
     * success, refresh and loadmore each come in four overloads: data alone, with a message, with
     * a count, or with both.
     */
    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(SUCCESS, data, null);
    }

    public static <T> Resource<T> success(@Nullable T data, @Nullable String message) {
        return new Resource<>(SUCCESS, data, message);
    }

    public static <T> Resource<T> success(@Nullable T data, int count) {
        return new Resource<>(SUCCESS, data, null, count);
    }

    public static <T> Resource<T> success(@Nullable T data, @Nullable String message, int count) {
        return new Resource<>(SUCCESS, data, message, count);
    }

    public static <T> Resource<T> refresh(@Nullable T data) {
        return new Resource<>(REFRESH, data, null);
    }

    public static <T> Resource<T> refresh(@Nullable T data, @Nullable String message) {
        return new Resource<>(REFRESH, data, message);
    }

    public static <T> Resource<T> refresh(@Nullable T data, int count) {
        return new Resource<>(REFRESH, data, null, count);
    }

    public static <T> Resource<T> refresh(@Nullable T data, @Nullable String message, int count) {
        return new Resource<>(REFRESH, data, message, count);
    }

    public static <T> Resource<T> loadmore(@Nullable T data) {
        return new Resource<>(LOADMORE, data, null);
    }

    public static <T> Resource<T> loadmore(@Nullable T data, @Nullable String message) {
        return new Resource<>(LOADMORE, data, message);
    }

    public static <T> Resource<T> loadmore(@Nullable T data, int count) {
        return new Resource<>(LOADMORE, data, null, count);
    }

    public static <T> Resource<T> loadmore(@Nullable T data, @Nullable String message, int count) {
        return new Resource<>(LOADMORE, data, message, count);
    }

    /**
     * Error results carry no data, only the message.
     */
    public static <T> Resource<T> error(@Nullable String msg) {
        return new Resource<>(ERROR, null, msg);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(LOADING, null, null);
    }

    public static <T> Resource<T> empty(@Nullable T data) {
        return new Resource<>(EMPTY, null, null);
    }

    /**
     * Same shape as error but tagged NETWORK, so observers can tell the two failure kinds apart.
     */
    public static <T> Resource<T> network(String msg) {
        return new Resource<T>(NETWORK, null, msg);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a plain Resource, even
        // when the fields match.
        if (o == null || getClass() != o.getClass()) return false;

        Resource<?> resource = (Resource<?>) o;

        if (status != resource.status) return false;
        // Null-safe comparison: two null messages match, but null against non-null does not.
        if (message != null ? !message.equals(resource.message) : resource.message != null) {
            return false;
        }
        return data != null ? data.equals(resource.data) : resource.data == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals checks, combined with the usual multiplier 31,
        // so equal resources hash alike.
        int result = status.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Count is left out of the text form.
        return "Resource{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
