/*
 * Shows one opened thank-you red packet. onCreate reads the RedPacketViewModel passed under the
 * "red_packet" extra and hosts an OpenedRedPacketFragment built from it. As the click listener,
 * onClick opens the "im_red_packet_records" route, passing the sender's avatar and nickname,
 * between NBS click-trace enter and exit calls.
 */
package com.milavan.sdk.im.redpacket;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.user.R;
import com.milavan.wireless.im.ui.packet.OpenedRedPacketFragment;
import com.milavan.wireless.im.ui.packet.model.RedPacketViewModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RedPacketDetailActivity extends ToolbarActivity implements View.OnClickListener {

    private static final String TAG = "PICKUP_RED_PACKET";
    private RedPacketViewModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getToolbar() != null) {
            getToolbar().setVisibility(View.VISIBLE);
            getToolbar().setNavigationIcon(R.drawable.im_red_packet_arrow);
        }

        // getExtras() must return non-null here or this throws. The model itself can still be null
        // when the extra is absent, and onClick guards against that.
        model = (RedPacketViewModel) getIntent().getExtras().getSerializable("red_packet");

        getSupportFragmentManager().beginTransaction().replace(R.id.contentId,
                OpenedRedPacketFragment.newInstance(model), TAG).commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle("感谢红包");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.im_detail_red_packet;
    }

    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null model or empty field falls back to "", so both extras are always strings. For
        // example, a model without an avatar URL sends avatar "".
        String avatar = model == null || TextUtils.isEmpty(model.getAvatarUrl()) ? "" : model.getAvatarUrl();
        String nickName = model == null || TextUtils.isEmpty(model.getRedPacketSenderName()) ? "" : model.getRedPacketSenderName();

        Phoenix.navigation(this, "im_red_packet_records")
                .thenExtra()
                .putString("avatar", avatar)
                .putString("nick", nickName)
                .start();

        NBSEventTraceEngine.onClickEventExit();
    }
}
