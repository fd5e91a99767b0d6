/*
 * Static, stateless helpers over waybill flag data. They clean up a short code and turn flag beans
 * into intercept codes. They build spoken and on-screen label text from those flags and group
 * waybill numbers with dashes. The codes L1, L2, L7 and L6 returned by checkIsLjj and
 * checkSingleCollectIsLjj are the ones lljVoiceStr and lljDialogStr map to text. The lljCode
 * parameter of the two dealUserMark methods is compared against L1 and L2 to decide whether
 * ordinary labels are built at all.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.utils;

import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.distribution.net.CheckUserMarkInfoRes;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.InterceptOrderRes;

import java.util.regex.Pattern;

/**
 * 业务逻辑校验
 */
public class SignCheckHelper {

    /**
     * 去掉"-"后须为2或3位：数字开头时须全为数字，大写字母开头时不能全为大写字母，
     * 满足则返回去掉"-"后的内容，否则返回空串
     * @param psm
     * @return
     */
    public static String checkPsm(String psm) {
        // Nothing is checked unless CheckHelper.isNumAndLetter accepts the raw input; otherwise
        // the method falls through to the final empty return.
        if(CheckHelper.isNumAndLetter(psm)){
            // Dashes are removed before any length or character test, so "1-2" is judged as "12",
            // and the dash-free text is what gets returned.
            String mPsm =psm.replace("-","");
            Pattern pCapiTal = Pattern.compile("[A-Z]");
            // Despite its name, pLower matches exactly one digit, and pCapiTal matches exactly one
            // uppercase ASCII letter.
            Pattern pLower = Pattern.compile("[0-9]");;
            // Only lengths 2 and 3 can pass; length 1 returns here, and lengths of 4 or more fall
            // through to the empty return after the length branches.
            if (mPsm.length()<2){
                return "";
            }else{
                String fPsm =mPsm.substring(0,1);
                String lPsm = mPsm.substring(1,2);
                String thPas = "";
                // With a leading digit, the second character must also be a digit. With a leading
                // capital, the second character must not be a capital. For example "12" and "A1"
                // are returned, while "AB" and "1A" give "". Any other first character, such as a
                // lowercase letter, gives "".
                if (mPsm.length()==2){
                    if(pLower.matcher(fPsm).matches()){
                        if(pLower.matcher(lPsm).matches()){
                            return mPsm;
                        }
                    }else if(pCapiTal.matcher(fPsm).matches()){
                        if(!pCapiTal.matcher(lPsm).matches()){
                            return mPsm;
                        }
                    }
                }else if(mPsm.length()==3){
                    if (mPsm.length() == 3){
                        // The third character is taken only here, so thPas is empty for every
                        // other length.
                        thPas = mPsm.substring(2,3);
                    }
                    // A leading digit requires all three characters to be digits, so "123" passes
                    // and "12A" does not.
                    if (pLower.matcher(fPsm).matches()){
                        if(pLower.matcher(lPsm).matches()
                                && pLower.matcher(thPas).matches()
                        ){
                            return mPsm;
                        }
                    }else if(pCapiTal.matcher(fPsm).matches()){
                        // A leading capital passes when either of the last two characters is not a
                        // capital. "AB1" and "A1B" pass, and only an all-capital value such as
                        // "ABC" is rejected.
                        if(!pCapiTal.matcher(lPsm).matches()
                                ||!pCapiTal.matcher(thPas).matches()
                        ){
                            return mPsm;
                        }
                    }
                }
                return "";
            }
        }
        return "";

    }



    /**
     * 根据拦截标签判断是否是拦截件
     *
     * @param dataBean
     * @return
     */
    public static String checkIsLjj(CheckUserMarkInfoRes.Response.DataBean dataBean) {
        // The flags are checked in a fixed order and the first one equal to "1" wins, so a bean
        // with both getThj and getGdz set gives "L1". A null bean throws NullPointerException
        // here, because there is no guard as in checkSingleCollectIsLjj.
        if ("1".equals(dataBean.getThj()))
            return "L1";
        else if ("1".equals(dataBean.getGdz()))
            return "L2";
        else if ("1".equals(dataBean.getWdzt()))
            return "L7";
        else
            return "";
    }

    /**
     * Lxx  的voiceStr
     *
     * @param lljCode
     * @return
     */
    public static String lljVoiceStr(String lljCode) {
        String dialogStr = "";
        // lljCode must not be null, since a switch on a null String throws NullPointerException.
        // An empty code or "L6" falls to the generic default label.
        switch (lljCode) {
            case "L1":
                dialogStr = "退回件";
                break;
            case "L2":
                dialogStr = "改地址件";
                break;
            case "L7":
                dialogStr = "网点暂停";
                break;
            default:
                dialogStr = "拦截件";
                break;

        }
        return dialogStr;

    }

    /**
     * Lxx  的dialogStr
     *
     * @param lljCode
     * @return
     */
    public static String lljDialogStr(String lljCode) {
        String dialogStr = "";
        // This uses the same codes as lljVoiceStr, but returns a full instruction sentence for the
        // dialog instead of a short spoken label. Null again throws, and unknown codes get the
        // generic text.
        switch (lljCode) {
            case "L1":
                dialogStr = "该件为退回件,请交由问题件管理员处理";
                break;
            case "L2":
                dialogStr = "该件为改地址件,请交由问题件管理员处理";
                break;
            case "L7":
                dialogStr = "该件为网点暂停件，请拦截处理";
                break;
            default:
                dialogStr = "拦截件";
                break;

        }
        return dialogStr;

    }

    /**
     * 根据用户标签获取展现内容
     *
     * @param dataBean
     * @param lljCode
     * @return
     */
    public static String dealUserMarkVoiceStr(CheckUserMarkInfoRes.Response.DataBean dataBean, String lljCode) {
        // Labels are concatenated in the order they are tested. The early ones carry no separator,
        // so for example getCod "2" plus getQdfh "1" yields the two labels run together. Later
        // ones end in a comma, and the result is returned without trimming.
        StringBuilder dialogStr = new StringBuilder("");
        //首先判断是否是拦截件
        if (StringUtils.equals("1", dataBean.getJljpj())
                || StringUtils.equals("L1", lljCode)
                || StringUtils.equals("L2", lljCode)) {
            //退回件
            if (StringUtils.equals("1", dataBean.getJljpj())) {
                dialogStr.append("退回件,");
            }
        } else {
            //智橙网件
            if (StringUtils.equals("1", dataBean.getTk())) {
                dialogStr.append("智橙网件，请关注派送要求");
            }
            //代收货款
            if (StringUtils.equals("2", dataBean.getCod())) {
                dialogStr.append("代收货款");
            }
            //签单返回
            if (StringUtils.equals("1", dataBean.getQdfh())) {
                dialogStr.append("签单返回");
            }
            //韵保价
            if (StringUtils.equals("1", dataBean.getInsured())) {
                dialogStr.append("韵保价");
            }
            //签单返回拍照
            if (StringUtils.equals("1", dataBean.getQdfhpz())) {
                dialogStr.append("签单返回拍照");
            }
            //优先派
            if (StringUtils.equals("1", dataBean.getYxp())) {
                dialogStr.append("优先派");
            }
            //到付件
            if (StringUtils.equals("1", dataBean.getTopay())) {
                // The amount is appended as given with a yuan suffix, so an amount of "12"
                // produces the to-pay label followed by "12元".
                if (StringUtils.isEmpty(dataBean.getTopayAmount())) {
                    dialogStr.append("到付件");
                } else {
                    dialogStr.append("到付件" + dataBean.getTopayAmount() + "元");
                }
            }
            //优递达
            if (StringUtils.equals("2", dataBean.getYdd())) {
                // getYdd "2" gives the 优递达 label, "0" gives the call-before-delivery label, and
                // any other value adds nothing.
                dialogStr.append("优递达件");
            } else if (StringUtils.equals("0", dataBean.getYdd())) {
                //电联件
                dialogStr.append("派前电联件");
            }
            //韵必达
            if (StringUtils.equals("1", dataBean.getYbd())) {
                dialogStr.append("韵必达");
            }
            //优先转
            if (StringUtils.equals("1", dataBean.getYxz())) {
                dialogStr.append("优先转");
            }
            //生鲜件
            if (StringUtils.equals("1", dataBean.getSxj())) {
                dialogStr.append("生鲜件");
            }
            //冷链件
            if (StringUtils.equals("1", dataBean.getLl())) {
                dialogStr.append("冷链件优先派送 派前电联");
            }
            //乡镇驿站件
            if (StringUtils.equals("1", dataBean.getXzyzj())) {
                dialogStr.append("乡镇驿站件");
            }
            //多票同配件
            if (StringUtils.equals("1", dataBean.getDptp())) {
                dialogStr.append("多票同配");
            }
            //备案品
            if (StringUtils.equals("1", dataBean.getRecordProductTag())) {
                dialogStr.append("备案品,");
            }
            //非备案品
            if (StringUtils.equals("1", dataBean.getNonRecordProductTag())) {
                dialogStr.append("非备案品,");
            }
            //转邮政件
            if (StringUtils.equals("1", dataBean.getTransferYZ())) {
                dialogStr.append("转邮政,");
            }
            //验证码签收
            if (!StringUtils.isEmpty(dataBean.getQsm())) {
                dialogStr.append("验证码签收,");
            }

            //派前电联
            if (StringUtils.equals("1", dataBean.getPqdl()) && !StringUtils.equals("1", dataBean.getQxshsm())) {
                dialogStr.append("派前电联,");
            }
            // The delivery-mode block is exclusive. getTkznyyzt "2" (unless getQxshsm is "1")
            // means door delivery, and "1" means the pickup point. Otherwise the individual
            // getShsm, getDsd and getKdg flags are read. For example getTkznyyzt "2" with
            // getQxshsm "1" skips both first branches, so the else block still adds the
            // pickup-point or locker labels.
            if (StringUtils.equals("2", dataBean.getTkznyyzt()) && !StringUtils.equals("1", dataBean.getQxshsm())) {
                dialogStr.append("送货上门,");
            } else if (StringUtils.equals("1", dataBean.getTkznyyzt())) {
                dialogStr.append("放代收点,");
            } else {
                //送货上门
                if (StringUtils.equals("1", dataBean.getShsm()) && !StringUtils.equals("1", dataBean.getQxshsm())) {
                    dialogStr.append("送货上门,");
                }
                //代收点
                if (StringUtils.equals("1", dataBean.getDsd())) {
                    dialogStr.append("放代收点,");
                }
                //快递柜
                if (StringUtils.equals("1", dataBean.getKdg())) {
                    dialogStr.append("放快递柜,");
                }
            }
            //精准派
            if (StringUtils.equals("1", dataBean.getCnjzps())) {
                dialogStr.append("精准派,");
            }
        }
        return dialogStr.toString();
    }

    /**
     * 根据用户标签获取展现内容
     *
     * @param dataBean
     * @param lljCode
     * @return
     */
    public static String dealUserMarkDialogStr(CheckUserMarkInfoRes.Response.DataBean dataBean, String lljCode) {
        // This builds the same kind of label list as dealUserMarkVoiceStr, but with fuller
        // instruction sentences. Every piece ends in an ASCII comma, and the trailing one is cut
        // off before returning.
        StringBuilder dialogStr = new StringBuilder("");
        //首先判断是否是拦截件
        if (StringUtils.equals("1", dataBean.getJljpj())
                || StringUtils.equals("L1", lljCode)
                || StringUtils.equals("L2", lljCode)) {
            //退回件
            if (StringUtils.equals("1", dataBean.getJljpj())) {
                dialogStr.append("退回件,");
            }
        } else {
            //电联件
            if (StringUtils.equals("2", dataBean.getYdd())) {
                dialogStr.append("优递达+派前电联,");
            } else if (StringUtils.equals("0", dataBean.getYdd())) {
                dialogStr.append("派前电联,");
            }
            //韵必达
            if (StringUtils.equals("1", dataBean.getYbd())) {
                // The contains check keeps the call-before-delivery phrase from appearing twice.
                // With getYdd "2" and getYbd "1", only one such label is added.
                if (!dialogStr.toString().contains("派前电联")) {
                    dialogStr.append("派前电联,");
                }
            }
            //智橙网件
            if (StringUtils.equals("1", dataBean.getTk())) {
                // getDtj is read only for getTk "1" items. Its same-day text contains 派前电联, so a
                // later getPqdl flag adds nothing more.
                if (StringUtils.equals("1", dataBean.getDtj())) {
                  dialogStr.append("智橙网当天件派前电联，需送货上门并在当天22点前要签收,");
                }else {
                    dialogStr.append("智橙网件,");
                }
            }

            //代收货款
            if (StringUtils.equals("2", dataBean.getCod())) {
                dialogStr.append("代收货款，送货上门,");
            }
            //优先转
            if (StringUtils.equals("1", dataBean.getYxz())) {
                dialogStr.append("分发后当天必须签收,");
            }
            //生鲜件
            if (StringUtils.equals("1", dataBean.getSxj())) {
                dialogStr.append("生鲜件,");
            }
            //签单返回
            if (StringUtils.equals("1", dataBean.getQdfh())) {
                dialogStr.append("签单返回,");
            }
            //韵保价
            if (StringUtils.equals("1", dataBean.getInsured())) {
                dialogStr.append("韵保价,");
            }
            //签单返回拍照
            if (StringUtils.equals("1", dataBean.getQdfhpz())) {
                dialogStr.append("送货上门并需拍照签收,");
            }
            //到付件
            if (StringUtils.equals("1", dataBean.getTopay())) {
                if (StringUtils.isEmpty(dataBean.getTopayAmount())) {
                    dialogStr.append("到付件,");
                } else {
                    dialogStr.append("到付件" + dataBean.getTopayAmount() + "元,");
                }
            }
            //冷链件
            if (StringUtils.equals("1", dataBean.getLl())) {
                dialogStr.append("冷链件优先派送，派前电联并送货上门，分发后三小时内拍照签收,");
            }
            //乡镇驿站件
            if (StringUtils.equals("1", dataBean.getXzyzj())) {
                dialogStr.append("乡镇驿站件,");
            }
            //多票同配件
            if (StringUtils.equals("1", dataBean.getDptp())) {
                dialogStr.append("该件为多票同配件，确认全部快件到达后统一配送,");
            }
            //备案品
            if (StringUtils.equals("1", dataBean.getRecordProductTag())) {
                dialogStr.append("备案品正常派送,");
            }
            //非备案品
            if (StringUtils.equals("1", dataBean.getNonRecordProductTag())) {
                dialogStr.append("非备案品，正常派送（可拍照反馈给客服）,");
            }
            //转邮政
            if (StringUtils.equals("1", dataBean.getTransferYZ())) {
                dialogStr.append("转邮政派送,");
            }
            //验证码签收
            if (!StringUtils.isEmpty(dataBean.getQsm())) {
                dialogStr.append("验证码签收,");
            }

            //派前电联（未添加过时）
            if (StringUtils.equals("1", dataBean.getPqdl()) && !StringUtils.equals("1", dataBean.getQxshsm())) {
                // This is the last dedupe point for 派前电联. Any earlier label containing that
                // phrase, including the ydd, ybd or same-day tk text, blocks this append.
                if (!dialogStr.toString().contains("派前电联")) {
                    dialogStr.append("派前电联,");
                }
            }
            // This uses the same exclusive delivery-mode rules as in dealUserMarkVoiceStr, with
            // getQxshsm "1" blocking only the door-delivery labels.
            if (StringUtils.equals("2", dataBean.getTkznyyzt()) && !StringUtils.equals("1", dataBean.getQxshsm())) {
                dialogStr.append("送货上门,");
            } else if (StringUtils.equals("1", dataBean.getTkznyyzt())) {
                dialogStr.append("放代收点,");
            } else {
                //送货上门
                if (StringUtils.equals("1", dataBean.getShsm()) && !StringUtils.equals("1", dataBean.getQxshsm())) {
                    dialogStr.append("送货上门,");
                }
                //代收点
                if (StringUtils.equals("1", dataBean.getDsd())) {
                    dialogStr.append("放代收点,");
                }
                //快递柜
                if (StringUtils.equals("1", dataBean.getKdg())) {
                    dialogStr.append("放快递柜,");
                }
            }
            //精准派
            if (StringUtils.equals("1", dataBean.getCnjzps())) {
                dialogStr.append("精准派，派前需电联,");
            }
        }

        //去掉末尾的分隔符
        String dialogStringStr = dialogStr.toString();
        // The last character is always the ASCII comma added by the final append, so "签单返回,韵保价,"
        // becomes "签单返回,韵保价". When strNotNull rejects the text, it is returned unchanged.
        if (StringUtils.strNotNull(dialogStringStr)) {
            dialogStringStr = dialogStringStr.substring(0, dialogStringStr.length() - 1);
        }
        return dialogStringStr;
    }


    /**
     * 根据拦截标签判断是否是拦截件
     *
     * @param dataBean
     * @return
     */
    public static String checkSingleCollectIsLjj(InterceptOrderRes.InterceptOrderResponse.DataBean dataBean) {
        // A bean rejected by CommonUtil.notNull gives "" rather than throwing.
        if (CommonUtil.notNull(dataBean)) {
            // The precedence is the same as in checkIsLjj, with one extra getWwd check last that
            // yields "L6". The first flag equal to "1" wins, so getGdz and getWwd both set give
            // "L2".
            if ("1".equals(dataBean.getThj())) {
                return "L1";
            } else if ("1".equals(dataBean.getGdz())) {
                return "L2";
            } else if ("1".equals(dataBean.getWdzt())) {
                return "L7";
            } else if ("1".equals(dataBean.getWwd())) {
                return "L6";
            }
            return "";
        }
        return "";
    }


    /**
     * @param mailno 运单号
     * @return java.lang.String
     * @Description 格式化运单号 （4位加-）
     */
    public static String formatMailno(String mailno) {
        if (StringUtils.isEmpty(mailno)) {
            return "";
        }
        // The characters are copied one by one, with a dash after every fourth.
        StringBuilder sb = new StringBuilder();
        char[] mailnos = mailno.toCharArray();
        for (int i = 0; i < mailnos.length; i++) {
            sb.append(mailnos[i]);
            // The dash goes after positions 4, 8, 12 and so on, but never at the very end.
            // "12345678" becomes "1234-5678", and "123456789" becomes "1234-5678-9".
            if ((i + 1) % 4 == 0 && i + 1 < mailnos.length) {
                sb.append("-");
            }
        }

        return sb.toString();
    }
}
