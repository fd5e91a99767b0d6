/*
 * Declares an empty helper class with no fields or methods.
 */
package gm.prisalin.com.common;

public class CommonHelper {
}
