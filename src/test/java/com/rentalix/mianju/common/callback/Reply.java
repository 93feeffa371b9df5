package com.rentalix.mianju.common.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * A ReqCallback that keeps what a service handed it; the get methods wait (idling the main
 * looper, where the answers arrive) until the callback ran.
 */
public class Reply<T> implements ReqCallback<T> {

    private boolean done;
    private T data;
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
        long end = System.currentTimeMillis() + 15000;
        while (!done) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no callback within 15 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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
        assertEquals("onFail code (message " + message + ")", Integer.valueOf(expectedCode), code);
        return message;
    }
}
