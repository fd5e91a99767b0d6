package milavan.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;

public class CNStatisticHelper {
	public static void pageDisAppear(Activity page) {
		try {
			UTPageHitHelper.getInstance().pageDisAppear(page);
		} catch (Exception e) {

		}
	}

	public static void pageAppear(Activity page) {
		try {
			UTPageHitHelper.getInstance().pageAppear(page);
		} catch (Exception e) {

		}
	}

	public static void updatePageProperties(String properties) {
		try {
			if (!TextUtils.isEmpty(properties)) {
				Map<String, String> pageProperties = new HashMap<String, String>();
				pageProperties.put(properties, "");
				UTPageHitHelper.getInstance().updatePageProperties(pageProperties);
			}
		} catch (Exception e) {

		}
	}
    public static void updatePageProperties(String key,String value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                Map<String, String> pageProperties = new HashMap<String, String>();
                pageProperties.put(key, value);
                UTPageHitHelper.getInstance().updatePageProperties(pageProperties);
            }
        } catch (Exception e) {

        }
    }
	public static void updatePageProperties(HashMap<String, String> pageProperties) {
		try {
				UTPageHitHelper.getInstance().updatePageProperties(pageProperties);
		} catch (Exception e) {

		}
	}
    public static void customHit(String buttonName) {
        if(UTAnalytics.getInstance()!=null&&UTAnalytics.getInstance().getDefaultTracker()!=null){
            UTHitBuilders.UTCustomHitBuilder hitBuilder = new UTHitBuilders.UTCustomHitBuilder(buttonName);
            UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
        }
    }
}
