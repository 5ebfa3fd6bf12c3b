/*
 * OkHttp interceptor that proceeds with the call and, when the response declares Content-Encoding
 * gzip, swaps its body for a streaming decompressed one.
 */
package com.milevia.rfid.common;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.GzipSource;
import okio.Okio;

/**
 * 解压 gzip 响应体，保留其余响应头
 */
public class GzipResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null || !"gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
            return response;
        }
        // Data is inflated lazily as the caller reads. Content-Length is dropped and -1 passed
        // because the inflated size is unknown. Content-Encoding is dropped so nothing downstream
        // decodes the body twice.
        GzipSource source = new GzipSource(body.source());
        return response.newBuilder()
                .removeHeader("Content-Encoding")
                .removeHeader("Content-Length")
                .body(ResponseBody.create(body.contentType(), -1L, Okio.buffer(source)))
                .build();
    }
}
