/*
 * Base activity whose two getters return the activity itself, so subclasses can pass it wherever
 * an Activity or Context is needed.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {


    public Activity getActivity() {
        return this;
    }

    public Context getContext(){
        return this;
    }

}
