/*
 * Marker type for splash ad requesters; where it is used, it is cast to SplashListener.
 */
package app.callback;

public interface AdCallback {

}
