package com.prisalin.ralvodex.function.user.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.EditText;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Test steps shared by the screens behind login: a device in the DEV environment (which points the
 * app at the server stand-in on 7196), and a password login through the real LoginActivity.
 */
public final class CourierLogin {
    private CourierLogin() {
    }

    /** Permissions granted, DEV config loaded, and the device number stored as BindDeviceManager stores it. */
    public static void prepareDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        ConfigReader.environment = "DEV_ENVIRONMENT";
        ConfigReader.loadConfig(app);
        File dir = new File(Environment.getExternalStorageDirectory(), "yundabmapp");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "devsn_new.txt"))) {
            out.write(CommonUtil.doBase64Encrypt(CommonUtil.doBase64Encrypt(CommonUtil.doBase64Encrypt("DEV0001"))).getBytes());
        }
        CommonUtil.setLastClickTime(); // a fresh process: no earlier click on the login button
    }

    /** Logs in with the password on a fresh LoginActivity; returns the screen it starts next, or null. */
    public static Intent logIn(String phone, String password) throws Exception {
        prepareDevice();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.rl_password).performClick();
        ((EditText) activity.findViewById(R.id.id_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.id_password)).setText(password);
        activity.findViewById(R.id.btn_go).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in with the password on a fresh LoginActivity that is expected to refuse it; returns the toast it shows. */
    public static String refusedLogin(String phone, String password) throws Exception {
        prepareDevice();
        ShadowToast.reset();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.rl_password).performClick();
        ((EditText) activity.findViewById(R.id.id_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.id_password)).setText(password);
        activity.findViewById(R.id.btn_go).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).peekNextStartedActivity() != null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until done (at most 10 s), for answers that come back on other threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
