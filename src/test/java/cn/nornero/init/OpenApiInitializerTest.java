package cn.nornero.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The OCR plug-in's start (as the real-name and batch-order screens call it): the key in the manifest
 * must be there, 48 characters long, and signed for this package and its signing certificate;
 * otherwise the start says why and the plug-in stays off.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenApiInitializerTest {

    private static void manifestKey(Application app, String key) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle metaData = new Bundle();
        metaData.putString("cn.aiqy.openapi.DEVELOP_KEY", key);
        metaData.putString("cn.aiqy.openapi.RELEASE_KEY", key);
        info.applicationInfo.metaData = metaData;
    }

    @Test
    public void aMissingShortOrForeignKeyKeepsThePluginOff() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("manifest中RELEASE_KEY未正确设置", OpenApiInitializer.initialEnv(app));

        manifestKey(app, "0123456789abcdef");
        assertEquals("manifest中RELEASE_KEY长度错误，应为48位字符串", OpenApiInitializer.initialEnv(app));

        manifestKey(app, "0a1b2c3d4e5f6a7b8c9d0e1f2a3b4c5d6e7f8a9b0c1d2e3f");
        assertEquals("包名或SHA1签名校验失败！", OpenApiInitializer.initialEnv(app));
        assertFalse(OpenApiInitializer.getInitRes());
    }
}
