package com.rentalix.mianju.common.callback;

/**
 * Result of a backend call: the parsed answer, or an error code with its message.
 */
public interface ReqCallback<T> {
    void onSuccess(T data);

    /**
     * error is a numeric code and message its text; data is not delivered.
     */
    void onFail(int error, String message);
}
