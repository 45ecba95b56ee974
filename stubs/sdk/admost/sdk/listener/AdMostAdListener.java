package admost.sdk.listener;

/** Stand-in for the AdMost SDK's full-screen ad listener. */
public interface AdMostAdListener {
    /** ecpm is in US cents per mille. */
    void onReady(String network, int ecpm);

    void onFail(int errorCode);

    void onDismiss(String message);

    void onComplete(String network);

    void onShown(String network);

    void onClicked(String network);

    void onStatusChanged(int statusCode);
}
