package net.jalvovia;

import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

/**
 * A call for one Request. Factory creates a Call2 from a Request.
 */
public interface Call2 extends Cloneable {
    Request request();

    Response execute() ;

    void enqueue(Callback2 responseCallback);

    void cancel();

    boolean isCanceled();

    Timeout timeout();

    public interface Factory {
        Call2 newCall(Request request);
    }
}
