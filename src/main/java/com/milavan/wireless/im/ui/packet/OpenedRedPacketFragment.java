package com.milavan.wireless.im.ui.packet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.im.ui.packet.model.RedPacketViewModel;

/**
 * 已领取的红包：发送者头像、名称、留言和金额
 */
public class OpenedRedPacketFragment extends Fragment {

    private static final String ARG_MODEL = "red_packet";

    public static OpenedRedPacketFragment newInstance(RedPacketViewModel model) {
        OpenedRedPacketFragment fragment = new OpenedRedPacketFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RedPacketViewModel model = getArguments() == null ? null
                : (RedPacketViewModel) getArguments().getSerializable(ARG_MODEL);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(24);
        root.setPadding(padding, padding, padding, padding);
        if (model == null) {
            return root;
        }
        ImageView avatar = new ImageView(inflater.getContext());
        root.addView(avatar, new LinearLayout.LayoutParams(dp(64), dp(64)));
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (imageAdapter != null && !TextUtils.isEmpty(model.getAvatarUrl())) {
            imageAdapter.loadImage(avatar, model.getAvatarUrl());
        }
        root.addView(text(root, model.getRedPacketSenderName(), 16));
        root.addView(text(root, model.getMemo(), 14));
        root.addView(text(root, model.getAmount(), 40));
        return root;
    }

    private TextView text(ViewGroup parent, String value, int sp) {
        TextView view = new TextView(parent.getContext());
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setPadding(0, dp(8), 0, 0);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
