/*
 * Renders a template message as an optional author nick, title, image and description. When the
 * template has a router URL, a tap opens it in HybridActivity. Each direction picks its own name
 * view, sets the template background and inflates the shared layout through initViews, which must
 * happen before bindModel. The image loads through an IImageAdapter looked up once in the
 * constructor. Every bind resets listeners, clickability and visibility so recycled holders show
 * no stale content.
 */
package com.milavan.wireless.im.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.TemplateMessageContent;
import com.milavan.wireless.im.ui.MessageReSendProxy;
import com.milavan.wireless.im.ui.R;
import com.milavan.login.ui.HybridActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class TitleImageDescTplViewHolder extends UserViewHolder {

    private TextView mTitleView;
    private ImageView mImageView;
    private TextView mDescView;
    private TextView userNameView;
    private View root;

    private IImageAdapter mImageAdapter;

    public TitleImageDescTplViewHolder(View messageView, ViewDirection direction, MessageReSendProxy messageReSendProxy) {
        super(messageView, direction, messageReSendProxy);
        // The adapter is fetched once from the AdapterManager registry and reused by setImage.
        // setImage calls it directly, so an IImageAdapter must already be registered.
        mImageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);

    }

    @Override
    protected void inflateLeftView(View messageView, ViewStub msgContentStub) {
        userNameView = messageView.findViewById(R.id.left_user_name);
        View contentLayout = messageView.findViewById(R.id.left_content_layout);
        contentLayout.setBackgroundResource(R.drawable.im_tpl_bg);
        initViews(msgContentStub);
    }

    @Override
    protected void inflateRightView(View messageView, ViewStub msgContentStub) {
        userNameView = messageView.findViewById(R.id.right_user_name);
        View contentLayout = messageView.findViewById(R.id.right_content_layout);
        contentLayout.setBackgroundResource(R.drawable.im_tpl_bg);
        initViews(msgContentStub);
    }

    private void initViews(ViewStub msgContentStub) {
        msgContentStub.setLayoutResource(R.layout.im_msg_tpl_title_image_desc);
        root = msgContentStub.inflate();
        mTitleView = root.findViewById(R.id.msg_type_template_title);
        mImageView = root.findViewById(R.id.msg_type_template_image);
        mDescView = root.findViewById(R.id.msg_type_template_desc);
    }

    @Override
    protected void bindModel(Message message) {
        final TemplateMessageContent templateMessage = message.getMessageContent(TemplateMessageContent.class);
        // Only a non-empty router attaches the tap listener. The image gets no listener of its
        // own, so a tap on it falls through to the enclosing clickable root.
        if (!TextUtils.isEmpty(templateMessage.getRouter())) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // The whole content is passed so routerUrl can also use its title for the
                    // opened page.
                    routerUrl(root.getContext(), templateMessage);
                    NBSEventTraceEngine.onClickEventExit();
                }
            };

            root.setOnClickListener(clickListener);
            mTitleView.setOnClickListener(clickListener);
            mDescView.setOnClickListener(clickListener);
        } else {
            root.setOnClickListener(null);
            mTitleView.setOnClickListener(null);
            mDescView.setOnClickListener(null);
            // setOnClickListener(null) leaves the views clickable, which would swallow the long press.
            root.setClickable(false);
            mTitleView.setClickable(false);
            mDescView.setClickable(false);
        }

        // A missing author or an empty nick hides the name line.
        if (message.getAuthor() != null && !TextUtils.isEmpty(message.getAuthor().getUserNick())) {
            userNameView.setText(message.getAuthor().getUserNick());
            userNameView.setVisibility(View.VISIBLE);
        } else {
            userNameView.setVisibility(View.GONE);
        }

        setTitle(templateMessage);
        setImage(templateMessage);
        setDesc(templateMessage);
    }

    /**
     * Title and description collapse with GONE when empty, so a card holding only an image shows
     * just the picture.
     */
    private void setTitle(TemplateMessageContent templateMessage) {
        if (!TextUtils.isEmpty(templateMessage.getTitle())) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(templateMessage.getTitle());
        } else {
            mTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty image URL hides the ImageView, which also stops a recycled holder from showing the
     * previous message's picture. With a URL, loading is handed to the adapter.
     */
    private void setImage(TemplateMessageContent templateMessage) {
        if (!TextUtils.isEmpty(templateMessage.getImageUrl())) {
            mImageView.setVisibility(View.VISIBLE);
            mImageAdapter.loadImage(mImageView, templateMessage.getImageUrl());
        } else {
            mImageView.setVisibility(View.GONE);
        }
    }

    private void setDesc(TemplateMessageContent templateMessage) {
        if (!TextUtils.isEmpty(templateMessage.getDescription())) {
            mDescView.setVisibility(View.VISIBLE);
            mDescView.setText(templateMessage.getDescription());
        } else {
            mDescView.setVisibility(View.GONE);
        }
    }

    /**
     * The page title falls back to a fixed string when the template has no title. For example, a
     * title "Report" opens a page titled Report, while an empty title opens it with the default.
     * NEW_TASK allows starting the activity from a non-Activity context.
     */
    private void routerUrl(Context context, TemplateMessageContent message) {
        Intent intent = new Intent(context, HybridActivity.class);
        intent.putExtra("webview_url", message.getRouter());
        intent.putExtra("hybrid_title", TextUtils.isEmpty(message.getTitle()) ? "工作通知" : message.getTitle());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
