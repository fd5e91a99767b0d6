/*
 * Application class that keeps a static reference to itself and starts the CNSDK with the
 * application context, app key and secret while the process is created.
 */
package milavan.base;

import android.app.Application;

import milavan.cpsdk.CNSDK;
import milavan.module.UserInfo;

public class CPApplication extends Application {
    private static CPApplication instance;

    public static CPApplication instance() {
        // Fails loudly if called before onCreate has run, instead of returning null.
        if (instance == null) {
            throw new RuntimeException("Application is not initialized");
        }
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance is set before SDK initialisation, so code run during init can
        // already call instance().
        instance = this;
        CNSDK.instance().init(this,"YOUR_APP_KEY","YOUR_APP_SECRET");
        // Builds a UserInfo with fixed field values inside onCreate; nothing outside this method
        // keeps it.
        UserInfo userInfo = new UserInfo();
        userInfo.setAlipayAcount("1313131313");
        userInfo.setCompany("CP");
        userInfo.setCpCode("SF");
        userInfo.setCompanyType("1");
        userInfo.setName("hahah");
        userInfo.setUserId("1111");
        userInfo.setEmployeeNo("1");
        userInfo.setWorkStation("111");
        userInfo.setPhone("111");
        userInfo.setDuty("duty");
        userInfo.setAvatarUrl("111");

    }
}
