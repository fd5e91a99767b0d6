/*
 * Wraps an AlertDialog whose window shows a custom inflated layout instead of the standard alert
 * content. The constructor creates and shows the dialog at once, then stores each child view of
 * that layout in a field. Each public setter makes one section visible and fills it: title,
 * message, buttons, list, image, progress bar or divider lines. Callers therefore build the dialog
 * piece by piece while it is already on screen, and no shown code hides a section again.
 */
package com.example.wyplibrary.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.wyplibrary.R;

public class CustomDialog2 {

    public AlertDialog dialog;
    private Window window;
    private View lineView, topLineView;
    private TextView titleView, messageView;
    private Button positiveButton, negativeButton;
    private ListView listView;
    private ImageView imageView;
    private Context context;
    private LinearLayout buttonLayout;
    private ProgressBar progressBar;

    public CustomDialog2(Context context) {
        this.context = context;
        initDialog(context);
    }

    /**
     * show() runs before setContentView because AlertDialog installs its own content when it is
     * first shown; replacing the window content afterwards keeps the custom layout. Every view
     * lookup goes through the window, so the lookups only find these views after setContentView.
     */
    private void initDialog(Context context){
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        window = dialog.getWindow();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);// 设置窗口背景
        View view = LayoutInflater.from(context).inflate(R.layout.bg_alert_dialog, null);
        window.setContentView(view);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        titleView = (TextView) window.findViewById(R.id.tv_title);
        messageView = (TextView) window.findViewById(R.id.tv_message);
        negativeButton = (Button) window.findViewById(R.id.btn_cancel);
        positiveButton = (Button) window.findViewById(R.id.btn_true);
        listView = (ListView) window.findViewById(R.id.lv);
        imageView = (ImageView) window.findViewById(R.id.iv);
        progressBar = (ProgressBar)window.findViewById(R.id.progress_Bar);
        buttonLayout = (LinearLayout)window.findViewById(R.id.ll_btn);
        lineView = window.findViewById(R.id.line);
        topLineView = window.findViewById(R.id.line_top);
    }

    /**
     * 设置 Dialog 的宽度
     *
     * @param widthSize 百分比,屏幕宽 * 百分比 = Dialog宽度
     * @return CustomDialog2
     */
    public CustomDialog2 setAttributes(double widthSize) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // widthSize is a fraction of the screen width in pixels, truncated toward zero by the
        // cast. For example, 0.8 on a 1080-pixel-wide screen gives 864. The method returns this so
        // the call can be chained right after the constructor.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthSize);
        window.setAttributes(lp);
        return this;
    }

    public void setTitle(CharSequence text) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(text);
    }

    /**
     * The value goes straight to ProgressBar, which clamps it to the bar's own range.
     */
    public void setProgress_Bar(int progress){
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    public void setTitle(int resId) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(resId);
    }

    public void setMessage(CharSequence text) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(text);
    }

    public void setMessage(int resId) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(resId);
    }

    /**
     * Any earlier listener is replaced, and a click does not dismiss the dialog, so the listener
     * must call dismiss() itself if the dialog should close. Showing either button also reveals
     * the shared button row.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        buttonLayout.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        buttonLayout.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setListView(ListAdapter adapter) {
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
    }

    public void setImageView(Bitmap bm) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bm);
    }

    public void setImageView(int resId){
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(resId);
    }

    /**
     * Unlike the other two overloads, this one sets the drawable as the view background rather
     * than as its image content.
     */
    public void setImageView(Drawable drawable) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setBackground(drawable);
    }

    /**
     * Both divider lines are revealed together; no method shows only one of them.
     */
    public void setLine(){
        lineView.setVisibility(View.VISIBLE);
        topLineView.setVisibility(View.VISIBLE);
    }

}
