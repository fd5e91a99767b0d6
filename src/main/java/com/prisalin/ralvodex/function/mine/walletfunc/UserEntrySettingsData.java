/*
 * Holds one settlement bank option: its code, name, card number and check value.
 * parseBankDisplayInfo derives the icon resource and display text from the bank name. It must be
 * called after setBankName and before reading those two values.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.StringUtils;

public class UserEntrySettingsData
{

    private String bankCode;

    private String bankName;

    private String bankText;

    private String bankCheck;

    private String bankCardNum;

    /**
     * Boxed so that it stays null when the bank name matches no known case.
     */
    private Integer bankDirectDrawable;

    public UserEntrySettingsData (){
    }

    public String getBankCode () {
        return bankCode;
    }

    public String getBankName () {
        return bankName;
    }

    public String getBankText () {
        return bankText;
    }

    public String getBankCheck () {
        return bankCheck;
    }

    public String getBankCardNum () {
        return bankCardNum;
    }

    public Integer getBankDirectDrawable () {
        return bankDirectDrawable;
    }

    public void setBankCode (String code) {
        bankCode = code;
    }

    public void setBankName (String name) {
        bankName = name;
    }

    public void setBankText (String text) {
        bankText = text;
    }

    public void setBankCheck (String check) {
        bankCheck = check;
    }

    public void setBankCardNum (String cardNum) {
        bankCardNum = cardNum;
    }

    /**
     * Each of the three wallet names gets its own icon and its own name as the text. "other" and
     * the listed bank codes share the common icon and the text 直接结算. Example: "ICBC" gives the
     * common icon and 直接结算. Any other name, or an empty one, leaves the icon and the text
     * unchanged.
     */
    public void parseBankDisplayInfo () {
        if (!StringUtils.isEmpty(bankName)) {
            switch (bankName) {
                case "中国银行钱包":
                    bankDirectDrawable = R.drawable.bank_china_radio_icon;
                    setBankText("中国银行钱包");
                    break;
                case "东亚银行钱包":
                    bankDirectDrawable = R.drawable.bank_east_radio_icon;
                    setBankText("东亚银行钱包");
                    break;
                case "微众银行钱包":
                    bankDirectDrawable = R.drawable.bank_we_radio_icon;
                    setBankText("微众银行钱包");
                    break;
                case "other":
                case "BC":
                case "ABC":
                case "CCB":
                case "ICBC":
                case "PSBC":
                case "BOC":
                    bankDirectDrawable = R.drawable.bank_direct_common_radio_icon;
                    setBankText("直接结算");
                    break;
                default:
                    break;
            }
        }
    }
}
