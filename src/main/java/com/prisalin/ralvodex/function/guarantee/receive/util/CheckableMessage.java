/*
 * Mutable pair of a message string and a checked flag for tracking selection; the no-argument
 * constructor leaves msg null and checked false.
 */
package com.prisalin.ralvodex.function.guarantee.receive.util;

public class CheckableMessage {

    private String msg;
    private boolean checked;
    
    public CheckableMessage() {
        
    }

    public CheckableMessage(String msg, boolean isChecked) {
        super();
        this.msg = msg;
        this.checked = isChecked;
    }
   

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
