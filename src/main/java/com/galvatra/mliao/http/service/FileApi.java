package com.galvatra.mliao.http.service;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * File store (CDN) service. A file is stored by PUT under its name below the base url and answered
 * with 204; the time-limited store also sends the file's uuid and expire-time headers. Downloads
 * take the full url of the file.
 */
public interface FileApi {
    @PUT("{fileName}")
    Call<ResponseBody> upFile(@Header("Content-Type") String contentType, @Path("fileName") String fileName,
                              @Body RequestBody body, @Header("token") String token,
                              @Header("user") String user);

    /**
     * One byte range of a file, e.g. "bytes= 0-1048576".
     */
    @Streaming
    @GET
    Call<ResponseBody> downFile(@Url String url, @Header("Range") String range);

    @Streaming
    @GET
    Call<ResponseBody> newDownFile(@Url String url);
}
