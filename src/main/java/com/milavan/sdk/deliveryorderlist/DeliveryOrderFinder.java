/*
 * A search bar view that inflates its own layout into itself and passes three user actions to a
 * Controller. Each edit of the input calls findWith with the current text. Pressing the keyboard's
 * search action calls findWithLocalAndNetwork. Tapping the scanner view calls gotoScan. Until
 * setController is called, every listener sees a null controller and does nothing.
 */
package com.milavan.sdk.deliveryorderlist;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.sdk.delivery.R;
import com.milavan.sdk.common.util.StringUtil;

public class DeliveryOrderFinder extends LinearLayout {

    public interface Controller {
        void gotoScan();

        /** The text typed so far; searched among the loaded orders. */
        void findWith(String keyword);

        /** The text confirmed with the search key; searched among the loaded and server orders. */
        void findWithLocalAndNetwork(String keyword);
    }

    private Controller mController;

    private EditText mInput;
    private View mScanner;
    private View mDivider;

    public DeliveryOrderFinder(Context context) {
        super(context);
        setupUI(context);
    }

    public DeliveryOrderFinder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI(context);
    }

    /**
     * Both constructors call this. Inflating with attachToRoot true makes the layout's views
     * children of this LinearLayout, which is why the findViewById calls below find them.
     */
    private void setupUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cn_delivery_order_finder, this, true);
        mInput = (EditText) findViewById(R.id.finder_input);
        mScanner = findViewById(R.id.finder_scanner);
        mDivider = findViewById(R.id.finder_divider);
        mScanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController != null) {
                    mController.gotoScan();
                }
            }
        });
        // Only onTextChanged does any work, so every keystroke, paste or deletion sends the full
        // current text to findWith. Clearing the text sends an empty string.
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(mController != null) {
                    mController.findWith(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true. Other actions, and the
                // search action while no controller is set, return false so the default editor
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mController != null) {
                    mController.findWithLocalAndNetwork(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    public void hideScanner() {
        mScanner.setVisibility(GONE);
    }

    /** Hides the line between the input and the scanner button. */
    public void hideDivider() {
        // findViewById returns null when the inflated layout has no finder_divider, so this method
        // then does nothing.
        if (mDivider != null) {
            mDivider.setVisibility(GONE);
        }
    }

    public void setController(Controller controller) {
        this.mController = controller;
    }

    public void setText(String text) {
        // setText also fires the TextWatcher above, so a non-null controller gets findWith with
        // the new text.
        mInput.setText(text);
        // This puts the cursor at the end of the new text. The check skips null or empty text,
        // where text.length() could not be read or there is nothing to move past.
        if(!StringUtil.isEmpty(text)) {
            mInput.setSelection(text.length());
        }

    }

    public EditText getEditText() {
        return mInput;
    }
}
