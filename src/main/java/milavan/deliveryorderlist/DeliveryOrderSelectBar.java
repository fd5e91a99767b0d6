/*
 * Bottom bar for bulk selection that shows a select-all toggle, the number of selected items and a
 * send-message button. Taps are passed to a Controller set from outside; the bar makes no changes
 * to the list itself. The owner calls setSelectAll, setSelectPartly, setSelectNone or disable to
 * match the real selection. Each of the first three also resets isSelectAll, so the next toggle
 * tap selects or clears correctly.
 */
package milavan.deliveryorderlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import milavan.cpsdk.R;

public class DeliveryOrderSelectBar extends LinearLayout {
    private Controller mController;

    private ImageView mSelectIcon;
    private TextView mSelectText;
    private TextView mSelectCount;
    private TextView mSendMessage;
    /**
     * Decides what the next toggle tap does: false calls selectAll, true calls cancelSelectAll.
     */
    private boolean isSelectAll;

    public DeliveryOrderSelectBar(Context context) {
        super(context);

        setupUI(context);
        isSelectAll = false;
    }

    public DeliveryOrderSelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupUI(context);
        isSelectAll = false;
    }

    private void setupUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cn_delivery_order_select_bar, this, true);
        mSelectIcon = (ImageView)findViewById(R.id.select_icon);
        mSelectText = (TextView)findViewById(R.id.select_text);
        mSelectCount = (TextView)findViewById(R.id.select_count);
        mSendMessage = (TextView)findViewById(R.id.send_message_button);

        OnClickListener selectAllListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a controller, taps do nothing and isSelectAll stays unchanged.
                if (mController != null) {
                    if (!isSelectAll) {
                        mController.selectAll();
                        isSelectAll = true;
                    } else {
                        mController.cancelSelectAll();
                        isSelectAll = false;
                    }
                }
            }
        };
        // Text and icon share one listener, so tapping either flips the same state.
        mSelectText.setOnClickListener(selectAllListener);
        mSelectIcon.setOnClickListener(selectAllListener);

        mSendMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.sendMessage();
                }
            }
        });
    }

    public void setController(Controller controller) {
        mController = controller;
    }

    public interface Controller {
        public void selectAll();
        public void cancelSelectAll();
        public void sendMessage();
    }

    /**
     * Count text reads "共N件". The send button is enabled, and the next toggle tap clears the
     * selection.
     */
    public void setSelectAll(int count) {
        mSelectIcon.setImageResource(R.drawable.cn_select_all);
        mSelectCount.setText("共" + count + "件");

        mSelectIcon.setEnabled(true);
        mSelectText.setEnabled(true);
        mSendMessage.setEnabled(true);
        isSelectAll = true;
    }

    /**
     * Same count display as full selection, but the next toggle tap selects all again.
     */
    public void setSelectPartly(int count) {
        mSelectIcon.setImageResource(R.drawable.cn_select_none);
        mSelectCount.setText("共" + count + "件");

        mSelectIcon.setEnabled(true);
        mSelectText.setEnabled(true);
        mSendMessage.setEnabled(true);
        isSelectAll = false;
    }

    /**
     * Send is disabled while the toggle stays usable, so the user can still select all.
     */
    public void setSelectNone() {
        mSelectIcon.setImageResource(R.drawable.cn_select_none);
        mSelectCount.setText("");

        mSelectIcon.setEnabled(true);
        mSelectText.setEnabled(true);
        mSendMessage.setEnabled(false);
        isSelectAll = false;
    }

    /**
     * Turns off every control but leaves isSelectAll unchanged, so the next set call decides the
     * toggle's state.
     */
    public void disable() {
        mSelectIcon.setImageResource(R.drawable.cn_select_none);
        mSelectCount.setText("");

        mSelectIcon.setEnabled(false);
        mSelectText.setEnabled(false);
        mSendMessage.setEnabled(false);
    }
}
