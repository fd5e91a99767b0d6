/*
 * Declares an empty class with no fields, methods or annotations.
 */
package com.prisalin.ralvodex.function.express.exp_receive.placeholder;

public class ExpReceivePlaceholder {
}
