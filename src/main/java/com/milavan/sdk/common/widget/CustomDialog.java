/*
 * Builds centered dialogs from an inflated layout. Callers chain Builder setters to store a title,
 * a message or custom content view, button labels with click listeners, and window flags. create
 * then inflates the layout, hides the parts whose values were not set, wires each button to call
 * its listener and dismiss the dialog, and sizes the window against the display. The Builder keeps
 * the last dialog it created so its own dismiss can close it, so create must run before dismiss.
 */
package com.milavan.sdk.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.sdk.user.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * A plain Dialog subclass; all layout and behavior are applied by Builder.create.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Holds the settings until create reads them; one builder can create several dialogs, each
     * reflecting the settings current at that call.
     */
    public static class Builder {
        private Context context;
        private String title;
        /**
         * Zero means no icon: create only sets and shows the title icon for a nonzero resource id.
         */
        private int titleIcon = 0;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        /**
         * When true, the window height becomes 60 percent of the display height instead of
         * wrapping its content.
         */
        private boolean isStaticHeight = false;
        private boolean isNoTitlebar = false;
        /**
         * Both cancel flags default to true and are copied onto the dialog at the end of create.
         */
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        /**
         * Last dialog returned by create; the builder's dismiss acts on it, and it is null until
         * create has run.
         */
        private CustomDialog dialogmiss;

        /**
         * When true, create sets the window type to TYPE_SYSTEM_ALERT, which the platform only
         * allows with the system alert window permission.
         */
        private boolean global = false;

        /**
         * Creates a builder for a custom dialog.
         *
         * @param context the parent context
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置Dialog 提示内容（文字）
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置Dialog 提示内容（文字）
         */
        public Builder setMessage(int messageId) {
            // The resource text is cast to String, and create renders the message through
            // Html.fromHtml, so simple HTML tags in it are interpreted.
            this.message = (String) context.getText(messageId);
            return this;
        }


        /**
         * Set the Dialog title from resource
         *
         * @return this Builder object to allow for chaining of calls to set
         * methods
         */
        public Builder setTitle(int titleId) {
            this.title = (String) context.getText(titleId);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @return this Builder object to allow for chaining of calls to set
         * methods
         */
        public Builder setTitle(String title) {
            // Like the message, the title is rendered as HTML; an empty or null title hides the
            // title view while the title bar itself stays visible.
            this.title = title;
            return this;
        }


        /**
         * Used only when no message is set, because create gives the text message precedence over
         * a custom view.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }


        /**
         * 设置确认按钮及其点击事件
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            // A non-null label makes create show this button; leaving it null hides the button.
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }


        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }


        /**
         * 设置取消按钮及其点击事件
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }


        /**
         * The listener may be null; the button then only dismisses the dialog.
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setTitleIcon(int icon) {
            this.titleIcon = icon;
            return this;
        }

        public Builder setGlobal(boolean global) {
            this.global = global;
            return this;
        }

        /**
         * 创建Dialog对象。
         *
         * @return dialog
         */
        public CustomDialog create() {
            //设置内容，决定用哪个layout
            return create(R.layout.cn_custom_dialog);
        }

        /**
         * 创建Dialog对象。
         */
        public CustomDialog create(int layout) {
            // Each call makes a new dialog with the CNCustomdialog style and the given layout,
            // which must contain the ids used below: title bar, title, both buttons, button row,
            // message, content and title icon. The context must be an Activity, because the
            // display size is read from its window manager.
            final CustomDialog dialog;
            //加载布局文件
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new CustomDialog(context, R.style.CNCustomdialog);

            View layout2 = inflater.inflate(layout, null);
            // The layout is added here and set again as content at the end, together with the
            // window parameters computed below.
            dialog.addContentView(layout2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (isNoTitlebar) {
                layout2.findViewById(R.id.custom_dialog_titlebar).setVisibility(View.GONE);
            } else {
                layout2.findViewById(R.id.custom_dialog_titlebar).setVisibility(View.VISIBLE);
                // show the title text only if a title was set
                if (TextUtils.isEmpty(title)) {
                    layout2.findViewById(R.id.title).setVisibility(View.GONE);
                } else {
                    layout2.findViewById(R.id.title).setVisibility(View.VISIBLE);
                    ((TextView) layout2.findViewById(R.id.title)).setText(Html.fromHtml(title));
                }
            }




            // Labels longer than five characters drop to 14sp: a six-character label is shrunk
            // while a four-character one keeps the layout's size.
            if (positiveButtonText != null) {
                ((Button) layout2.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                if (positiveButtonText.length() > 5) {
                    ((Button) layout2.findViewById(R.id.positiveButton)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                layout2.findViewById(R.id.positiveButton)
                        .setOnClickListener(new View.OnClickListener() {
                            // The trace engine enter and exit calls bracket the handler; the
                            // listener receives this dialog and BUTTON_POSITIVE, and the dialog is
                            // dismissed afterwards whether or not a listener was given.
                            public void onClick(View view) {
                                NBSEventTraceEngine.onClickEventEnter(view, this);
                                if (positiveButtonClickListener != null) {
                                    positiveButtonClickListener.onClick(
                                            dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                                dialog.dismiss();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
            } else {
                layout2.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            if (negativeButtonText != null) {
                ((Button) layout2.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);
                if (negativeButtonText.length() > 5) {
                    ((Button) layout2.findViewById(R.id.negativeButton)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                layout2.findViewById(R.id.negativeButton)
                        .setOnClickListener(new View.OnClickListener() {
                            // Same flow as the positive button, with BUTTON_NEGATIVE passed to the
                            // listener.
                            public void onClick(View view) {
                                NBSEventTraceEngine.onClickEventEnter(view, this);
                                if (negativeButtonClickListener != null) {
                                    negativeButtonClickListener.onClick(
                                            dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                                dialog.dismiss();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
            } else {
                layout2.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
            }
            //如果两个按钮都是空的，则不显示按钮布局
            if(positiveButtonText == null && negativeButtonText == null) {
                // With no button labels at all, the whole button row is hidden rather than left as
                // an empty bar.
                layout2.findViewById(R.id.dialog_layout_button).setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout2.findViewById(R.id.message)).setText(Html.fromHtml(message));
            } else if (contentView != null) {
                ((LinearLayout) layout2.findViewById(R.id.content)).removeAllViews();
                // A view can have only one parent, so the content view is detached from any
                // previous parent first; this lets one builder reuse the same view across several
                // create calls.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                ((LinearLayout) layout2.findViewById(R.id.content)).addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The icon view is only made visible here; with icon zero it keeps whatever visibility
            // the layout gives it.
            if (titleIcon != 0) {
                ((ImageView) layout2.findViewById(R.id.title_icon)).setImageResource(titleIcon);
                ((ImageView) layout2.findViewById(R.id.title_icon)).setVisibility(View.VISIBLE);
            }
            Window dialogWindow = dialog.getWindow();
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            if (global) {
                lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // Worked sizes: on a 1080 by 1920 pixel display the width is 972 and a sticky height
            // is 1152; the int cast truncates fractions.
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
            if (isStaticHeight) {
                lp.height = (int) (d.getHeight() * 0.6);
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            lp.width = (int) (d.getWidth() * 0.9);


            // lp is the window's own attribute object, so the size and type written into it above
            // belong to this dialog's window; it is also passed as the content's layout
            // parameters.
            dialog.setContentView(layout2, lp);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            // Remembered so that Builder.dismiss closes the most recently created dialog.
            dialogmiss = dialog;
            return dialog;
        }

        /**
         * Requires a prior create call, and closes only the dialog from the latest one.
         */
        public void dismiss() {
            dialogmiss.dismiss();

        }

        /**
         * 设置固定高度dialog
         */
        public Builder setHeigthSticky(boolean isStaticHeight) {
            // Read by create: true gives a fixed height of 60 percent of the display, false wraps
            // the content.
            this.isStaticHeight = isStaticHeight;
            return this;
        }

        /**
         * 设置Dialog有无标题栏
         */
        public Builder setNoTitlebar(boolean isNoTitlebar) {
            // True hides the entire title bar, so any title set is not shown.
            this.isNoTitlebar = isNoTitlebar;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOursite) {
            this.canceledOnTouchOutside = isCanceledOnTouchOursite;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }

}
