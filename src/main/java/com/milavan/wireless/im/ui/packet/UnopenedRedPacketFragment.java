package com.milavan.wireless.im.ui.packet;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.im.ui.packet.model.RedPacketViewModel;

/**
 * 未领取的红包：居中的红包卡片（发送者、留言、“开”按钮），点卡片外关闭页面。
 * 点“开”交给宿主 Activity（OnOpenListener）
 */
public class UnopenedRedPacketFragment extends Fragment {

    public interface OnOpenListener {
        void onOpen(RedPacketViewModel model);
    }

    private static final String ARG_MODEL = "red_packet";

    View markContent;

    public static UnopenedRedPacketFragment newInstance(RedPacketViewModel model) {
        UnopenedRedPacketFragment fragment = new UnopenedRedPacketFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final RedPacketViewModel model = getArguments() == null ? null
                : (RedPacketViewModel) getArguments().getSerializable(ARG_MODEL);
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(0x99000000);
        LinearLayout card = new LinearLayout(inflater.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackgroundColor(0xFFD84E43);
        int padding = dp(24);
        card.setPadding(padding, padding, padding, padding);
        card.addView(text(card, model == null ? "" : model.getRedPacketSenderName(), 16));
        card.addView(text(card, model == null ? "" : model.getMemo(), 20));
        TextView open = text(card, "開", 32);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnOpenListener && model != null) {
                    ((OnOpenListener) getActivity()).onOpen(model);
                }
            }
        });
        card.addView(open);
        root.addView(card, new FrameLayout.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        markContent = card;
        root.setOnTouchListener(new UnopenedRedPacketFragmentTouchListener(this));
        return root;
    }

    private TextView text(ViewGroup parent, String value, int sp) {
        TextView view = new TextView(parent.getContext());
        view.setText(value);
        view.setTextColor(Color.rgb(0xFF, 0xE2, 0xB1));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setPadding(0, dp(8), 0, 0);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
