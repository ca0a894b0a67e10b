/*
 * Marker type for views that receive identity check results; it declares no methods.
 */
package app.auth;

public interface AuthView<T> {

}
