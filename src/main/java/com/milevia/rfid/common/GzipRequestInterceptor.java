/*
 * OkHttp interceptor that gzips every outgoing request body before sending. Requests without a
 * body pass through unchanged.
 */
package com.milevia.rfid.common;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * 请求体 gzip 压缩，并标记 Content-Encoding: gzip
 */
public class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if (body == null) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        BufferedSink gzipSink = Okio.buffer(new GzipSink(buffer));
        // The whole body is compressed into memory first so the replacement body has a known
        // length. Closing the sink flushes the data and writes the gzip trailer, which must happen
        // before readByteString.
        body.writeTo(gzipSink);
        gzipSink.close();
        // Keeps the original method and content type. header() replaces any Content-Encoding the
        // request already had.
        Request compressed = request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method(), RequestBody.create(body.contentType(), buffer.readByteString()))
                .build();
        return chain.proceed(compressed);
    }
}
