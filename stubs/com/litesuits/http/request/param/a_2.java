// Stand-in for LiteHttp's HttpCustomParam (obfuscated as a_2): a parameter field whose value is
// built when the request is built.
package com.litesuits.http.request.param;

public interface a_2 {

    CharSequence buildValue();
}
