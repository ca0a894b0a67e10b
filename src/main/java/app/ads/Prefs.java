/*
 * Holds one process-wide SharedPreferences file and its editor; init must run before either field
 * is used, since both stay null until then.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {


    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public static volatile Prefs instance;

    /**
     * Locks on every call, so concurrent first calls still create only one instance.
     */
    public static Prefs getInstance() {
        synchronized (Prefs.class) {
            if (instance == null) {
                instance = new Prefs();
            }
        }
        return instance;
    }

    public void init(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
        editor = prefs.edit();
    }

}
