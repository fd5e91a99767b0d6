/*
 * Balance request. HfBalanceReq binds RequestBean to a bean holding only an account id, which has
 * no constructor argument and must be set through setNoteAccountId.
 */
package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p>功能描述：获取余额请求</p>
 */
public class HfBalanceReq extends RequestBean<HfBalanceReq.HfBalanceReqBean>{
    public static class HfBalanceReqBean{
        private String noteAccountId;

        public String getNoteAccountId() {
            return noteAccountId;
        }

        public void setNoteAccountId(String noteAccountId) {
            this.noteAccountId = noteAccountId;
        }
    }
}
