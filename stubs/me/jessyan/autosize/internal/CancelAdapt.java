// Stand-in for AndroidAutoSize CancelAdapt: marks a screen that is not scaled.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
