/*
 * Serializable holder for a user's rank data: total score, province rank, site rank and a detail
 * link, each set and read through plain accessors.
 */
package com.prisalin.ralvodex.function.main.info;

import java.io.Serializable;

/**
 * 排名数据类
 *
 */
public class RankInfoData implements Serializable {
    /**
     * Integer rather than int, so each score or rank stays null until set; unboxing an unset value
     * into an int throws NullPointerException.
     */
    private Integer totalScores;

    private Integer provinceRank;//省排名

    private Integer siteRank;//网点排名

    public Integer getTotalScores() {
        return totalScores;
    }

    public void setTotalScores(Integer totalScores) {
        this.totalScores = totalScores;
    }

    public Integer getProvinceRank() {
        return provinceRank;
    }

    public void setProvinceRank(Integer provinceRank) {
        this.provinceRank = provinceRank;
    }

    public Integer getSiteRank() {
        return siteRank;
    }

    public void setSiteRank(Integer siteRank) {
        this.siteRank = siteRank;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    private String detailUrl;//绩效详细链接
}
