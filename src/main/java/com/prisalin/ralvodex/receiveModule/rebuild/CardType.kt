/*
 * Identity document kinds, each with a string code, a numeric value and a label.
 */
package com.prisalin.ralvodex.receiveModule.rebuild

enum class CardType(var type: String, var value: Int, var typeName: String) {
    ID_CARD("01", 1, "大陆居民身份证"),
    HK_RESIDENCE("11", 11, "港澳台居民居住证"),
    HK_CARD("10", 10, "港澳台身份证")
}
