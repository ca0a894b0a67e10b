/*
 * Callback for a tap on an item, reporting the view, the item's data and its position.
 */
package app.callback;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(View view, T bean, int position);

}
