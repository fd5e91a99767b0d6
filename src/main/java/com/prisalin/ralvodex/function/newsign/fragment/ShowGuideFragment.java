package com.prisalin.ralvodex.function.newsign.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.db.SPController.PreferenceKeys;

/**
 * 功能描述：签收列表使用指引，点“我知道了”后不再弹出
 */
public class ShowGuideFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle("派件指引")
                .setMessage("左右滑动或点击顶部标签，可在智橙网、待派件、已签收、异常签收、第三方、退改件列表之间切换；标签后的数字为对应件量。")
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPController.getInstance().setBooleanValue(PreferenceKeys.IS_SIGN_GUIDE, false);
                    }
                })
                .create();
    }
}
