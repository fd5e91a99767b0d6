/*
 * Carries the outcome of a waybill check and the business message that goes with a pass. Lombok
 * @Data generates the accessors, so the boolean is read through isValidate.
 */
package com.calvorio.waybillcenter.common;

import lombok.Data;

@Data
public class ValidateRes {

    private String busMessage = "";

    private boolean validate;

    public ValidateRes(final String busMessage, final boolean validate) {
        this.busMessage = busMessage;
        this.validate = validate;
    }

    private ValidateRes(boolean validate) {
        this.validate = validate;
    }

    public static ValidateRes success(String busMessage) {
        return new ValidateRes(busMessage, true);
    }

    public static ValidateRes fail() {
        return new ValidateRes(false);
    }

    /**
     * A failed result always has an empty message, whatever was passed in.
     */
    public static ValidateRes returnByValidate(String busMessage, boolean validate) {
        if (!validate) {
            busMessage = "";
        }
        return new ValidateRes(busMessage, validate);
    }
}
