/*
 * Builds a bottom-anchored action sheet: a dialog with a list of titled buttons and a separate
 * cancel button. Items become CNWXButtonConfig entries held in mItems, which both the list adapter
 * and the click handlers read. One constructor takes plain titles and a caller's click listener.
 * The other takes configs and reports the picked item's id to a hybrid callback as a JSON result.
 * setCancelButton can make the cancel button report its own id the same way, and show does nothing
 * when there are no items.
 */
package com.milavan.one.hybrid.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.one.hybrid.common.base.BaseHybridModel;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.base.IHybridCallback;
import com.milavan.weex.sdk.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class CNActionSheetDialog {

    public static final String CANCEL = "cancel";
    private Dialog mActionSheet;
    private Button mCancelButton;
    private List<CNWXButtonConfig> mItems;
    private Context mContext;


    /**
     * Ids follow array positions, so titles {"Copy","Share"} become ids 0 and 1; the listener
     * receives the raw list position.
     */
    public CNActionSheetDialog(Context context, String[] items, AdapterView.OnItemClickListener itemClickListener) {
        mItems = new ArrayList<>();
        for(int i = 0; i < items.length; ++i) {
            mItems.add(new CNWXButtonConfig(i, items[i]));
        }
        initActionSheet(context, mItems, itemClickListener);
    }

    /**
     * mItems is assigned inside initActionSheet before any click can happen, so the listener's
     * mItems.get(position) reads the list passed here.
     */
    public CNActionSheetDialog(Context context, List<CNWXButtonConfig> items, IHybridCallback callback) {
        initActionSheet(context, items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Closes the sheet before answering; a null entry at that position closes it
                // without calling back.
                dismiss();
                JSONObject result = new JSONObject();
                CNWXButtonConfig item = mItems.get(position);
                if (item == null) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                // The result looks like {"id": 3} for an item whose config id is 3, wrapped in a
                // successful HybridResponse.
                result.put("id", item.id);
                HybridResponse response = new HybridResponse(true);
                response.data = result;
                callback.onResult(response);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Must run before show or dismiss, since mActionSheet is created here; both constructors call
     * it.
     */
    public void initActionSheet(Context context, List<CNWXButtonConfig> items, AdapterView.OnItemClickListener itemClickListener) {
        mContext = context;
        mItems = items;
        // A translucent, title-less theme, so only the inflated layout shows against the dimmed
        // screen.
        mActionSheet = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);

        View view = LayoutInflater.from(mContext).inflate(R.layout.cnwx_action_sheet, null);
        mCancelButton = (Button) view.findViewById(R.id.cn_wx_btn_cancel);

        // By default the cancel button only closes the sheet and reports nothing; setCancelButton
        // replaces this listener.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mActionSheet.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.cn_wx_list);
        listView.setAdapter(new ActionSheetItemAdapter());
        listView.setOnItemClickListener(itemClickListener);

        // Full width, content height, pinned to the bottom with a slide animation and a 50% dim
        // behind the window.
        WindowManager.LayoutParams params = mActionSheet.getWindow().getAttributes();
        params.dimAmount = 0.5f;
        params.x = 0;
        params.y = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mActionSheet.getWindow().setWindowAnimations(R.style.cn_wx_anim_translate_bottom);
        mActionSheet.getWindow().setGravity(Gravity.BOTTOM);
        mActionSheet.getWindow().setAttributes(params);
        mActionSheet.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActionSheet.setContentView(view);
        // Back press and touches outside also close the sheet; these fire the listener set by
        // setDissmissListener but neither the item nor the cancel callback.
        mActionSheet.setCancelable(true);
        mActionSheet.setCanceledOnTouchOutside(true);
    }

    public void setDissmissListener(DialogInterface.OnDismissListener listener) {
        if (mActionSheet != null) {
            mActionSheet.setOnDismissListener(listener);
        }
    }

    public void show() {
        // A null or empty list leaves the dialog hidden, so no empty sheet appears.
        if (mItems != null && mItems.size() > 0) {
            mActionSheet.show();
        }
    }

    public void dismiss() {
        if (mActionSheet != null && mActionSheet.isShowing()) {
            mActionSheet.dismiss();
        }
    }

    /**
     * Does nothing when config is null; the callback is invoked on click, so it must be non-null
     * by then.
     */
    public void setCancelButton(final CNWXButtonConfig config , final IHybridCallback callback) {
        if (config != null && mCancelButton != null) {
            mCancelButton.setText(config.title);

            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mActionSheet.dismiss();

                    JSONObject result = new JSONObject();
                    result.put("id", config.id);
                    HybridResponse hybridResponse = new HybridResponse(true);
                    hybridResponse.data = result;

                    callback.onResult(hybridResponse);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    class ActionSheetItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads mItems at call time, so the row count follows whatever list initActionSheet
            // stored.
            return mItems != null ? mItems.size() : 0;
        }

        @Override
        public CNWXButtonConfig getItem(int position) {
            return mItems != null ? mItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is a new centered TextView of fixed height; the text size is set in pixels
            // because getDimension already returns pixels.
            int height = mContext.getResources().getDimensionPixelSize(R.dimen.cn_wx_actionsheet_item_height);

            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.cn_wx_actionsheet_textsize));
            // A null config leaves its row blank but still clickable.
            if (mItems != null && mItems.get(position) != null) {
                textView.setTextColor(mContext.getResources().getColor(R.color.cn_wx_actionsheet_text_normal));
                textView.setText(mItems.get(position).title);
            }
            return textView;
        }
    }

    /**
     * Payload model for a whole sheet: the item buttons plus an optional cancel button config.
     */
    public static class CNWXActionConfig extends BaseHybridModel {
        public List<CNWXButtonConfig> buttons = new ArrayList<>();
        public CNWXButtonConfig cancelButton;
    }

    public static class CNWXButtonConfig extends BaseHybridModel {

        public CNWXButtonConfig() {

        }

        public CNWXButtonConfig(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public String title;

        public int id;
    }

}
