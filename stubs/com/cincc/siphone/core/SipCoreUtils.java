// Stand-in for the CINCC SIP phone SDK (com.cincc.siphone): helpers. Pure computation, plus
// deleting the SDK's files in the app's files dir.
package com.cincc.siphone.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SipCoreUtils {
    private static final SipCoreUtils INSTANCE = new SipCoreUtils();

    public static SipCoreUtils getInstance() {
        return INSTANCE;
    }

    /** The decimal value of the text, or 0 when it is not a number. */
    public static int StringToInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String GetFormatCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** Deletes a file of the SDK from the app's files dir; false before Initial or if it is not there. */
    public boolean deleteFile(String name) {
        return SipPhoneCtrl.Instance().context != null && SipPhoneCtrl.Instance().context.deleteFile(name);
    }
}
