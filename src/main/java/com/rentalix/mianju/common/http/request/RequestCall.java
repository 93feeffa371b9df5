/*
 * Turns the collected address, headers, form fields and files into one OkHttp POST. It runs the
 * request asynchronously on the shared client, or on a copy of that client with other timeouts.
 * The body is url-encoded or multipart depending only on whether any file was added. execute
 * reports through the StringCallback on the main thread: the body text on a 2xx reply, otherwise
 * onError with the call, the exception and this request's id.
 */
package com.rentalix.mianju.common.http.request;

import com.rentalix.mianju.common.http.MichatOkHttpUtils;
import com.rentalix.mianju.common.http.builder.PostFormBuilder.FileInput;
import com.rentalix.mianju.common.http.callback.StringCallback;

import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A built POST: form-encoded, or multipart/form-data when it carries files. The timeouts apply to
 * this request only; execute sends it in the background and delivers the answer on the main
 * thread. A reply that is not 2xx counts as an error.
 */
public class RequestCall {

    private final String url;
    private final long id;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final List<FileInput> files;
    /**
     * 0 means unset: that timeout stays as the shared client has it (10 seconds).
     */
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(String url, long id, Map<String, String> headers, Map<String, String> params,
                       List<FileInput> files) {
        this.url = url;
        this.id = id;
        this.headers = headers;
        this.params = params;
        this.files = files;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    /**
     * Returns the stored map itself, so changes made to it before generateRequest go into the
     * body.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public Request generateRequest() {
        // Request.Builder.url throws for a null or unparsable address, so a bad url fails here,
        // before any network work.
        Request.Builder builder = new Request.Builder().url(url).post(buildBody());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    private RequestBody buildBody() {
        // No files gives an application/x-www-form-urlencoded body of the fields in their
        // insertion order.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            return form.build();
        }
        // With files, the text fields come first as plain parts, then one part per file; several
        // files may share a field name.
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            multipart.addFormDataPart(param.getKey(), param.getValue());
        }
        for (FileInput input : files) {
            // The type is guessed from the filename's extension alone: "a.jpg" gives image/jpeg. A
            // name the platform's table does not know gives null and falls back to
            // application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(input.filename);
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            multipart.addFormDataPart(input.key, input.filename, RequestBody.create(mediaType, input.file));
        }
        return multipart.build();
    }

    private OkHttpClient client() {
        OkHttpClient client = MichatOkHttpUtils.getOkHttpClient();
        // The shared client is used as it is when no timeout was set. Otherwise newBuilder makes a
        // copy that keeps the shared client's connection pool and other settings. With only
        // readTimeOut(30000), reads may take 30 seconds while connect and write keep 10.
        if (connTimeOut <= 0 && readTimeOut <= 0 && writeTimeOut <= 0) {
            return client;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        if (connTimeOut > 0) {
            builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        }
        if (readTimeOut > 0) {
            builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    public void execute(final StringCallback callback) {
        final Call call;
        try {
            call = client().newCall(generateRequest());
        } catch (final Exception e) {
            // A bad address never reaches the network: it is reported like a network failure.
            MichatOkHttpUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // No Call exists yet, so onError receives null for it.
                    callback.onError(null, e, id);
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MichatOkHttpUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final String body;
                try {
                    // A non-2xx status becomes an IOException carrying the code and takes the same
                    // failure path, so a caller sees a 500, for example, only through onError.
                    if (!response.isSuccessful()) {
                        onFailure(call, new IOException("request failed, response code is: " + response.code()));
                        return;
                    }
                    // The whole body is read here, on OkHttp's background thread; a missing body
                    // counts as the empty string.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    // Runs on every path, including the early returns, so the response is closed
                    // each time.
                    response.close();
                }
                MichatOkHttpUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body, id);
                    }
                });
            }
        });
    }
}
