// Stand-in for an obfuscated copy of LiteHttp HttpMethod.
package com.litesuits.http.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.litesuits.http.request.param.HttpMethods;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface i {
    HttpMethods value();
}
