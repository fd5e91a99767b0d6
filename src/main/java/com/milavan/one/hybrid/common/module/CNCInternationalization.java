/*
 * Reports locale strings to Weex pages and keeps legacy translation and language-switch entry
 * points that do no real work. getLanguage formats the device's default locale, and getBuildLocale
 * formats a locale read from a DataKeepEx store. Both return it as "language-country". The
 * deprecated getString, getStringAsync and switchLanguage, and the H5 handler, only check their
 * input and reply with an empty string or a bare success.
 */
package com.milavan.one.hybrid.common.module;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.utils.DataKeepEx;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *     功能描述：国际化
 */
@CNCHybridModule
public class CNCInternationalization extends BaseCNCHybridModule {

    /**
     * Keys under which getBuildLocale reads the language and country from the
     * "app_config_common_liter" store.
     */
    public static final String KEY_LOCALE_LANGUAGE = "app-locale-language";
    public static final String KEY_LOCALE_COUNTRY = "app-locale-country";


    /**
     * H5 method names matched in onH5Event and reported by geH5PluginActions.
     */
    private final String ACTION_GETSTRING = "getString";
    private final String ACTION_SWITCHLANGUAGE = "switchLanguage";


    @Deprecated
    @JSMethod(uiThread = false)
    public String getString(String word) {
        // Returns an empty string whatever word is passed.
        return "";
    }

    @JSMethod(uiThread = false)
    public String getLanguage() {
        // Uses the device default locale; a Chinese locale for China gives "zh-CN".
        Locale locale = Locale.getDefault();
        Log.i("LOCALE", "system locale:" + locale.toString());
        return format(locale);
    }

    @JSMethod(uiThread = false)
    public String getBuildLocale() {
        // Falls back to "zh" and "CN" when the keys are unset, which gives "zh-CN".
        DataKeepEx dataKeeper = new DataKeepEx(getActivity(), "app_config_common_liter");
        String language = dataKeeper.get(KEY_LOCALE_LANGUAGE, "zh");
        String country = dataKeeper.get(KEY_LOCALE_COUNTRY, "CN");
        Locale locale = new Locale(language, country);
        Log.i("LOCALE", "build locale:" + locale.toString());
        return format(locale);
    }

    private String format(Locale locale) {
        // Joins language and country with a hyphen; a locale with no country gives a trailing
        // hyphen, as in "en-".
        return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
    }

    @JSMethod
    @Deprecated
    public void getStringAsync(String word, JSCallback callback) {
        try {
            if (TextUtils.isEmpty(word)) {
                // An empty word gets 1004; any other word gets a success carrying an empty string.
                sendResultToWeex(callback, HybridResponse.newFailResponse(1004, "word can not be empty!"));
            } else {
                sendResultToWeex(callback, HybridResponse.newSuccessResponse(""));
            }
        } catch (Exception e) {
            handleWeexException(e, callback, HybridResponse.newFailResponse(1006, "Native-Exception!"));
        }
    }

    @JSMethod
    @Deprecated
    public void switchLanguage(String language, JSCallback callback) {
        try {
            // The language argument is ignored; the answer is a success unless sending it throws.
            sendResultToWeex(callback, HybridResponse.newSuccessResponse());
        } catch (Exception e) {
            handleWeexException(e, callback, HybridResponse.newFailResponse(1006, "Native-Exception!"));
        }
    }


    @Override
    public List<String> geH5PluginActions() {
        List<String> actions = new ArrayList<>();
        actions.add(ACTION_GETSTRING);
        actions.add(ACTION_SWITCHLANGUAGE);
        return actions;
    }

    @Deprecated
    @Override
    protected boolean onH5Event(H5Event event, H5BridgeContext bridgeContext) {
        // An empty required field sends 1004 and returns false, and a valid request returns true.
        // An unrecognised method sends nothing and still returns true.
        switch (getH5Method(event)) {
            case ACTION_GETSTRING:
                String word = getStringFromH5Data(event, "word");
                if (TextUtils.isEmpty(word)) {
                    sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1004, "word can not be empty!"));
                    return false;
                } else {
                    sendResultToH5(bridgeContext, HybridResponse.newSuccessResponse(""));
                }
                break;
            case ACTION_SWITCHLANGUAGE:
                String language = getStringFromH5Data(event, "language");
                if (TextUtils.isEmpty(language)) {
                    sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1004, "language can not be empty!"));
                    return false;
                } else {
                    sendResultToH5(bridgeContext, HybridResponse.newSuccessResponse());
                }
                break;
        }
        return true;
    }
}
