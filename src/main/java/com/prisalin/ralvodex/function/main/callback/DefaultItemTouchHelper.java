/*
 * A subclass of ItemTouchHelper that adds nothing and passes the given callback straight to the
 * base class.
 */
package com.prisalin.ralvodex.function.main.callback;

import androidx.recyclerview.widget.ItemTouchHelper;

public class DefaultItemTouchHelper extends ItemTouchHelper {

    public DefaultItemTouchHelper(Callback callback) {
        super(callback);
    }

}
