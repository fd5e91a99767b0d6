/*
 * An edit text that reports each text context menu action id to one registered listener, then runs
 * the normal handling.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class MenuEditText : AppCompatEditText {

    /**
     * Only one listener is held, and a new registration replaces the old one.
     */
    private var onMenuItemListener: OnEditTextMenuItem? = null

    /**
     * 菜单项单击事件
     */
    interface OnEditTextMenuItem {
        /**
         *
         * @param id 每个item的id
         */
        fun onTextMenuItemListener(id: Int)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun addTextMenuItemListener(menuListener: OnEditTextMenuItem) {
        this.onMenuItemListener = menuListener
    }


    override fun onTextContextMenuItem(id: Int): Boolean {
        if (onMenuItemListener != null) {
            onMenuItemListener!!.onTextMenuItemListener(id)
        }
        // The default action still runs, so the listener observes cut, copy or paste but cannot
        // cancel it.
        return super.onTextContextMenuItem(id)
    }
}
