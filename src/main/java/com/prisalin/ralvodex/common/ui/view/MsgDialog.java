package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.view.View;

/**
 * 与 TipDialog 相同的提示对话框：创建时即显示标题与内容，点“确定”关闭
 */
public class MsgDialog extends MaterialDialog {

    public MsgDialog(Context context, String title, String message) {
        super(context);
        setTitle(title);
        setMessage(message);
        setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        show();
    }
}
