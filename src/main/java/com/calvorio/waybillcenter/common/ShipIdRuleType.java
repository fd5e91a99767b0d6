/*
 * Maps each waybill numbering rule to the weighting functions used to build a two-digit check
 * code. ShipIdRuleUtil sums a Func over a number's digits and accepts the number if any function
 * of its type yields the matching code.
 */
package com.calvorio.waybillcenter.common;

import org.apache.commons.lang3.tuple.Triple;

/**
 * @Description: 热敏码制码规则
 */
public enum ShipIdRuleType {
 
 
   /**
    * 菜鸟
    */
   MILAVAN(Func.FUNC_MILAVAN),
   /**
    * 拼多多
    */
   PDD(Func.FUNC_PDD),
 
   /**
    * 京东
    */
   JD(Func.FUNC_JD),
 
   /**
    * 默认
    */
   DEFAULT(Func.FUNC_DEFAULT);
 
   ShipIdRuleType(Func... enlargeAlgorithm) {
      this.enlargeAlgorithm = enlargeAlgorithm;
   }
 
   private final Func[] enlargeAlgorithm;
 
   public Func[] getEnlargeAlgorithm() {
      return enlargeAlgorithm;
   }
 
   /**
    * Each function takes a digit character and the character after it, and x - 48 turns an ASCII
    * digit into its value. For digit 5 followed by 3, MILAVAN gives 27 * 69 = 1863. JD uses only
    * the digit, giving (5 + 60)^3 = 274625, and DEFAULT ignores the second character.
    */
   interface Func {
 
      Func FUNC_MILAVAN = (x, idx) -> {
         int x1 = x - 48;
         int c = x1 + 22;
         int c1 = idx - 48 + 66;
         return c * c1;
      };
 
      Func FUNC_PDD = (x, idx) -> {
         int x1 = x - 48;
         int a = 2 * x1 + 50;
         int a1 = x1 + 50;
         //指数
         int pow = (int) Math.pow(a, 2);
         int pow1 = (int) Math.pow(a1, 3);
         return pow + pow1;
      };
 
      Func FUNC_JD = (x, idx) -> {
         int x1 = x - 48;
         int a = x1 + 60;
         //指数
         int pow = (int) Math.pow(a, 3);
         return pow;
      };
 
      Func FUNC_DEFAULT = (x, idx) -> {
         int x1 = x - 48;
         int c = x1 + 22;
         int c1 = x1 + 66;
         return c * c1;
      };
 
      /**
       * Passes the middle element as the digit and the right element as its successor. The left
       * element is not used.
       */
      default Integer apply(Triple<ShipIdRuleType, Character, Character> input) {
         return this.apply(input.getMiddle(), input.getRight());
      }
 
      Integer apply(Character c, Character idx);
   }
}
