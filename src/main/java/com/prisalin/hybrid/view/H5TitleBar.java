/*
 * Native title bar for an Activity that hosts a web page. It inflates its own layout, hides the
 * activity's existing action bar child and inserts itself in that container. Page script then
 * changes the background, title and left/right items through the IH5ActionBarListener callbacks.
 * Once setH5SdkInstance registers the bar under the activity's hashCode, each callback parses a
 * JSON params string and posts the view change with runOnUiThread. Clicks flow the other way: the
 * right item and, optionally, the left text invoke named handlers on the instance's web view, and
 * the back arrow walks web history before finishing the activity. Until an instance is set,
 * navigation clicks and script messages do nothing.
 */
package com.prisalin.hybrid.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.hybrid.R;
import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.YdWebView;
import com.prisalin.ydx5webview.jsbridge.callback.IH5ActionBarListener;
import com.prisalin.ydx5webview.jsbridge.callback.YdOnReturnValue;

import org.json.JSONObject;

public class H5TitleBar extends LinearLayout implements IH5ActionBarListener {

    /**
     * JSON keys read from the params strings that the bridge callbacks receive.
     */
    public static final String COLOR = "color";
    public static final String TITLE = "title";
    public static final String ICON = "icon";
    public static final String FONT_SIZE = "fontSize";
    public static final String TITLE_COLOR = "titleColor";

    /**
     * Handler names passed to callHandler on the web view when the right item or, if enabled, the
     * left text is tapped.
     */
    public static String EVENT_LEFT = "TopBarLeft";
    public static String EVENT_RIGHT = "TopBarRight";
    public static String EVENT_BACK = "goBack";
    private LayoutInflater mInflater;
    private View headView;

    /**
     * Chooses what the left text does on tap: true sends EVENT_LEFT to the page, false finishes
     * the activity.
     */
    private boolean injectLeftTitleEvent;
    /**
     * Source of the web view for script calls and back navigation; it is null until
     * setH5SdkInstance, and every navigation action and several callbacks check it first.
     */
    H5SdkInstance mH5SdkInstance;

    //标题部分
    private FrameLayout flTitle;
    private LinearLayout llBack;
    private ImageView ivLeft;
    private TextView tvLeft;
    private TextView tvTitle;
    private LinearLayout flRight;
    private ImageView ivRight;
    private TextView tvRight;
    /**
     * 胶囊按钮
     */
    private CapsuleButton btnCapsule;
    /**
     * Held as Activity because finish, runOnUiThread and findViewById are called on it; its
     * hashCode is also the key that bridge callbacks are matched against.
     */
    Activity context;

    public H5TitleBar(@NonNull Context context) {
        super(context);
        // The cast throws ClassCastException unless the bar is created with an Activity context.
        this.context = (Activity) context;
        init(context);
    }

    public H5TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = (Activity) context;
        init(context);
    }

    public void setH5SdkInstance(H5SdkInstance instance) {
        // Registers under the activity's hashCode; the callbacks that check id compare against
        // this same value, so a call carrying another key returns false.
        YdH5SdkManager.getInstance().setActivityNavBarSetter(context.hashCode(), this);
        this.mH5SdkInstance = instance;
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        headView = mInflater.inflate(R.layout.h5_titlebar_layout, null);
        addView(headView);
        initView();
        addNavTitleActionBar();
    }

    private void initView() {
        flTitle = headView.findViewById(R.id.yd_h5_fl_title);
        // flTitle's params are cast to LinearLayout.LayoutParams, so its parent in the layout must
        // be a LinearLayout.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flTitle.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The support action bar's height is only known after layout, so it is read in a posted
        // runnable. The runnable updates the same params object assigned below and reapplies it,
        // so the new height takes effect. Without an AppCompat activity or a support bar,
        // the layout's own height stays.
        flTitle.getRootView().post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof AppCompatActivity) {
                    AppCompatActivity act = (AppCompatActivity) context;
                    ActionBar supportActionBar = act.getSupportActionBar();
                    if (null != supportActionBar) {
                        int barHeight = supportActionBar.getHeight();
                        layoutParams.height = barHeight;
                        flTitle.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        flTitle.setLayoutParams(layoutParams);

        llBack = headView.findViewById(R.id.yd_h5_fl_back);
        ivLeft = headView.findViewById(R.id.yd_h5_iv_left);
        tvLeft = headView.findViewById(R.id.yd_h5_tv_left);
        tvTitle = headView.findViewById(R.id.yd_h5_tv_title);
        flRight = headView.findViewById(R.id.yd_h5_fl_right);
        ivRight = headView.findViewById(R.id.yd_h5_iv_right);
        tvRight = headView.findViewById(R.id.yd_h5_tv_right);

        // Default back arrow; setTopBarLeft hides ivLeft again when the page supplies no icon.
        Glide.with(context).load(R.mipmap.back_new).into(ivLeft);

        if (null != ivLeft) {
            ivLeft.setOnClickListener(new OnClickListener() {
                @Override

                public void onClick(View view) {
                    // Every click handler here is bracketed by the same tracking enter/end calls,
                    // followed by a view-click tracking call.
                    MethodInfo.onClickEventEnter(view, H5TitleBar.class);
                    goBack();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        if (null != tvLeft) {
            tvLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, H5TitleBar.class);
                    // Switches the left text from closing the page to notifying the script.
                    if (injectLeftTitleEvent) {
                        sendMsgToJs(EVENT_LEFT);
                    } else {
                        goBackActivity();
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        // A tap anywhere in the right container, on text or icon, sends EVENT_RIGHT.
        if (null != flRight) {
            flRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, H5TitleBar.class);
                    sendMsgToJs(EVENT_RIGHT);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        // The capsule always closes the whole activity and skips web history; unlike the other
        // views it is not null-checked, so the layout must contain btn_capsule.
        btnCapsule = (CapsuleButton) headView.findViewById(R.id.btn_capsule);
        btnCapsule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, H5TitleBar.class);
                goBackActivity();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only the handler name is sent, with no data, and the returned value is ignored; without an
     * instance the tap is dropped.
     */
    private void sendMsgToJs(String event) {
        if (null != mH5SdkInstance) {
            mH5SdkInstance.getVar1().callHandler(event, null, new YdOnReturnValue<Object>() {
                @Override
                public void onValue(Object retValue) {

                }
            });
        }
    }

    /**
     * Example: with two pages in history a tap loads the previous page; on the first page
     * canGoBack is false, so the activity finishes.
     */
    public void goBack() {
        if (null != mH5SdkInstance) {
            YdWebView ydWebView = mH5SdkInstance.getVar1();
            if (null != ydWebView && ydWebView.canGoBack()) {
                ydWebView.goBack();
            } else {
                if (null != context) {
                    context.finish();
                }
            }
        }
    }

    /**
     * Finishes regardless of web history, but only once an SDK instance is set.
     */
    public void goBackActivity() {
        if (null != mH5SdkInstance) {
            if (null != context) {
                context.finish();
            }
        }
    }


    /**
     * The first child of action_bar_container is made INVISIBLE, so it keeps its space, and this
     * bar is added to the same FrameLayout on top of it. Nothing is added when the container is
     * missing or empty; getChildAt(0) returns null when empty but is only used after the count
     * check.
     */
    public void addNavTitleActionBar() {
        FrameLayout actionBarContainer = (FrameLayout) context.findViewById(R.id.action_bar_container);
        if (null != actionBarContainer) {
            View content = actionBarContainer.getChildAt(0);
            if (actionBarContainer.getChildCount() > 0) {
                content.setVisibility(View.INVISIBLE);
                actionBarContainer.addView(this);

            }
        }
    }

    /**
     * Expects params like {"color":"#FF0000"}. Returns true as soon as a non-empty color is
     * posted, because parsing happens later on the UI thread; an unparsable color such as "red1"
     * still returns true and leaves the background unchanged. A missing instance, empty params,
     * another id or bad JSON returns false.
     */
    @Override
    public boolean setActionBarBackground(int id, final String params) {
        boolean isHandler = false;
        int compareId = context.hashCode();
        if (mH5SdkInstance != null) {
            if (!TextUtils.isEmpty(params)) {
                if (compareId == id) {
                    if (!TextUtils.isEmpty(params)) {
                        try {
                            JSONObject object = new JSONObject(params);
                            if (object.has(COLOR)) {
                                final String color = object.optString(COLOR);
                                if (!TextUtils.isEmpty(color)) {
                                    // Callers may be on any thread, so the view change is posted
                                    // to the UI thread.
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setActionBarBackground(color);
                                        }
                                    });
                                    isHandler = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return isHandler;
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB; a failure is caught, and the
     * bar keeps its previous background.
     */
    public void setActionBarBackground(String color) {
        try {
            if (flTitle != null) {
                int intColor = Color.parseColor(color);
                Drawable colorDrawable = new ColorDrawable(intColor);
                flTitle.setBackground(colorDrawable);

                double intensity = 0.5;
                // calculateLuminance gives 1.0 for #FFFFFF and 0.0 for #000000, so white passes
                // true and black passes false; the capsule theme follows that flag.
                boolean isDark = ColorUtils.calculateLuminance(intColor) > intensity;
                // 按背景亮度切换胶囊按钮主题
                if (btnCapsule != null) {
                    btnCapsule.setTheme(isDark);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example {"title":"Share","fontSize":14,"titleColor":"#333333"} shows the text "Share" at
     * size 14 in that color, with no icon. A missing key leaves null or -1, which setTopBarRight
     * treats as hide or keep size. A bad titleColor is caught on its own, and the item is still
     * shown.
     */
    @Override
    public boolean setNavBarRightItem(int id, final String params) {
        boolean isHandler = false;
        int compareId = context.hashCode();
        if (mH5SdkInstance != null) {
            if (!TextUtils.isEmpty(params)) {
                if (compareId == id) {
                    if (!TextUtils.isEmpty(params)) {
                        try {
                            JSONObject object = new JSONObject(params);
                            String title = null;
                            String icon = null;
                            int fontSize = -1;
                            if (object.has(TITLE)) {
                                title = object.optString(TITLE);
                            }
                            if (object.has(ICON)) {
                                icon = object.optString(ICON);
                            }
                            if (object.has(FONT_SIZE)) {
                                // optInt yields 0 for a non-numeric value, which, like the -1
                                // default, leaves the text size unchanged.
                                fontSize = object.optInt(FONT_SIZE);
                            }
                            if (object.has(TITLE_COLOR)) {
                                try {
                                    String titleColor = object.optString(TITLE_COLOR);
                                    int color = Color.parseColor(titleColor);
                                    setRightTitleColor(color);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            setTopBarRight(true, title, icon, fontSize);
                            isHandler = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return isHandler;
    }

    /**
     * Only the text color changes, and setTopBarRight never resets it, so the color survives later
     * right-item updates.
     */
    public void setRightTitleColor(final int fontColor) {
      if(null != context) {
          context.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                  if (null != tvRight) {
                      tvRight.setTextColor(fontColor);
                  }

              }
          });
      }
    }

    /**
     * Every call first sets both children to GONE, so a title-only update hides an icon from an
     * earlier call; show=false then hides the whole container. fontSize must be positive to change
     * the size and is passed to setTextSize, so it is in sp.
     */
    public void setTopBarRight(boolean show, final String title, final String icon, final int fontSize) {
        if (null != flRight && null != tvRight && null != ivRight && null != context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    flRight.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.GONE);
                    ivRight.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(title)) {
                        tvRight.setVisibility(View.VISIBLE);
                        tvRight.setText(title);
                        if (fontSize > 0) {
                            tvRight.setTextSize(fontSize);
                        }
                    }
                    if (!TextUtils.isEmpty(icon)) {
                        ivRight.setVisibility(View.VISIBLE);
                        // Glide loads the icon string as a URL or path into the image view
                        // asynchronously.
                        Glide.with(context).load(icon).into(ivRight);
                    }
                    if (!show) {
                        flRight.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    /**
     * Hides the right item and always returns false; id and params are not examined.
     */
    @Override
    public boolean clearNavBarRightItem(int id, final String params) {
        setTopBarRight(false, null, null, -1);
        return false;
    }

    /**
     * Does not compare id or check the SDK instance; it returns true whenever params parse as
     * JSON, and false for empty, null or invalid JSON.
     */
    @Override
    public boolean setNavBarLeftItem(int id, final String params) {
        boolean isHandler = false;
            try {
                JSONObject object = new JSONObject(params);
                String title = null;
                String icon = null;
                int fontSize = -1;
                if (object.has(TITLE)) {
                    title = object.optString(TITLE);
                }
                if (object.has(ICON)) {
                    icon = object.optString(ICON);
                }
                if (object.has(FONT_SIZE)) {
                    fontSize = object.optInt(FONT_SIZE);
                }
                if (object.has(TITLE_COLOR)) {
                    try {
                        String titleColor = object.optString(TITLE_COLOR);
                        int color = Color.parseColor(titleColor);
                        setLeftTitleColor(color);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setTopBarLeft(true, title, icon, fontSize);
                isHandler = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        return isHandler;
    }

    /**
     * Posted to the UI thread and skipped when tvLeft or context is null; only the color changes.
     */
    public void setLeftTitleColor(final int fontColor) {
        if (null != tvLeft && null != context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvLeft.setTextColor(fontColor);
                }
            });
        }
    }

    /**
     * Sets the image without changing visibility, so it stays hidden if setTopBarLeft hid ivLeft;
     * a null drawable is ignored.
     */
    public void setLeftIcon(Drawable drawable) {
        if (drawable != null) {
            try {
                ivLeft.setImageDrawable(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the drawable overload, this makes ivLeft visible before loading; empty paths are
     * ignored.
     */
    public void setLeftIcon(String path) {
        if (!TextUtils.isEmpty(path)) {
            ivLeft.setVisibility(View.VISIBLE);
            Glide.with(context).load(path).into(ivLeft);
        }
    }


    /**
     * Same reset rule as the right side: both children become GONE first, so omitting icon also
     * hides the default back arrow, and show=false hides the whole llBack.
     */
    public void setTopBarLeft(boolean show, final String title, final String icon, final int fontSize) {
        if (null != llBack && null != tvLeft && null != ivLeft && null != context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llBack.setVisibility(View.VISIBLE);
                    tvLeft.setVisibility(View.GONE);
                    ivLeft.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(icon)) {
                        ivLeft.setVisibility(View.VISIBLE);
                        Glide.with(context).load(icon).into(ivLeft);
                    }
                    if (!TextUtils.isEmpty(title)) {
                        tvLeft.setVisibility(View.VISIBLE);
                        tvLeft.setText(title);
                        if (fontSize > 0) {
                            tvLeft.setTextSize(fontSize);
                        }
                    }
                    if (!show) {
                        llBack.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Hides the left group, including the back arrow, and always returns false.
     */
    @Override
    public boolean clearNavBarLeftItem(int id, final String params) {
        setTopBarLeft(false, null, null, -1);
        return false;
    }

    /**
     * Example {"title":"Orders","titleColor":"#000000"} sets the text and color and keeps the
     * current size; params without a title hide the title view. There is no id or instance check;
     * it returns false only when params are not valid JSON.
     */
    @Override
    public boolean setNavBarTitle(int id, final String params) {
        boolean isHandler = false;
        try {
            JSONObject object = new JSONObject(params);
            String title = null;
            int fontSize = -1;
            if (object.has(TITLE)) {
                title = object.optString(TITLE);
            }
            if (object.has(FONT_SIZE)) {
                fontSize = object.optInt(FONT_SIZE);
            }
            if (object.has(TITLE_COLOR)) {
                try {
                    String titleColor = object.optString(TITLE_COLOR);
                    int color = Color.parseColor(titleColor);
                    setTitleColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setTopBarTitle(title, fontSize);
            isHandler = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isHandler;
    }


    /**
     * tvTitle is hidden first, so a null or empty title leaves it hidden, and a positive fontSize
     * is applied even then.
     */
    public void setTopBarTitle(final String title, final int fontSize) {
        if (null != context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == tvTitle) {
                        return;
                    }
                    tvTitle.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(title)) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(title);
                        if (fontSize > 0) {
                            tvTitle.setTextSize(fontSize);
                        }
                    }
                    if (fontSize > 0) {
                        tvTitle.setTextSize(fontSize);
                    }
                }
            });
        }
    }

    public void showTopBar(final boolean isShow) {
        if (null != context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (flTitle == null) {
                        return;
                    }
                    if (isShow) {
                        flTitle.setVisibility(View.VISIBLE);
                    } else {
                        flTitle.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * tvTitle is checked again inside the runnable before the color is set.
     */
    public void setTitleColor(final int fontColor) {
        if (null != context && null != tvTitle) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != tvTitle) {
                        tvTitle.setTextColor(fontColor);
                    }
                }
            });
        }
    }
}
