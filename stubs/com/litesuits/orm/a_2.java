// Stand-in for an obfuscated copy of LiteOrm.
package com.litesuits.orm;

import android.content.Context;

import com.litesuits.orm.db.DataBaseConfig;

public class a_2 extends LiteOrm {

    private a_2(DataBaseConfig config) {
        super(config);
    }

    public static a_2 newSingleInstance(Context context, String dbName) {
        return new a_2(new DataBaseConfig(context, dbName));
    }
}
