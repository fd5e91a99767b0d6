/*
 * Displays a message carrying PaTextImageMsgContent as a title and an image, and reports taps to a
 * listener set from outside. Both directions inflate the same layout through initView, which must
 * run before bindModel uses the cached views. The image adapter is looked up once in the
 * constructor.
 */
package com.milavan.wireless.im.ui.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.PaTextImageMsgContent;
import com.milavan.wireless.im.ui.MessageReSendProxy;
import com.milavan.wireless.im.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PaTextImageViewHolder extends UserViewHolder{
    private TextView titleTxt;
    private ImageView imageView;
    private View root;
    private PaTextImageOnClickListener onClickListener;
    private IImageAdapter mImageAdapter;

    public PaTextImageViewHolder(View messageView, UserViewHolder.ViewDirection direction, MessageReSendProxy messageReSendProxy) {
        super(messageView, direction, messageReSendProxy);
        mImageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
    }

    @Override
    protected void inflateLeftView(View messageView, ViewStub msgContentStub) {
        initView(msgContentStub);
    }

    @Override
    protected void inflateRightView(View messageView, ViewStub msgContentStub) {
        initView(msgContentStub);
    }

    /**
     * A ViewStub can be inflated only once, so the layout is set first and the views it yields are
     * kept in fields for every later bind.
     */
    private void initView(ViewStub msgContentStub) {
        msgContentStub.setLayoutResource(R.layout.im_message_pa_text_image);
        root = msgContentStub.inflate();
        titleTxt = root.findViewById(R.id.title);
        imageView = root.findViewById(R.id.message_image_content);
    }

    @Override
    protected void bindModel(final Message message) {
        final PaTextImageMsgContent taskVideoMsgContent = message.getMessageContent(PaTextImageMsgContent.class);
        // With no content of this type the views are left untouched and keep whatever an earlier
        // bind put there.
        if(taskVideoMsgContent != null) {
            titleTxt.setText(taskVideoMsgContent.getTitle());
            mImageAdapter.loadImage(imageView, taskVideoMsgContent.getPicUrl());
            // One listener serves the root, image and title, so a tap on any of them reports the
            // same message. It reads the field at tap time, so a listener set after binding still
            // gets the click. With none set, the tap does nothing beyond the trace calls.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (PaTextImageViewHolder.this.onClickListener != null) {
                        PaTextImageViewHolder.this.onClickListener.onClick(message);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            };
            root.setOnClickListener(onClickListener);
            imageView.setOnClickListener(onClickListener);
            titleTxt.setOnClickListener(onClickListener);
        }
    }

    public void setOnClickListener(PaTextImageOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface PaTextImageOnClickListener {
        void onClick(Message message);
    }
}
