/*
 * Holds grade data as plain string fields plus a boolean hasData flag, with one getter and one
 * setter per field; no method reads, converts or checks another field, so every value comes back
 * exactly as it was set.
 */
package com.prisalin.ralvodex.function.mine.bean;

/**
 * Description： 等级信息实体类<br>
 */

public class GradeInfo {
    /**
     * 等级名称
     */
    private String grade_name;
    /**
     * Stored and returned as given; no code here reads or interprets ornament, ywy_rate,
     * task_price_times or exper_times.
     */
    private String ornament;
    private String ywy_rate;
    /**
     * 下一等级名称
     */
    private String next_grade_name;
    private String task_price_times;
    private String exper_times;
    /**
     * 当前等级经验值上限
     */
    private String grade_exper_max;
    /**
     * 当前等级经验值
     */
    private String grade_exper;
    /**
     * 当前等级经验值下限
     */
    private String grade_exper_min;
    private String grade;
    private String score;
    /**
     * Defaults to false until setHasData is called; no shown code derives it from the other
     * fields.
     */
    private boolean hasData;


    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Accessor names keep the underscored field names unchanged, such as getGrade_name for
     * grade_name.
     */
    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getOrnament() {
        return ornament;
    }

    public void setOrnament(String ornament) {
        this.ornament = ornament;
    }

    public String getYwy_rate() {
        return ywy_rate;
    }

    public void setYwy_rate(String ywy_rate) {
        this.ywy_rate = ywy_rate;
    }

    public String getNext_grade_name() {
        return next_grade_name;
    }

    public void setNext_grade_name(String next_grade_name) {
        this.next_grade_name = next_grade_name;
    }

    public String getTask_price_times() {
        return task_price_times;
    }

    public void setTask_price_times(String task_price_times) {
        this.task_price_times = task_price_times;
    }

    public String getExper_times() {
        return exper_times;
    }

    public void setExper_times(String exper_times) {
        this.exper_times = exper_times;
    }

    public String getGrade_exper_max() {
        return grade_exper_max;
    }

    public void setGrade_exper_max(String grade_exper_max) {
        this.grade_exper_max = grade_exper_max;
    }

    public String getGrade_exper() {
        return grade_exper;
    }

    public void setGrade_exper(String grade_exper) {
        this.grade_exper = grade_exper;
    }

    public String getGrade_exper_min() {
        return grade_exper_min;
    }

    public void setGrade_exper_min(String grade_exper_min) {
        this.grade_exper_min = grade_exper_min;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
