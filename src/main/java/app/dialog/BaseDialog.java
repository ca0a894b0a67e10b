/*
 * Base dialog that inflates the layout from getLayoutId during construction and calls initViews
 * after every setContentView, so subclasses set up their views in one place. After each dismiss it
 * reports a mode value to an optional listener, and show resets that value to 0.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

public abstract class BaseDialog extends AppCompatDialog {


    public DismissListener dismissListener;

    public int mode;

    public abstract int getLayoutId();

    public abstract void initViews();

    public BaseDialog(Context context) {
        // getLayoutId and initViews run inside this constructor, before the subclass's own field
        // initializers, so neither may rely on those fields. A layout id of 0 skips inflation.
        super(context, 0);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        initViews();
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
        initViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        initViews();
    }

    /**
     * Width becomes the display width minus margin, e.g. 1080 - 120 = 960 px.
     */
    public void setDialogWidth(int margin) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutParams.width = manager.getDefaultDisplay().getWidth() - margin;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
    }


    @Override
    public void show() {
        // Resetting on every show keeps a mode set during one showing from carrying into the next.
        mode = 0;
        super.show();
    }

    @Override
    public void dismiss() {
        // The listener runs after the dialog has closed and receives whatever mode was set during
        // this showing.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(mode);
        }
    }

    public interface DismissListener {
        void onDismiss(int mode);
    }

}
