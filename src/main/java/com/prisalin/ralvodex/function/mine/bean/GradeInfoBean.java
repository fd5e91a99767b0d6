/*
 * Holds a user's grade details as plain fields with getters and setters and no logic of its own.
 * Every value except hasData is kept as a String, so any numeric use of score, the experience
 * values or the times fields needs parsing by the caller. A field that is never set stays null.
 */
package com.prisalin.ralvodex.function.mine.bean;

/**
 * 个人 等级信息
 */

public class GradeInfoBean {

    private String score;          //积分
    private String grade_name;     //等级
    private String ornament;       //装饰品等级标识
    private String ywy_rate;
    /**
     * Defaults to false until setHasData is called.
     */
    private boolean hasData;
    /**
     * grade_exper sits alongside grade_exper_min and grade_exper_max, but this class does not
     * check that it lies between them.
     */
    private String grade_exper;
    private String grade_exper_max;
    private String next_grade_name;
    private String task_price_times;
    private String exper_times;

    /**
     * grade is stored apart from grade_name and next_grade_name, and nothing here keeps them
     * consistent.
     */
    private String grade;

    private String grade_exper_min;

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
