package com.rentalix.mianju.common.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rentalix.mianju.home.Wait;

/**
 * A ReqCallback that keeps what a service handed it; the get methods wait (idling the main
 * looper, where the answers arrive) until the callback ran.
 */
public class Reply<T> implements ReqCallback<T> {

    /**
     * Set by either callback; ok and failed wait for it.
     */
    private boolean done;
    private T data;
    /**
     * Integer, so null means onFail never ran; an int could not tell that from code 0.
     */
    private Integer code;
    private String message;

    @Override
    public void onSuccess(T t) {
        data = t;
        done = true;
    }

    @Override
    public void onFail(int error, String msg) {
        code = error;
        message = msg;
        done = true;
    }

    private void await() {
        Wait.until(() -> done);
    }

    /** The onSuccess value; fails the test on onFail. */
    public T ok() {
        await();
        assertNull("onFail(" + code + ", " + message + ")", code);
        return data;
    }

    /** The onFail message, after checking its code. */
    public String failed(int expectedCode) {
        await();
        // Boxing the expected code also makes the check fail when onSuccess ran and code is null.
        assertEquals("onFail code (message " + message + ")", Integer.valueOf(expectedCode), code);
        return message;
    }
}
