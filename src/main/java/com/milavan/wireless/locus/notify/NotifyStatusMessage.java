/*
 * Holds the state the tracking notification shows: whether tracking is started, and for location
 * and for report a received flag, a success flag, a time in milliseconds and an error text. It can
 * be written to a Parcel and rebuilt from one, and it is also stored as JSON through its getters
 * and setters. The notification reads it to pick the icon and text of each row.
 */
package com.milavan.wireless.locus.notify;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyStatusMessage implements Parcelable {

    private boolean startTrack;
    /**
     * False means no location result has arrived yet; the notification then shows waiting and
     * ignores locationStatus and locationError.
     */
    private boolean locationInit;
    private boolean locationStatus;
    private long locationTime;
    private String locationError;
    /**
     * False means no report attempt has been recorded yet; the notification then shows waiting and
     * ignores reportStatus and reportError.
     */
    private boolean reportInit;
    private boolean reportStatus;
    private long reportTime;
    private String reportError;

    /**
     * Defaults mean nothing has happened yet: all flags false, both times set to the moment of
     * creation, and both errors empty, so a default message adds no error text to the
     * notification.
     */
    public NotifyStatusMessage() {
        startTrack = false;
        locationInit = false;
        locationStatus = false;
        locationTime = System.currentTimeMillis();
        locationError = "";
        reportInit = false;
        reportStatus = false;
        reportTime = System.currentTimeMillis();
        reportError = "";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any byte other than 0 reads as
     * true. Changing one method without the other shifts every later field.
     */
    protected NotifyStatusMessage(Parcel in) {
        startTrack = in.readByte() != 0;
        locationInit = in.readByte() != 0;
        locationStatus = in.readByte() != 0;
        locationTime = in.readLong();
        locationError = in.readString();
        reportInit = in.readByte() != 0;
        reportStatus = in.readByte() != 0;
        reportTime = in.readLong();
        reportError = in.readString();
    }

    /**
     * The Parcelable contract needs this so the framework can rebuild single instances and arrays
     * of them.
     */
    public static final Creator<NotifyStatusMessage> CREATOR = new Creator<NotifyStatusMessage>() {
        @Override
        public NotifyStatusMessage createFromParcel(Parcel in) {
            return new NotifyStatusMessage(in);
        }

        @Override
        public NotifyStatusMessage[] newArray(int size) {
            return new NotifyStatusMessage[size];
        }
    };

    public boolean isStartTrack() {
        return startTrack;
    }

    public void setStartTrack(boolean startTrack) {
        this.startTrack = startTrack;
    }

    public boolean isLocationInit() {
        return locationInit;
    }

    public void setLocationInit(boolean locationInit) {
        this.locationInit = locationInit;
    }

    public boolean isLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(boolean locationStatus) {
        this.locationStatus = locationStatus;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public String getLocationError() {
        return locationError;
    }

    public void setLocationError(String locationError) {
        this.locationError = locationError;
    }

    public boolean isReportInit() {
        return reportInit;
    }

    public void setReportInit(boolean reportInit) {
        this.reportInit = reportInit;
    }

    public boolean isReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(boolean reportStatus) {
        this.reportStatus = reportStatus;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getReportError() {
        return reportError;
    }

    public void setReportError(String reportError) {
        this.reportError = reportError;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 or 0, matching the readByte calls in the Parcel
        // constructor.
        dest.writeByte((byte) (startTrack ? 1 : 0));
        dest.writeByte((byte) (locationInit ? 1 : 0));
        dest.writeByte((byte) (locationStatus ? 1 : 0));
        dest.writeLong(locationTime);
        dest.writeString(locationError);
        dest.writeByte((byte) (reportInit ? 1 : 0));
        dest.writeByte((byte) (reportStatus ? 1 : 0));
        dest.writeLong(reportTime);
        dest.writeString(reportError);
    }
}
