// Stand-in for the AnyImageView render parameters: each option, with its value and whether it is set.
package com.alibaba.android.anyimageview;

public class AnyImageViewParam {

    public static class Option {
        public boolean isActive;
        public Object value;
    }

    public final Option imageURI = new Option();
    public final Option borderColor = new Option();
    public final Option borderWidth = new Option();
    public final Option roundAsCircle = new Option();
    public final Option topLeft = new Option();
    public final Option topRight = new Option();
    public final Option bottomLeft = new Option();
    public final Option bottomRight = new Option();
    public final Option radius = new Option();
    public final Option scaleType = new Option();
    public final Option placeHolderImageByResourceId = new Option();
    public final Option placeholderImage = new Option();
    public final Option placeholderImageScaleType = new Option();
    public final Option fit = new Option();
    public final Option failureImageByResourceId = new Option();
    public final Option failureImage = new Option();
    public Object processor;
}
