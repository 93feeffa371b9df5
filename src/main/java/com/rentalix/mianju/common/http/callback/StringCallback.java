package com.rentalix.mianju.common.http.callback;

import okhttp3.Call;

/**
 * Answer of one request, delivered on the main thread: the body as text, or the failure.
 * id is the id of the request that was built (0 unless the builder set one).
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, long id);

    /**
     * response is the body text, or "" when the reply has no body.
     */
    public abstract void onResponse(String response, long id);
}
