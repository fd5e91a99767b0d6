// Stand-in for LiteHttp HttpMethod: the HTTP method of a param model's request.
package com.litesuits.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.litesuits.http.request.param.HttpMethods;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpMethod {
    HttpMethods value();
}
