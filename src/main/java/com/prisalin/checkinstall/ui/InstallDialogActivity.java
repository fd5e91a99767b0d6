/*
 * Hosts the install prompt in a full-screen activity with no title bar. It copies the boolean
 * "close" intent extra into the arguments of a new InstallFragment and shows that dialog over its
 * own layout.
 */
package com.prisalin.checkinstall.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.prisalin.checkinstall.R;

/**
 * 安装界面
 *
 */
public class InstallDialogActivity extends AppCompatActivity {

    /**
     * The title and fullscreen window features are requested before super.onCreate and
     * setContentView because window features must be set before any content is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insatll);

        // A missing extra defaults to false, so the fragment's close icon stays hidden unless the
        // caller asks for it.
        boolean showCloseButton = getIntent().getBooleanExtra("close",false);
        InstallFragment install = new InstallFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("close",showCloseButton);
        install.setArguments(bundle);
        install.show(getSupportFragmentManager());
    }
}
