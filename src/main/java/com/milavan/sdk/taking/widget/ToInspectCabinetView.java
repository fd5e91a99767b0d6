/*
 * Inflates a fixed layout with reject and confirm buttons and a reopen-cabinet text, and lets the
 * caller attach click listeners to each. The layout is added in the constructor and the three
 * views are found in onFinishInflate, so the setters work only on an instance inflated from XML.
 */
package com.milavan.sdk.taking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.sdk.taking.R;

public class ToInspectCabinetView extends LinearLayout {

    private Button injectButton;
    private Button confirmButton;
    private TextView reOpenCabinet;

    public ToInspectCabinetView(Context context) {
        this(context, null);
    }

    public ToInspectCabinetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the child layout is inflated and attached to this
     * view on every construction path.
     */
    public ToInspectCabinetView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cn_inspect_cabinat_view, this, true);
    }

    /**
     * Children inflated in the constructor already exist here; if onFinishInflate never runs the
     * fields stay null and the setters below fail.
     */
    @Override
    protected void onFinishInflate() {
        injectButton = (Button) findViewById(R.id.inject_button);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        reOpenCabinet = (TextView) findViewById(R.id.tv_reopen_cabinet);
    }

    /**
     * Wires the listener to the button found by id inject_button.
     */
    public void onReject(View.OnClickListener clickListener) {
        injectButton.setOnClickListener(clickListener);
    }

    public void onConfirm(View.OnClickListener clickListener) {
        confirmButton.setOnClickListener(clickListener);
    }

    public void onReOpenCabinet(View.OnClickListener clickListener) {
        reOpenCabinet.setOnClickListener(clickListener);
    }
}
