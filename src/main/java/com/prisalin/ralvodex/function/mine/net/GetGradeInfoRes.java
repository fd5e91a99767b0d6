/*
 * Response model for grade information. The outer bean holds a success flag, a code, a remark and
 * a nested DataBean, and GetGradeInfoRes binds ResponseBean to that outer bean. Every DataBean
 * value is a String, numbers included, so reading a multiplier or an experience figure as a number
 * means parsing it first.
 */
package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * <p>功能描述：获取等级信息result</p>
 */
public class GetGradeInfoRes extends ResponseBean<GetGradeInfoRes.GetGradeInfoResBean>{
    public static class GetGradeInfoResBean{

      /**
       * A boolean defaults to false, so a reply that never sets this field reads as unsuccessful.
       */
      private boolean result;

      /**
       * Null until set, and independent of result, so check it before reading any grade field.
       */
      private DataBean data;

      private String code;

      private String remark;

      public boolean isResult() {
        return result;
      }

      public void setResult(boolean result) {
        this.result = result;
      }

      public DataBean getData() {
        return data;
      }

      public void setData(DataBean data) {
        this.data = data;
      }

      public String getCode() {
        return code;
      }

      public void setCode(String code) {
        this.code = code;
      }

      public String getRemark() {
        return remark;
      }

      public void setRemark(String remark) {
        this.remark = remark;
      }

      /**
       * Each field is a String with its own getter and setter spelled from its underscored name,
       * so renaming a field means renaming its accessors to match.
       */
      public static class DataBean {
        private String grade_name; //等级名称
        private String ornament; //饰物
        private String ywy_rate; //业务员取件积分比例
        private String next_grade_name; //下一级名称
        private String task_price_times; //派费倍数
        private String exper_times; //积分倍数
        private String grade_exper_max; //等级最大经验值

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

        /**
         * These three fields are strings like the ones above, so any arithmetic on them needs
         * parsing first, and a null or non-numeric value fails at that point.
         */
        private String grade_exper;
        private String grade;
        private String grade_exper_min;

        public String getGrade_exper() {
          return grade_exper;
        }

        public void setGrade_exper(String grade_exper) {
          this.grade_exper = grade_exper;
        }

        public String getGrade() {
          return grade;
        }

        public void setGrade(String grade) {
          this.grade = grade;
        }

        public String getGrade_exper_min() {
          return grade_exper_min;
        }

        public void setGrade_exper_min(String grade_exper_min) {
          this.grade_exper_min = grade_exper_min;
        }

      }
    }

}
