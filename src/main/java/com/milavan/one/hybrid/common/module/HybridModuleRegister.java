package com.milavan.one.hybrid.common.module;

import com.milavan.android.log.CNLog;
import com.milavan.one.hybrid.WeexSDKManager;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;

/**
 * 注册全部标有 {@link CNCHybridModule} 的功能模块，模块名为类名
 */
public class HybridModuleRegister {

    @SuppressWarnings("unchecked")
    private static final Class<? extends BaseCNCHybridModule>[] MODULES = new Class[]{
            CNCActionSheet.class,
            CNCCalendar.class,
            CNCContact.class,
            CNCDatabase.class,
            CNCDownloadFile.class,
            CNCFile.class,
            CNCInternationalization.class,
            CNCKVStorage.class,
            CNCLoadingView.class,
            CNCLocation.class,
            CNCLogin.class,
            CNCNavigator.class,
            CNCPay.class,
            CNCPhone.class,
            CNCPhoto.class,
            CNCPicker.class,
            CNCUploadFile.class,
            CNCUploadImage.class,
            CNCUtils.class,
            CNCVoice.class
    };

    public static void registerAll() {
        for (Class<? extends BaseCNCHybridModule> module : MODULES) {
            if (!module.isAnnotationPresent(CNCHybridModule.class)) {
                continue;
            }
            try {
                WeexSDKManager.getInstance().registerModule(module);
            } catch (Exception e) {
                CNLog.e("HybridModuleRegister", e);
            }
        }
    }
}
