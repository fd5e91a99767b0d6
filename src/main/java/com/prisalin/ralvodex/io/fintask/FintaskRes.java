/*
 * Response wrapper whose nested payload reports a status flag, an integer error code and an error
 * task index held as a String.
 */
package com.prisalin.ralvodex.io.fintask;

import com.prisalin.ralvodex.io.ResponseBean;

public class FintaskRes extends ResponseBean<FintaskRes.FintaskResbean>{
    public static class FintaskResbean {
        private boolean status ;
        private int ercode ;
        private String erTaskIndex ;

        /**
         * The only constructor takes all three values, so the payload has no no-argument
         * constructor.
         */
        public FintaskResbean(boolean status, int ercode, String erTaskIndex) {
            this.status = status;
            this.ercode = ercode;
            this.erTaskIndex = erTaskIndex;
        }

        /**
         * The boolean getter uses the is prefix, so the accessor pair is isStatus and setStatus.
         */
        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public int getErcode() {
            return ercode;
        }

        public void setErcode(int ercode) {
            this.ercode = ercode;
        }

        public String getErTaskIndex() {
            return erTaskIndex;
        }

        public void setErTaskIndex(String erTaskIndex) {
            this.erTaskIndex = erTaskIndex;
        }
    }

}
