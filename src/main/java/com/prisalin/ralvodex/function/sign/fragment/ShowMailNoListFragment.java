/*
 * Declares an empty class with no fields or methods.
 */
package com.prisalin.ralvodex.function.sign.fragment;

public class ShowMailNoListFragment {
}
