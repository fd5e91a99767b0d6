// Stand-in for LiteOrm's Table annotation (obfuscated as k): the table name of a class.
package com.litesuits.orm.db.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface k {
    String value();
}
