/*
 * Builds a custom alert dialog from a fixed layout and offers setters that fill and reveal its
 * title, message, progress bar, buttons, list, image and divider lines. The constructor creates
 * and shows the dialog at once, then installs the layout and looks up every view. Because of that,
 * the setters can be called right after construction and change the dialog while it is on screen.
 * The dialog cannot be cancelled by an outside touch or by the back key, so a button listener or
 * the caller has to call dismiss to close it.
 */
package com.prisalin.clddst.common.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

import com.prisalin.clddst.R;

public class YDPMyDialog {

    public  AlertDialog alertDialog;
    private Window mAlertDialogWindow;
    private Context context;
    private TextView tv_title;
    private TextView tv_message;
    private Button btn_cancel;
    private Button btn_true;
    private ListView mListView;
    private ImageView mImageView;
    private ProgressBar progress_Bar;
    private LinearLayout ll_btn;
    private View line;
    private View line_top;


    public YDPMyDialog(Context context) {
        this.context = context;//要设置更多个性化属性，根据业务需求做就是
        init(context);
    }

    //初始化控件
    private void init(Context context) {
        alertDialog = new AlertDialog.Builder(context).create();
        // show() comes first because AlertDialog installs its own content when shown; setting the
        // window's content view afterwards replaces it.
        alertDialog.show();
        mAlertDialogWindow = alertDialog.getWindow();
        //解决软键盘问题
        alertDialog.getWindow().setSoftInputMode(15);
        mAlertDialogWindow.setBackgroundDrawableResource(R.drawable.dialog_bg);
        // Inflated with a null parent, so the inflater does not apply the layout parameters
        // declared on the layout's root.
        View view=LayoutInflater.from(context).inflate(R.layout.bg_alert_dialog,null);
        mAlertDialogWindow.setContentView(view);
        alertDialog.setCanceledOnTouchOutside(false);//触屏失效
        // Together with the line above, this means neither outside touches nor the back key close
        // the dialog.
        alertDialog.setCancelable(false);
        //解决键盘弹不起来
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        tv_title=(TextView)mAlertDialogWindow.findViewById(R.id.tv_title);
        tv_message=(TextView)mAlertDialogWindow.findViewById(R.id.tv_message);
        btn_cancel=(Button)mAlertDialogWindow.findViewById(R.id.btn_cancel);
        btn_true=(Button)mAlertDialogWindow.findViewById(R.id.btn_true);
        mListView=(ListView)mAlertDialogWindow.findViewById(R.id.lv);
        mImageView=(ImageView)mAlertDialogWindow.findViewById(R.id.iv);
        progress_Bar = (ProgressBar) mAlertDialogWindow.findViewById(R.id.progress_Bar);
        ll_btn=(LinearLayout)mAlertDialogWindow.findViewById(R.id.ll_btn);
        line  =  mAlertDialogWindow.findViewById(R.id.line);
        line_top  =  mAlertDialogWindow.findViewById(R.id.line_top);
        btn_true.setSelected(true);
    }

    //设置能够更改对话框大小
    public YDPMyDialog setAttributes(double num){
        WindowManager.LayoutParams params=mAlertDialogWindow.getAttributes();
        //设置对话框宽度的代码，这里为屏幕宽度乘以num
        //double为对话框占屏幕的比例
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The cast truncates: 1080 px at 0.85 gives 918, and 720 px at 0.333 gives 239 (239.76 cut
        // down). The method returns this so the call can be chained.
        params.width = (int) (width * num);
        mAlertDialogWindow.setAttributes(params);
        return this;
    }

    //设置标题内容
    public void setTitle(CharSequence title){
        // Each setter makes its view visible before filling it, so parts that are never set keep
        // whatever visibility the layout gives them.
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
    }

    //设置progressBar的进度
    public void setProgress_Bar(int progress){
        progress_Bar.setVisibility(View.VISIBLE);
        progress_Bar.setProgress(progress);
    }

    //设置标题内容
    public void setTitle(int title) {
        tv_title.setVisibility(View.VISIBLE);
        // The int overload treats the value as a string resource id, not as text to show.
        tv_title.setText(title);
    }

    //设置中部提示信息
    public void setMessage(CharSequence message) {
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setText(message);
    }

    public void setMessage(int message) {
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setText(message);
    }

    public void setPositiveButton(String name, final View.OnClickListener onClickListener) {
        ll_btn.setVisibility(View.VISIBLE);
        // Reveals the button row as well as the button, so setting either button alone is enough
        // to show the row.
        btn_true.setVisibility(View.VISIBLE);
        btn_true.setText(name);
        btn_true.setOnClickListener(onClickListener);
    }

    public void setNegativeButton(String name, final View.OnClickListener onClickListener) {
        ll_btn.setVisibility(View.VISIBLE);
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText(name);
        btn_cancel.setOnClickListener(onClickListener);
    }

    //窗口销毁
    public void dismiss() {
        alertDialog.dismiss();
    }



    //设置列表
    public void setListView(ListAdapter adapter) {

        mListView.setVisibility(View.VISIBLE);
        mListView.setAdapter(adapter);
    }

    public void setImageView(Bitmap mbitmap){
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageBitmap(mbitmap);
    }

    public void setImageView(int resId){
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageResource(resId);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setImageView(Drawable drawable){
        mImageView.setVisibility(View.VISIBLE);
        // Unlike the other overloads, this sets the background rather than the image content, so a
        // bitmap or resource set earlier stays drawn above it. View.setBackground needs API 16,
        // and the annotation only covers that for lint.
        mImageView.setBackground(drawable);
    }

    public void setLine(){
        // Only shows the divider; this class has no method that hides it again.
        line.setVisibility(View.VISIBLE);
    }

    public void setTopLine(){
        line_top.setVisibility(View.VISIBLE);
    }



}
