/*
 * Pairs each business type code with its display message. Lombok @Getter generates the accessors
 * that ShipIdRuleUtil reads.
 */
package com.calvorio.waybillcenter.common;

import lombok.Getter;

@Getter
public enum BusTypeEnum {
	KD("kd","快递"),
	KY("ky","快运");

	BusTypeEnum(String busType, String busMessage) {
		this.busType = busType;
		this.busMessage = busMessage;
	}

	private String busType;
	private String busMessage;


}
