/*
 * Four-option scan mode bar built into a RadioGroup, with positions 0 to 3 for rb_signle,
 * rb_batch, rb_input and rb_voice_input. It has two rows: normal radio buttons and a transparent
 * row of text views, and changeWhite shows one row and hides the other. Checking a radio button
 * stores its position in selectedPos. resetCheckPos then forces only that button checked, records
 * lastSelect and reports the position to both optional listeners. Tapping a text view in the
 * transparent row checks the matching radio button, so both rows share one selection path.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;

public class ScanFuncToolBar extends RadioGroup implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private RadioButton rb_signle;
    private RadioButton rb_batch;

    private RadioButton rb_input;
    private RadioButton rb_voice_input;
    private LinearLayout ll_normal;

    private LinearLayout ll_transparent;

    private TextView rb_signle_white;
    private TextView rb_batch_white;

    private TextView rb_input_white;
    private TextView rb_voice_input_white;


    /**
     * Current position, 0 to 3. setSelectedPos only stores it; the buttons and listeners are
     * updated the next time resetCheckPos runs.
     */
    private int selectedPos = 0;
    /**
     * Position last applied by resetCheckPos; onClick uses it to ignore taps on the option already
     * selected.
     */
    private int lastSelect = 0;

    private Context context;
    ScanToolsBarSelectListener scanFragmentListener;
    ScanToolsBarForFragmentListener scanToolsBarForFragmentListener;

    private View view;

    public ScanFuncToolBar(Context context) {
        super(context);
        init(context);
    }

    public ScanFuncToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Passing this as root attaches the layout under the group, so the lookups below search
        // this view's own children.
        view = inflate(context, R.layout.radiugroup_scan_func_bar, this);
        ll_normal = view.findViewById(R.id.ll_normal);
        rb_signle = view.findViewById(R.id.rb_signle);
        rb_batch = view.findViewById(R.id.rb_batch);
        rb_input = view.findViewById(R.id.rb_input);
        rb_voice_input = view.findViewById(R.id.rb_voice_input);
        ll_transparent = view.findViewById(R.id.ll_transparent);
        rb_signle_white = view.findViewById(R.id.rb_signle_white);
        rb_batch_white = view.findViewById(R.id.rb_batch_white);
        rb_input_white = view.findViewById(R.id.rb_input_white);
        rb_voice_input_white = view.findViewById(R.id.rb_voice_input_white);
        initCheckListener();
        // Runs before any listener can be registered, so at this point it only sets the buttons'
        // checked states.
        resetCheckPos();

    }


    private void initCheckListener() {
        rb_signle.setOnCheckedChangeListener(this);
        rb_batch.setOnCheckedChangeListener(this);
        rb_input.setOnCheckedChangeListener(this);
        rb_voice_input.setOnCheckedChangeListener(this);
        rb_signle_white.setOnClickListener(this);
        rb_batch_white.setOnClickListener(this);
        rb_input_white.setOnClickListener(this);
        rb_voice_input_white.setOnClickListener(this);
    }

    /**
     * Only swaps which row is visible; selectedPos and the checked states stay as they are.
     */
    public void changeWhite(boolean isWhite) {
        if (isWhite) {
            if (ll_normal.getVisibility() != GONE)
                ll_normal.setVisibility(GONE);

            if (ll_transparent.getVisibility() != VISIBLE)
                ll_transparent.setVisibility(VISIBLE);
        } else {
            if (ll_normal.getVisibility() != VISIBLE)
                ll_normal.setVisibility(VISIBLE);

            if (ll_transparent.getVisibility() != GONE)
                ll_transparent.setVisibility(GONE);
        }
    }

    /**
     * setChecked fires onCheckedChanged only when a state really changes. A re-entrant call into
     * this method finds the states already set, so the nesting ends after one level.
     */
    private void resetCheckPos() {
        switch (selectedPos) {
            case 0:
                rb_signle.setChecked(true);
                rb_batch.setChecked(false);
                rb_input.setChecked(false);
                rb_voice_input.setChecked(false);
                break;
            case 1:
                rb_signle.setChecked(false);
                rb_batch.setChecked(true);
                rb_input.setChecked(false);
                rb_voice_input.setChecked(false);
                break;
            case 2:
                rb_signle.setChecked(false);
                rb_batch.setChecked(false);
                rb_input.setChecked(true);
                rb_voice_input.setChecked(false);
                break;
            case 3:
                rb_signle.setChecked(false);
                rb_batch.setChecked(false);
                rb_input.setChecked(false);
                rb_voice_input.setChecked(true);
                break;
        }
        // lastSelect and selectedPos are equal here, so both listeners receive the same position.
        lastSelect = selectedPos;
        if (scanFragmentListener != null) {
            scanFragmentListener.selectPos(lastSelect);
        }
        if (scanToolsBarForFragmentListener != null) {
            scanToolsBarForFragmentListener.selectPos(selectedPos);
        }
    }

    public void setSelectListener(ScanToolsBarSelectListener scanFragmentListener) {
        this.scanFragmentListener = scanFragmentListener;
    }

    public void setScanFragmentListener(ScanToolsBarForFragmentListener scanFragmentListener) {
        this.scanToolsBarForFragmentListener = scanFragmentListener;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events match a button but skip the isChecked branches; only the newly checked
        // button changes the selection.
        if (buttonView.getId() == R.id.rb_signle) {
            if (isChecked) {
                selectedPos = 0;
                resetCheckPos();
            }
        } else if (buttonView.getId() == R.id.rb_batch) {
            if (isChecked) {
                selectedPos = 1;
                resetCheckPos();
            }
        } else if (buttonView.getId() == R.id.rb_input) {
            if (isChecked) {
                selectedPos = 2;
                resetCheckPos();
            }
        } else if (buttonView.getId() == R.id.rb_voice_input) {
            if (isChecked) {
                selectedPos = 3;
                resetCheckPos();
            }
        }

        // Tracking runs for every checked-state change, including the unchecks caused by
        // resetCheckPos.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

    }

    @Override
    public void onClick(View v) {
        // MethodInfo enter and end calls bracket the whole handler body.
        MethodInfo.onClickEventEnter(v, ScanFuncToolBar.class);
        if (v.getId() == R.id.rb_signle_white) {
            // Skipped when position 0 is already applied. Otherwise checking rb_signle runs
            // onCheckedChanged, which selects position 0 exactly as a direct tap would.
            if (lastSelect != 0) {
                rb_signle.setChecked(true);
            }
        } else if (v.getId() == R.id.rb_batch_white) {
            if (lastSelect != 1) {
                rb_batch.setChecked(true);
            }
        } else if (v.getId() == R.id.rb_input_white) {
            if (lastSelect != 2) {
                rb_input.setChecked(true);
            }
        } else if (v.getId() == R.id.rb_voice_input_white) {
            if (lastSelect != 3) {
                rb_voice_input.setChecked(true);
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
