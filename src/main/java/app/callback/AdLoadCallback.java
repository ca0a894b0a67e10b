package app.callback;

/**
 * Told when an ad load gives up: an SDK error, or no ad to show.
 */
public interface AdLoadCallback {

    void onError(int code, String msg);

}
