// Stand-in for LiteOrm AssignType: AUTO_INCREMENT lets the database number the primary key.
package com.litesuits.orm.db.enums;

public enum AssignType {
    AUTO_INCREMENT
}
