package com.prisalin.ralvodex.function.complaint.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class ComplaintCountRes extends ResponseBean<ComplaintCountRes> {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
