// Stand-in for the AnyImageView render contract that AnyImageView implements.
package com.alibaba.android.anyimageview.core;

public interface AnyImageViewAction {

    void render(Object param);

    void render(Object param, IRenderListener listener);
}
