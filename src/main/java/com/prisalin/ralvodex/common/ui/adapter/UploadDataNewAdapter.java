/*
 * Declares an adapter class that has no fields or methods.
 */
package com.prisalin.ralvodex.common.ui.adapter;

public class UploadDataNewAdapter {
}
