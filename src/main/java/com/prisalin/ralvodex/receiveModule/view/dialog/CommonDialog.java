/*
 * Shows a dialog whose title text depends on a type string. newInstance stores the type in the
 * arguments Bundle, and onCreate reads it back into a field. convertView then picks the title from
 * the type and the optional content. Because of this, setContent must be called before convertView
 * to have any effect.
 */
package com.prisalin.ralvodex.receiveModule.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.prisalin.ralvodex.R;

/**
 * 展示动画
 */
public class CommonDialog extends BaseDialog {
    public static final String LOADING = "loading";//数据加载
    public static final String BLUE_LOADING = "blueLoading";//蓝牙加载
    public static final String OTHER = "other";//自定义文本
    private String type;

    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Creates the dialog with the type in its arguments and a margin of 50. Pass one of the three
     * constants above.
     */
    public static CommonDialog newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        CommonDialog dialog = new CommonDialog();
        dialog.setMargin(50);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the type stays null, so convertView matches no branch and the title
        // keeps its layout text.
        if (arguments == null) {
            return;
        }
        type = arguments.getString("type");
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        if (LOADING.equals(type)) {
            // For LOADING, null or empty content falls back to the default loading text.
            if (TextUtils.isEmpty(content)) {
                holder.setText(R.id.title, "数据加载中...");
            } else {
                holder.setText(R.id.title, content);
            }
        } else if (BLUE_LOADING.equals(type)) {
            holder.setText(R.id.title, "正在搜索蓝牙...");
        } else if (OTHER.equals(type)) {
            // For OTHER, the content is set as is, even when it is null.
            holder.setText(R.id.title, content);
        }
    }


}
