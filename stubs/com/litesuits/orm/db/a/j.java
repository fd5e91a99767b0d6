// Stand-in for LiteOrm's PrimaryKey annotation (obfuscated as j): marks the primary key field.
package com.litesuits.orm.db.a;

import com.litesuits.orm.db.enums.AssignType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface j {
    AssignType value();
}
