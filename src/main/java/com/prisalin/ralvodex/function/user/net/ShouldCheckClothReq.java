/*
 * Request bean whose body, ShouldCheckClothRequtes, carries two string identifiers, ywyId and
 * branchId, each set and read through a plain setter and getter.
 */
package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ShouldCheckClothReq extends RequestBean<ShouldCheckClothReq.ShouldCheckClothRequtes>{
  /**
   * Both fields stay null until their setters are called.
   */
  public static class ShouldCheckClothRequtes{
      private String ywyId;
      private String branchId;

      public String getBranchId() {
          return branchId;
      }

      public void setBranchId(String branchId) {
          this.branchId = branchId;
      }

      public String getYwyId() {
          return ywyId;
      }

      public void setYwyId(String ywyId) {
          this.ywyId = ywyId;
      }
  }
}
