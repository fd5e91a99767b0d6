package com.milavan.sdk.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.model.CPInfo;
import com.milavan.sdk.common.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the express companies over a dimmed background, for picking one. The companies are
 * those the account service saved (preference "cpinfo"). Picking one or tapping the background
 * hides the picker.
 */
public class CPPicker extends FrameLayout {

    public interface CPPickerListener {
        /** The list has been laid out. */
        void onDrawFinish();

        void selected(String cpName, String cpCode);
    }

    private final ListView listView;
    private List<CPInfo> cpDataList;
    private CPPickerListener listener;

    public CPPicker(Context context) {
        this(context, null);
    }

    public CPPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels / 2, Gravity.BOTTOM);
        addView(listView, params);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CPInfo info = getCpDataList().get(position);
                setVisibility(GONE);
                if (listener != null) {
                    listener.selected(info.getCpName(), info.getCpCode());
                }
            }
        });
    }

    /**
     * The companies saved by the account service; empty when none were saved yet.
     */
    public List<CPInfo> getCpDataList() {
        if (cpDataList == null) {
            cpDataList = new ArrayList<>();
            String saved = CourierSDK.instance().preferences().getString("cpinfo", null);
            if (!TextUtils.isEmpty(saved)) {
                try {
                    cpDataList.addAll(JSON.parseArray(saved, CPInfo.class));
                } catch (Exception e) {
                    Log.e("CPPicker", e);
                }
            }
        }
        return cpDataList;
    }

    public void setCPPickerListener(CPPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the list with the companies' names (the caller makes the picker visible).
     */
    public void show() {
        List<String> names = new ArrayList<>();
        for (CPInfo info : getCpDataList()) {
            names.add(info.getCpName());
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDrawFinish();
                }
            }
        });
    }
}
