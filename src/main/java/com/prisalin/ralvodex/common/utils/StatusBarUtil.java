/*
 * Switches the status bar's icons and text between dark and light for the detected ROM, and helps
 * lay out content under the status bar. setLightStatusBar asks RomUtils for a ROM type and passes
 * the request to one of three routines. The MIUI and Flyme routines reach vendor window fields by
 * reflection. The third uses the standard system UI visibility flags. The vendor routines catch
 * every exception and return a success flag, which the dispatcher ignores. hasDeviceNavigationBar
 * and setPadding are separate layout helpers that share no state with the rest.
 */
package com.prisalin.ralvodex.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 沉浸式
 */
public class StatusBarUtil {

    /**
     * 设置android状态栏的字体颜色，状态栏为亮色时候字体为黑色，状态栏为暗色时候字体为白色
     *
     * @param activity
     * @param dark     状态栏字体颜色是否需要设置为深色，true状态栏颜色设置为深色，false设置为浅色
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        // Below KitKat nothing changes, and any ROM type other than 1, 2 or 3 also leaves the bar
        // as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int romType = RomUtils.getLightStatusBarAvailableRomType();
            // 1: MIUI，2: Flyme，3: 原生
            if (romType == 1) {
                mIUISetStatusBarLightMode(activity, dark);
            } else if (romType == 2) {
                setFlymeLightStatusBar(activity, dark);
            } else if (romType == 3) {
                setAndroidNativeLightStatusBar(activity, dark);
            }
        }
    }

    /**
     * 设置MIUI状态栏字体颜色
     *
     * @param activity
     * @param dark     是否需要显示状态栏纯黑色图标和字体
     * @return 是否成功设置状态栏字体颜色
     */
    @SuppressLint("PrivateApi")
    private static boolean mIUISetStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag;
                // The class and field are looked up by name at runtime; where they do not exist,
                // forName or getField throws, the catch prints the trace, and result stays false.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask: passing the flag as both sets that bit,
                // while passing 0 with the flag as mask clears only that bit and leaves other
                // extra flags alone.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
                // result is already true at this point, so an exception thrown in this extra step
                // still reports success.
                if (Build.VERSION.SDK_INT >= 23 && RomUtils.isMiUIV7OrAbove()) {
                    if (dark) {
                        // setSystemUiVisibility replaces the decor view's whole flag set rather
                        // than adding to it, so any visibility flags set elsewhere are dropped.
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;

    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     *
     * @param activity
     * @param dark     是否需要所状态栏字体为深色
     * @return 是否成功设置状态栏字体颜色
     */
    private static boolean setFlymeLightStatusBar(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                // getDeclaredField can return non-public fields, and setAccessible is what allows
                // them to be read and written here.
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The constant is static, so it is read with a null receiver.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited bit only reaches the window once the attributes are handed back
                // through setAttributes.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {
                // 非魅族系统，设置失败
            }
        }
        return result;

    }

    /**
     * 原生系统设置状态栏字体颜色
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        // Requires a non-null activity with a window.
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            // LIGHT_STATUS_BAR asks for dark icons, and LAYOUT_FULLSCREEN in both branches keeps
            // content drawn beneath the bar.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }


    /**
     * 判断设备navigationBar是否存在
     *
     * @param context
     * @return
     */
    public static boolean hasDeviceNavigationBar(Context context) {
        // Both branches cast context to Activity, so any other Context type throws
        // ClassCastException.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {//4.2之后
            Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            defaultDisplay.getSize(size);
            defaultDisplay.getRealSize(realSize);

            // getSize leaves out system decorations and getRealSize includes them, so a difference
            // on either axis counts as a navigation bar. For example, a real size of 1080x2340
            // against 1080x2214 gives true.
            return realSize.y != size.y || realSize.x != size.x;
        } else {
            // Before 4.2, a hardware menu or back key is taken to mean there is no on-screen bar.
            boolean menu = ViewConfiguration.get((Activity) context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (menu || back) {
                return false;
            } else {
                return true;
            }
        }
    }

    public static void setPadding(Context context, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed positive height is grown. MATCH_PARENT and WRAP_CONTENT are negative and
        // stay unchanged. For example, a height of 48 with a status bar of 24 becomes 72, so the
        // content below the padding keeps its 48.
        if (lp != null && lp.height > 0) {
            lp.height += CommonUtil.getStatusBarHeight(context);
        }
        // Sets left, right and bottom padding to 0, replacing any padding the view already had.
        view.setPadding(0, CommonUtil.getStatusBarHeight(context), 0, 0);
    }
}
