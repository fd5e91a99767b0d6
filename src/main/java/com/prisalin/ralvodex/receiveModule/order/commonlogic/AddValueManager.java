/*
 * Rewrites an order's value-added markings, which come as a comma-delimited type list such as
 * ",COD,DF," plus a JSON object keyed by service. btnDFDialog adds freight-collect (DF) with its
 * value forced to zero, btnSceneOrMonth removes DF, and replaceColdChain removes the cold-chain
 * entry. Each path unhyphenates COLD-CHAIN, parses the JSON into AddValueModel, rebuilds a JSON string from
 * the surviving beans with Gson, and passes the result to an OnAddValueLister. btnDFDialog keeps
 * its results in instance fields that its dialog callback later overwrites, so state carries over
 * from the call to the user's click. When DF, INSURED or COD is lost from the info, the order type
 * falls back to "common".
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.receiveModule.order.model.AddValueModel;
import com.prisalin.ralvodex.receiveModule.order.model.CODBean;
import com.prisalin.ralvodex.receiveModule.order.model.COLDCHAINBean;
import com.prisalin.ralvodex.receiveModule.order.model.DFBean;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.order.model.RETURNBean;

public class AddValueManager {

    private final Context mContext;

    public AddValueManager(final Context context) {
        mContext = context;
    }

    /**
     * 到付重置,该单不是到付的时候进行到付标识的处理。( 如果该单没有代收贷款服务的时候需要拼接中 DF、值设置为0的标识)
     *
     * @param markingTypes 当前的标识类型
     * @param markingInfos 当前的标识内容
     * @param lister
     */
    public AddValueManager btnDFDialog(String markingTypes, String markingInfos, String orderType, OnAddValueLister lister) {

        // The fields start as the inputs, so a branch that changes nothing passes them to the
        // listener unchanged.
        markingType = markingTypes;
        markingInfo = markingInfos;
        orderTypeNew = orderType;

        final Gson gson = new Gson();
        /**
         * 不能到付判断条件
         * 当前标识中包含签单返回、代收货款或保价
         */
        if (CommonUtil.getMarkingTypes(markingTypes).contains("签单返回") ||
                CommonUtil.getMarkingTypes(markingTypes).contains("代收货款") ||
                CommonUtil.getMarkingTypes(markingTypes).contains("保价")) {
            // If the parsed type list has any of the three conflicting labels, the user is asked
            // first, and the listener is called only from the click handler, after this method has
            // returned.
            DialogUtils.dfConflictRemindDialog(mContext, "到付冲突提醒", mContext.getResources().getString(R.string.df_conflict_remind),
                    "我再想想", mContext.getString(R.string.sure), new CenterWindow.OnCenterItemClickListener() {
                        @Override
                        public void OnCenterItemClick(CenterWindow centerWindow, View view) {
                            // Only a click on the view with id btn_cancel rewrites the markings.
                            // Any other click leaves the order as it was and calls no listener.
                            if (view.getId() == R.id.btn_cancel) {
                                // Drops RETURN, COD and INSURED, each with its trailing comma. For
                                // example ",RETURN,COD," becomes ",", which, like ",0,", counts as
                                // empty and turns into ",DF,". A longer list such as ",COD,X,"
                                // becomes ",X,DF,".
                                String markingTypesNew = markingTypes.replace("RETURN,", "").replace("COD,", "").replace("INSURED,", "");
                                if (markingTypesNew.equals(",") || markingTypesNew.equals(",0,")) {
                                    markingType = ",DF,";
                                } else {
                                    markingType = markingTypesNew + "DF,";
                                }
                                // The rebuilt info keeps only COLD-CHAIN and a zero-valued DF, so
                                // any RETURN, COD or INSURED details also leave the JSON.
                                markingInfo = getNewMarkingInfo(markingInfos);
                                if (lister != null) {
                                    // Compares the original info with the rebuilt one. For
                                    // example, original {"COD":…} against rebuilt {"DF":…} has
                                    // lost COD, so the order type becomes "common".
                                    if ((markingInfos.contains("DF") && !markingInfo.contains("DF")) ||
                                            (markingInfos.contains("INSURED") && !markingInfo.contains("INSURED")) ||
                                            (markingInfos.contains("COD") && !markingInfo.contains("COD"))) {
                                        orderTypeNew = "common";
                                    }
                                    lister.onAddValueSure(markingType, markingInfo, orderTypeNew);
                                }
                            }
                        }
                    });
        } else {
            /**可以到付判断条件
             * markingTypes 和 markingInfos 都已包含DF时不做处理
             * 否则补上DF标识
             * */

            if (CommonUtil.notNull(markingTypes)) {
                // Rewrites unless both the type list and the info already contain DF. For example,
                // types ",DF," with info lacking DF still gets its info rebuilt.
                if (!(CommonUtil.notNull(markingTypes) && markingTypes.contains("DF")) ||
                        !(CommonUtil.notNull(markingInfos) && markingInfos.contains("DF"))) {
                    // The empty forms "," and ",0," and a lone ",DF," all collapse to ",DF,". Any
                    // other list gets "DF," appended only when DF is absent.
                    if (markingTypes.equals(",") || markingTypes.equals(",0,") || markingTypes.equals(",DF,")) {
                        markingType = ",DF,";
                    } else {
                        if (!markingTypes.contains("DF")) {
                            markingType = markingTypes + "DF,";
                        }
                    }
                    markingInfo = getNewMarkingInfo(markingInfos);
                }
            } else {
                // With no type list at all, the result is just DF, and the info holds only a
                // DFBean valued 0.0.
                markingType = ",DF,";

                DFBean dfDB = new DFBean();
                dfDB.setValue(0.0);
                markingInfo = "{\"DF\":" + gson.toJson(dfDB) + "}";
            }


            if (lister != null) {
                // Same loss check as the dialog path, done here synchronously before the listener
                // is called.
                if (markingInfos != null && ((markingInfos.contains("DF") && !markingInfo.contains("DF")) ||
                        (markingInfos.contains("INSURED") && !markingInfo.contains("INSURED")) ||
                        (markingInfos.contains("COD") && !markingInfo.contains("COD")))) {
                    orderTypeNew = "common";
                }
                lister.onAddValueSure(markingType, markingInfo, orderTypeNew);
            }
        }
        // Returns this for chaining. In the conflict branch, the result arrives later through the
        // dialog.
        return this;
    }

    //------------------------------------------------------------------------------------------------------------
    /*
     * 到付处理
     */

    private String markingType; //需要存的标记
    /**
     * Shared between btnDFDialog and its dialog callback, and rewritten on every call.
     */
    private String markingInfo; //需要存的标记内容
    private String orderTypeNew; //需要存的订单类型
    /**
     * Holds the model most recently parsed by getNewMarkingInfo. Each call replaces it.
     */
    private AddValueModel mAddValueModel;


    /**
     * 到付处理的设置markingInfo
     *
     * @param toMarkingInfo
     */
    private String getNewMarkingInfo(String toMarkingInfo) {
        // Builds the info for a freight-collect order: keeps COLD-CHAIN if present and always adds
        // DF valued 0.0.
        final Gson gson = new Gson();
        String markingInfoNew = "";

        if (CommonUtil.notNull(toMarkingInfo)) {
            // Removes every hyphen, including any inside values, before parsing. The output writes
            // the key back as "COLD-CHAIN".
            toMarkingInfo = toMarkingInfo.replaceAll("-", "");
            mAddValueModel = JSON.parseObject(toMarkingInfo, AddValueModel.class);

            // DF:{value: 0} -> {DF:{value:0}}
            COLDCHAINBean coldchainDB = mAddValueModel.getCOLDCHAIN();
            DFBean dfDB = mAddValueModel.getDF();

            StringBuilder sb = new StringBuilder();
            if (CommonUtil.notNull(coldchainDB)) {
                sb.append("\"COLD-CHAIN\":");
                sb.append(gson.toJson(coldchainDB));
                sb.append(",");
            }
            /**
             * 到付处理重置金额为0
             */
            if (!CommonUtil.notNull(dfDB)) {
                dfDB = new DFBean();
            }
            // The DF amount is forced to 0.0 even if the input carried a non-zero one. The bean's
            // other fields are kept.
            dfDB.setValue(0.0);
            sb.append("\"DF\":");
            sb.append(gson.toJson(dfDB));
            sb.append(",");

            // DF is always appended above, so the builder is never empty here. The substring drops
            // the final comma.
            if (CommonUtil.notNull(sb) && sb.length() > 1) {
                markingInfoNew = "{" + sb.substring(0, sb.length() - 1) + "}";
            } else {
                markingInfoNew = "";
            }
        } else {
            // With no existing info, the result holds only the zero-valued DF.
            DFBean dfDB = new DFBean();
            dfDB.setValue(0.0);
            markingInfoNew = "{\"DF\":" + gson.toJson(dfDB) + "}";
        }
        return markingInfoNew;
    }


    /**
     * onAddValueSure receives the rebuilt type list, info and order type. onAddValueNull is only
     * called by btnSceneOrMonth when there is no DF to remove.
     */
    public interface OnAddValueLister {

        void onAddValueSure(String markingType, String markingInfo, String orderTypeNew);

        void onAddValueNull();
    }

    /**
     * 一键取货一票一件、一票多件，如果标识含有DF就要进行DF标识的处理
     *
     * @param markingTypes
     * @param markingInfos
     * @param orderTypeNe
     * @param listerjak
     */
    public static void btnSceneOrMonth(String markingTypes, String markingInfos, String orderTypeNe, OnAddValueLister listerjak) {
        // Removes DF from an order. It acts only when the info is non-empty and the type list
        // contains DF; otherwise it reports onAddValueNull.
        if (CommonUtil.notNull(markingInfos) && markingTypes.contains("DF")) {
            String markoingInfo = "";

            AddValueModel dModel = JSON.parseObject(markingInfos.replace("\"COLD-CHAIN\"", "\"COLDCHAIN\""), AddValueModel.class);

            RETURNBean returnDB = dModel.getRETURN();
            INSUREDBean insuranceDB = dModel.getINSURED();
            CODBean codDB = dModel.getCOD();
            COLDCHAINBean coldchainDB = dModel.getCOLDCHAIN();


            // Removing "DF," from ",DF," leaves ",", which is stored as ",0,", the empty marker.
            String markingType = markingTypes.replace("DF,", "");
            if (markingType.equals(","))
                markingType = ",0,";

            StringBuilder sb = new StringBuilder();

            Gson gson = new Gson();

            // Keeps RETURN, COLD-CHAIN, INSURED and COD but never DF. Cold chain is written as a
            // fixed object with type "cold-chain", not as the parsed bean.
            if (CommonUtil.notNull(returnDB)) {
                sb.append("\"RETURN\": ");
                sb.append(gson.toJson(returnDB));
                sb.append(",");
            }
            if (CommonUtil.notNull(coldchainDB)) {
                sb.append(" \"COLD-CHAIN\": {\n" +
                        "    \"type\": \"cold-chain\"\n" +
                        "  },");
            }
            if (CommonUtil.notNull(insuranceDB)) {
                sb.append("\"INSURED\":");
                sb.append(gson.toJson(insuranceDB));
                sb.append(",");
            }
            if (CommonUtil.notNull(codDB)) {
                sb.append("\"COD\":");
                sb.append(gson.toJson(codDB));
                sb.append(",");
            }

            // If nothing survives, the info becomes an empty string.
            if (CommonUtil.notNull(sb) && sb.length() > 1) {
                markoingInfo = "{" + sb.substring(0, sb.length() - 1) + "}";
            } else {
                markoingInfo = "";
            }

            if (listerjak != null) {
                // DF is never rebuilt, so whenever the original info mentions DF, the order type
                // becomes "common".
                if ((markingInfos.contains("DF") && !markoingInfo.contains("DF")) ||
                        (markingInfos.contains("INSURED") && !markoingInfo.contains("INSURED")) ||
                        (markingInfos.contains("COD") && !markoingInfo.contains("COD"))) {
                    orderTypeNe = "common";
                }
                listerjak.onAddValueSure(markingType, markoingInfo, orderTypeNe);
            }
        } else {
            if (listerjak != null)
                listerjak.onAddValueNull();
        }
    }

    /**
     * 功能： 设置接口
     *
     * @param lister 订单类型的接口对象
     */
    private AddValueManager.OnAddValueLister lister;

    public void setModifyOrderTypeLister(AddValueManager.OnAddValueLister lister) {
        this.lister = lister;
    }

    /**
     * 对冷运服务的过滤处理，
     * 其他地方，需要过滤的地方直接复制就可以用了。
     */
    public String replaceColdChain(String markingInfos) {
        // Acts only when the info contains "COLD-CHAIN"; otherwise the input is returned as given,
        // null included. The rebuild keeps RETURN, DF, INSURED and COD.
        if (CommonUtil.notNull(markingInfos) && markingInfos.contains("COLD-CHAIN")) {
            markingInfos = markingInfos.replace("\"COLD-CHAIN\"", "\"COLDCHAIN\"");
            AddValueModel dModel = JSON.parseObject(markingInfos, AddValueModel.class);

            RETURNBean returnDB = dModel.getRETURN();
            INSUREDBean insuranceDB = dModel.getINSURED();
            CODBean codDB = dModel.getCOD();
            DFBean dfDB = dModel.getDF();
            StringBuilder sb = new StringBuilder();

            Gson gson = new Gson();

            if (CommonUtil.notNull(returnDB)) {
                sb.append("\"RETURN\": ");
                sb.append(gson.toJson(returnDB));
                sb.append(",");
            }
            if (CommonUtil.notNull(dfDB)) {
                sb.append("\"DF\":");
                sb.append(gson.toJson(dfDB));
                sb.append(",");
            }
            if (CommonUtil.notNull(insuranceDB)) {
                sb.append("\"INSURED\":");
                sb.append(gson.toJson(insuranceDB));
                sb.append(",");
            }
            if (CommonUtil.notNull(codDB)) {
                sb.append("\"COD\":");
                sb.append(gson.toJson(codDB));
                sb.append(",");
            }

            if (CommonUtil.notNull(sb) && sb.length() > 1) {
                markingInfos = "{" + sb.substring(0, sb.length() - 1) + "}";
            } else {
                // Unlike the other rebuilds in this class, an empty result here is "{}" rather
                // than an empty string.
                markingInfos = "{}";
            }
        }
        return markingInfos;
    }

}
