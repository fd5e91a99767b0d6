/*
 * Starts LogoActivity for a result and defines the status codes and intent keys that come back in
 * the result. Option carries the scan settings across the intent as a Parcelable; its fields are
 * package-private, so callers use the setters and LogoActivity reads the fields directly. A null
 * Option is not put in the intent, and the activity then builds a default one.
 */
package com.yd.logo.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class LogoManager {

    /**
     * Values of LogoActivity's result extra RESULT_KEY_STATUS; RESULT_KEY_FILE_PATH is present
     * only for success and timeout.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_TIMEOUT = 1;
    public static final int RESULT_EXCEPTION = -1;
    public static final String RESULT_KEY_STATUS = "result_key_status";
    public static final String RESULT_KEY_FILE_PATH = "result_key_file_path";

    public static void startRecognize(Activity context, int requestCode) {
        startRecognize(context, requestCode, null);
    }

    public static void startRecognize(Activity context, int requestCode, Option option) {
        Intent intent = new Intent(context, LogoActivity.class);
        if (option != null) {
            intent.putExtra(LogoActivity.KEY_OPTION, option);
        }
        context.startActivityForResult(intent, requestCode);
    }

    @Deprecated
    public static void startRecognize(Activity context, int requestCode, long timeout) {
        Option option = new Option();
        option.setTimeout(timeout);
        startRecognize(context, requestCode, option);
    }

    public static class Option implements Parcelable {
        int cameraMaxWidth = 1920;
        int cameraMaxHeight = 1080;
        int imageQuality = 60;
        /**
         * Applied to the logo detector only when above zero.
         */
        float threshold = 0.8f;
        /**
         * When left empty, the activity uses logo.jpg in its cache directory.
         */
        String saveImagePath;
        /**
         * Milliseconds before automatic mode reports RESULT_TIMEOUT; zero or below disables the
         * timeout.
         */
        long timeout = 10_000L;


        boolean debugDraw = false;

        public void setCameraMaxHeight(int cameraMaxHeight) {
            this.cameraMaxHeight = cameraMaxHeight;
        }

        public void setCameraMaxWidth(int cameraMaxWidth) {
            this.cameraMaxWidth = cameraMaxWidth;
        }

        public void setImageQuality(int imageQuality) {
            this.imageQuality = imageQuality;
        }

        public void setSaveImagePath(String saveImagePath) {
            this.saveImagePath = saveImagePath;
        }

        public void setThreshold(float threshold) {
            this.threshold = threshold;
        }

        public void setTimeout(long timeout) {
            this.timeout = timeout;
        }

        void setDebugDraw(boolean debugDraw) {
            this.debugDraw = debugDraw;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the order read back in Option(Parcel); the boolean
            // travels as 1 or 0.
            dest.writeInt(this.cameraMaxWidth);
            dest.writeInt(this.cameraMaxHeight);
            dest.writeInt(this.imageQuality);
            dest.writeFloat(this.threshold);
            dest.writeString(this.saveImagePath);
            dest.writeLong(this.timeout);
            dest.writeInt(this.debugDraw ? 1 : 0);
        }

        public Option() {
        }

        private Option(Parcel in) {
            this.cameraMaxWidth = in.readInt();
            this.cameraMaxHeight = in.readInt();
            this.imageQuality = in.readInt();
            this.threshold = in.readFloat();
            this.saveImagePath = in.readString();
            this.timeout = in.readLong();
            this.debugDraw = in.readInt() != 0;
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel source) {
                return new Option(source);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }
}
