package com.prisalin.ralvodex.function.sign.popup;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析服务端返回的运单号串（逗号分隔）
 */
public class MailNoParser {

    private MailNoParser() {
    }

    public static List<String> getMailNo(String mailNos) {
        List<String> result = new ArrayList<>();
        if (mailNos == null) {
            return result;
        }
        for (String mailNo : mailNos.split("[,，]")) {
            String trimmed = mailNo.trim();
            if (!trimmed.isEmpty()) {
                result.add(trimmed);
            }
        }
        return result;
    }
}
