/*
 * Builds a centered dialog from a layout resource. Builder setters only store the title, the
 * message or custom view, the button texts with their listeners, an optional title icon and some
 * flags, so they may be called in any order. create() reads them all once: it inflates the layout,
 * shows or hides each part based on what was set, and sizes the window from the display.
 * Builder.dismiss() closes the dialog made by the latest create() call, so create() must run
 * first. Each button click runs its listener, if one was set, and then dismisses the dialog.
 */
package com.milavan.ui;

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

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Subclass that adds nothing beyond Dialog; the three constructors pass their arguments straight
 * to the superclass, and all building happens in Builder.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Holds the options that create() reads; a Builder can call create() more than once, and each
     * call makes a new dialog from the current field values.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        /**
         * When true, create() sets the window height to 0.6 of the screen height instead of
         * wrapping its content.
         */
        private boolean isStaticHeight = false;
        private boolean isNoTitlebar = false;
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        /**
         * When true, create() gives the window the system alert type so it can appear above other
         * applications' windows.
         */
        private boolean global = false;
        /**
         * Zero means no icon; create() only touches the icon view when this is non-zero.
         */
        private int titleIcon = 0;
        private View contentView;
        /**
         * Set at the end of each create() call so that Builder.dismiss() can reach the dialog; it
         * stays null until then.
         */
        private CustomDialog dialogmiss;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Resolves the resource now, through the Builder's context, and stores it as text, so a
         * later setMessage(String) simply replaces it.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * A null listener is allowed; the button still shows and still dismisses the dialog,
         * because only a non-null text hides or shows it.
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setTitleIcon(int resId) {
            this.titleIcon = resId;
            return this;
        }

        public Builder setGlobal(boolean isGlobal) {
            this.global = isGlobal;
            return this;
        }

        public CustomDialog create() {
            // Uses the default dialog layout, which must contain every view id that create(int)
            // looks up.
            return create(com.milavan.stylehome.R.layout.cn_custom_dialog);
        }

        /**
         * Any layout passed here needs the same ids as the default one, because each findViewById
         * result is used without a null check.
         */
        public CustomDialog create(int dialoglayout) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, com.milavan.stylehome.R.style.CNCustomDialog);
            View layout = inflater.inflate(dialoglayout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (isNoTitlebar) {
                layout.findViewById(
                        com.milavan.stylehome.R.id.custom_dialog_titlebar).setVisibility(
                        View.GONE);
            } else {
                layout.findViewById(
                        com.milavan.stylehome.R.id.custom_dialog_titlebar).setVisibility(
                        View.VISIBLE);
                // An empty or null title hides only the title text, while the title bar itself
                // stays visible; a non-empty title is parsed as HTML, so markup such as bold tags
                // is rendered.
                if (TextUtils.isEmpty(title)) {
                    layout.findViewById(com.milavan.stylehome.R.id.title).setVisibility(View.GONE);
                } else {
                    layout.findViewById(com.milavan.stylehome.R.id.title).setVisibility(View.VISIBLE);
                    ((TextView) layout.findViewById(com.milavan.stylehome.R.id.title))
                            .setText(Html.fromHtml(title));
                }
            }

            if (positiveButtonText != null) {
                ((Button) layout.findViewById(com.milavan.stylehome.R.id.positiveButton))
                        .setText(positiveButtonText);
                // Labels longer than five characters drop to 14sp to fit: "Confirm" (7 chars)
                // shrinks, while "OK" (2 chars) keeps the size set in the layout.
                if (positiveButtonText.length() > 5) {
                    ((Button) layout.findViewById(com.milavan.stylehome.R.id.positiveButton))
                            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                layout.findViewById(com.milavan.stylehome.R.id.positiveButton).setOnClickListener(
                        new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                // The listener runs before dismiss(), so it sees the dialog still
                                // showing; the dialog closes whether or not a listener was set.
                                if (positiveButtonClickListener != null) {
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                                dialog.dismiss();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
            } else {
                layout.findViewById(com.milavan.stylehome.R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(com.milavan.stylehome.R.id.negativeButton))
                        .setText(negativeButtonText);
                if (negativeButtonText.length() > 5) {
                    ((Button) layout.findViewById(com.milavan.stylehome.R.id.negativeButton))
                            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                layout.findViewById(com.milavan.stylehome.R.id.negativeButton).setOnClickListener(
                        new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                if (negativeButtonClickListener != null) {
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                                dialog.dismiss();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
            } else {
                layout.findViewById(com.milavan.stylehome.R.id.negativeButton).setVisibility(
                        View.GONE);
            }

            // With neither button text set, the whole button bar is hidden, not just the two
            // buttons.
            if (positiveButtonText == null && negativeButtonText == null) {
                layout.findViewById(com.milavan.stylehome.R.id.dialog_layout_button)
                        .setVisibility(View.GONE);
            }

            // A message takes priority, so a content view set alongside it is ignored; the custom
            // view replaces the content container's children only when no message is set.
            if (message != null) {
                ((TextView) layout.findViewById(com.milavan.stylehome.R.id.message)).setText(Html
                        .fromHtml(message));
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(com.milavan.stylehome.R.id.content))
                        .removeAllViews();
                // A view can have only one parent, and addView throws if the view is still
                // attached elsewhere, so it is first detached from any earlier dialog or layout.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                ((LinearLayout) layout.findViewById(com.milavan.stylehome.R.id.content))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (titleIcon != 0) {
                ((ImageView) layout.findViewById(com.milavan.stylehome.R.id.title_icon)).setImageResource(titleIcon);
                ((ImageView) layout.findViewById(com.milavan.stylehome.R.id.title_icon)).setVisibility(View.VISIBLE);
            }
            Window dialgoWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialgoWindow.getAttributes();
            dialgoWindow.setGravity(Gravity.CENTER);
            if (global) {
                lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // The context must be an Activity, or this cast throws; the display size read here
            // drives both the width and height below.
            Display d = ((Activity) context).getWindowManager()
                    .getDefaultDisplay(); // 获取屏幕宽、高度
            if (isStaticHeight) {
                // For example, a 1920 px tall screen gives a height of 1152 px; the cast to int
                // truncates any fraction.
                lp.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6
            } else {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 自适应
            }
            // Width is always 0.9 of the screen width, whatever the height mode; a 1080 px wide
            // screen gives 972 px.
            lp.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
            // The window attributes object, now holding the computed width and height, is passed
            // as the layout params of the root view.
            dialog.setContentView(layout, lp);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Cancelable and touch-outside are applied separately, so a dialog can ignore outside
            // taps while still closing on the back key.
            dialog.setCancelable(cancelable);
            dialogmiss = dialog;
            return dialog;
        }

        public void dismiss() {
            // Throws a NullPointerException if create() has not been called yet; after several
            // create() calls, only the most recent dialog is closed.
            dialogmiss.dismiss();
        }

        /**
         * Sets the height mode that create() uses: true fixes the height at 0.6 of the screen
         * height, false wraps the content.
         */
        public Builder setHeigthSticky(boolean isStaticHeight) {
            this.isStaticHeight = isStaticHeight;
            return this;
        }

        public Builder setNoTitlebar(boolean isNoTitlebar) {
            this.isNoTitlebar = isNoTitlebar;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }

}
