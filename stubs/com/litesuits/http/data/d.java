// Stand-in for an obfuscated copy of LiteHttp Json's access point: hands on to Json.get().
package com.litesuits.http.data;

public final class d {

    private d() {
    }

    public static Json get() {
        return Json.get();
    }
}
