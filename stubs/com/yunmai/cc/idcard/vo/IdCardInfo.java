// Stand-in for the Yunmai ID card OCR SDK (com.yunmai.cc.idcard): a recognised card, its fields as
// GBK-encoded JSON text.
package com.yunmai.cc.idcard.vo;

import java.io.Serializable;

public class IdCardInfo implements Serializable {
    private byte[] charInfo;

    public byte[] getCharInfo() {
        return charInfo;
    }
}
