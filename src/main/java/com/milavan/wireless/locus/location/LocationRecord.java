/*
 * Holds one location result: success flag, coordinate system code, time, latitude and longitude,
 * accuracy, bearing, speed, error code and texts, an extra string and a satellite count. The
 * fields carry litesuits ORM annotations. The accessors use short names such as getCs, getT and
 * getAc that mirror the strings given in those annotations, and toString prints every field.
 */
package com.milavan.wireless.locus.location;

import com.litesuits.orm.db.a.c;
import com.litesuits.orm.db.a.j;
import com.litesuits.orm.db.a.k;
import com.litesuits.orm.db.enums.AssignType;

import java.text.SimpleDateFormat;
import java.util.Date;

@k("location_record")
public class LocationRecord {

    /**
     * Public constants reused in the id and time field annotations, so code outside the class can
     * refer to the same strings.
     */
    public static final String COL_ID = "_id";
    public static final String COL_TIME = "time";

    @j(AssignType.AUTO_INCREMENT)
    @c(COL_ID)
    private Long id;

    /**
     * Boxed, so it can be null when unset. Both getSuc and isSuc return it unchanged, and unboxing
     * a null in a boolean test throws.
     */
    @c("suc")
    private Boolean success;

    @c("cs")
    private int coordSystem;

    @c(COL_TIME)
    private Date time;

    /**
     * Latitude and longitude are boxed Doubles and can be null, unlike accuracy, bearing and
     * speed, whose primitive fields start at 0.
     */
    @c("lat")
    private Double lat;

    @c("lon")
    private Double lon;

    @c("ac")
    private double accuracy;

    // 无列注解，按字段名 li 存储
    private int li;

    @c("be")
    private double bearing;

    @c("sp")
    private double speed;

    /**
     * errorCode and satellites are boxed Integers, so null means never set rather than zero.
     */
    @c("ec")
    private Integer errorCode;

    @c("er")
    private String errorReason;

    @c("eis")
    private String errorInfo;

    @c("ep")
    private String errorPosition;

    @c("ext")
    private String extra;

    @c("sa")
    private Integer satellites;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getSuc() {
        return success;
    }

    public Boolean isSuc() {
        return success;
    }

    public void setSuc(Boolean success) {
        this.success = success;
    }

    public int getCs() {
        return coordSystem;
    }

    public void setCs(int coordSystem) {
        this.coordSystem = coordSystem;
    }

    public Date getT() {
        return time;
    }

    public void setT(Date time) {
        this.time = time;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public double getAc() {
        return accuracy;
    }

    public void setAc(double accuracy) {
        this.accuracy = accuracy;
    }

    public double getBe() {
        return bearing;
    }

    public void setBe(double bearing) {
        this.bearing = bearing;
    }

    public double getSp() {
        return speed;
    }

    public void setSp(double speed) {
        this.speed = speed;
    }

    public Integer getEc() {
        return errorCode;
    }

    public void setEc(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getEr() {
        return errorReason;
    }

    public void setEr(String errorReason) {
        this.errorReason = errorReason;
    }

    public String getEis() {
        return errorInfo;
    }

    public void setEis(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getEp() {
        return errorPosition;
    }

    public void setEp(String errorPosition) {
        this.errorPosition = errorPosition;
    }

    public void setLi(int li) {
        this.li = li;
    }

    public int getLi() {
        return li;
    }

    public void setExt(String extra) {
        this.extra = extra;
    }

    public String getExt() {
        return extra;
    }

    public void setSa(Integer satellites) {
        this.satellites = satellites;
    }

    public Integer getSa() {
        return satellites;
    }

    /**
     * A single static formatter is shared by every instance; its pattern gives year-month-day
     * followed by 24-hour hour:minute:second.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public String toString() {
        // time must be set before calling toString, because DateFormat.format throws on a null
        // date. Other null fields print as the text null.
        return "LocationRecord{" +
                "id=" + id +
                ", suc=" + success +
                ", cs=" + coordSystem +
                ", t=" + format.format(time) +
                ", lat=" + lat +
                ", lon=" + lon +
                ", ac=" + accuracy +
                ", li=" + li +
                ", be=" + bearing +
                ", sp=" + speed +
                ", ec=" + errorCode +
                ", er='" + errorReason + '\'' +
                ", eis=" + errorInfo +
                ", ep='" + errorPosition + '\'' +
                ", ext='" + extra + '\'' +
                ", sa='" + satellites + '\'' +
                '}';
    }
}
