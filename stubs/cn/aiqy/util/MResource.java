// Stand-in for the aiqy resource helper (cn.aiqy.util): looks a resource id up by type and name in
// the app's package, as the OCR screens reach their views and drawables by name.
package cn.aiqy.util;

import android.content.Context;

public class MResource {
    /** 0 when there is no such resource. */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
