/*
 * Declares binding variable ids; _all, with value 0, is the only one.
 */
package com.prisalin.ralvodex;

public class BR {
  public static final int _all = 0;
}
