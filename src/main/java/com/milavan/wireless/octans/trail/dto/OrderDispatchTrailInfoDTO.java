package com.milavan.wireless.octans.trail.dto;

/**
 * 派件轨迹点（trail_orderdispatch），带与寄件人的距离
 */
public class OrderDispatchTrailInfoDTO extends TrailInfoDTO {

    public double senderDistance;

    @Override
    public String toString() {
        return "OrderDispatchTrailInfoDTO{" +
                "senderDistance=" + senderDistance +
                ", " + super.toString() +
                '}';
    }
}
