package com.milavan.sdk.taking.model;

/**
 * The reasons a taking order may be cancelled for.
 */
public class CancelReason {

    private Reasons reasons;

    public Reasons getReasons() {
        return reasons;
    }

    public void setReasons(Reasons reasons) {
        this.reasons = reasons;
    }

    public static class Reasons {
        private String[] string;

        public String[] getString() {
            return string;
        }

        public void setString(String[] string) {
            this.string = string;
        }
    }

}
