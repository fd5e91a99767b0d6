// Stand-in for an obfuscated copy of LiteSuits DataKeeper.
package com.litesuits.common.a;

import android.content.Context;

import com.litesuits.common.data.DataKeeper;

public class a_2 extends DataKeeper {

    public a_2(Context context, String fileName) {
        super(context, fileName);
    }
}
