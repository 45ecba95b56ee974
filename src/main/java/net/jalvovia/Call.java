package net.jalvovia;

import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

/**
 * A call for one Request. Factory creates a Call from a Request.
 */
public interface Call extends Cloneable {
    Request request();

    Response execute() ;

    void enqueue(Callback responseCallback);

    void cancel();

    boolean isCanceled();

    Timeout timeout();

    public interface Factory {
        Call newCall(Request request);
    }
}
