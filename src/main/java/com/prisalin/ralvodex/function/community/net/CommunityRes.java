package com.prisalin.ralvodex.function.community.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.function.user.net.GetGuoGuoAndPrintAccessStatusRes;

public class CommunityRes extends ResponseBean<CommunityRes> {
    private GetGuoGuoAndPrintAccessStatusRes.GetGuoGuoAndPrintAccessStatusResponse.DataBean data;

    public GetGuoGuoAndPrintAccessStatusRes.GetGuoGuoAndPrintAccessStatusResponse.DataBean getData() {
        return data;
    }

    public void setData(GetGuoGuoAndPrintAccessStatusRes.GetGuoGuoAndPrintAccessStatusResponse.DataBean data) {
        this.data = data;
    }
}
