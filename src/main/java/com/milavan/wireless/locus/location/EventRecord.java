package com.milavan.wireless.locus.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 轨迹事件：开始/结束追踪、配置变更，与轨迹点一同上报。getter 名即上报的 JSON 键
 */
public class EventRecord implements Parcelable {

    private boolean suc;

    private double lat;

    private double lon;

    private Date t;

    /**
     * 事件类型：1 开始追踪，2 结束追踪，3 更新配置
     */
    private int rt;

    /**
     * 追踪间隔
     */
    private int ti;

    /**
     * 上报间隔
     */
    private int ri;

    public EventRecord() {
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public Date getT() {
        return t;
    }

    public void setT(Date t) {
        this.t = t;
    }

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public int getTi() {
        return ti;
    }

    public void setTi(int ti) {
        this.ti = ti;
    }

    public int getRi() {
        return ri;
    }

    public void setRi(int ri) {
        this.ri = ri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.suc ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeLong(this.t == null ? -1 : this.t.getTime());
        dest.writeInt(this.rt);
        dest.writeInt(this.ti);
        dest.writeInt(this.ri);
    }

    protected EventRecord(Parcel in) {
        this.suc = in.readByte() != 0;
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        long tmpT = in.readLong();
        this.t = tmpT == -1 ? null : new Date(tmpT);
        this.rt = in.readInt();
        this.ti = in.readInt();
        this.ri = in.readInt();
    }

    public static final Creator<EventRecord> CREATOR = new Creator<EventRecord>() {
        @Override
        public EventRecord createFromParcel(Parcel source) {
            return new EventRecord(source);
        }

        @Override
        public EventRecord[] newArray(int size) {
            return new EventRecord[size];
        }
    };
}
