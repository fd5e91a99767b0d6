/*
 * Describes one wallet or bank card shown in the wallet list and derives two display values from
 * it. setCardNo also builds a masked card number, while parseBankDrawable chooses a card image
 * from bankName and cardStatus. No setter calls parseBankDrawable, so run it after bankName,
 * bankCode and cardStatus are set. Some status constants share values, such as 0 for both a
 * successful opening and a successful setting, so the field being compared decides which meaning
 * applies.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.StringUtils;

/**
 * @description: 用户钱包信息
 */
public class UserWalletInfoData {

    //直接结算默认钱包
    public static final String DEFAULT_WALLET = "1";

    //默认钱包非开户状态
    public static final String NOT_OPEN_ACCOUNT = "2";

    //开户成功添加
    public static final String OPEN_ACCOUNT_SUCCESS = "0";

    //开户中
    public static final String OPEN_ACCOUNT_DOING = "1";

    //开户失败
    public static final String OPEN_ACCOUNT_FAIL = "3";

    //设置成功
    public static final String WALLET_SETTING_SUCCESS = "0";

    //银行钱包名
    public static final String BANK_CHINA_WALLET = "中国银行钱包";
    /**
     * Wallet names are matched exactly against bankName in parseBankDrawable.
     */
    public static final String BANK_WE_CHAT_WALLET = "微众银行钱包";
    public static final String BANK_ASIA_EAST_WALLET = "东亚银行钱包";

    //直接结算银行标识
    public static final String DIRECT_SETTLE_BANK_TYPE = "DirectBank";

    /**
     * parseBankDrawable switches on bankName, so these short codes choose a drawable only when
     * they arrive in bankName, not bankCode.
     */
    public static final String BANK_OTHER = "other";
    public static final String BANK_BUSINESS = "ICBC";
    public static final String BANK_CONSTRUCT = "CCB";
    public static final String BANK_CHINA = "BOC";
    public static final String BANK_TRAFFIC = "BC";
    public static final String BANK_FARM = "ABC";
    public static final String BANK_POSTAL = "PSBC";

    /**
     * The direct-settlement label with no bound card maps to the have_no image.
     */
    public static final String BANK_DIRECT_SETTLE = "银行卡直接结算";

    //钱包名称
    private String bankName;

    //钱包代号
    private String bankCode;

    //银行卡号
    private String cardNo;

    //银行卡号替换*
    private String cardNoStar;

    //银行卡状态
    private String cardStatus;

    //银行卡标记
    private String cardRemark;

    //银行卡选中状态
    private String cardChecked;

    //跳转地址
    private String callUrl;

    //银行卡资源id
    private Integer bankDrawable;

    /**
     * Null until parseBankDrawable finds a matching name.
     */
    public Integer getBankDrawable() {
        return bankDrawable;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardRemark() {
        return cardRemark;
    }

    public String getCardChecked() {
        return cardChecked;
    }

    public String getCallUrl() {
        return callUrl;
    }

    public String getCardNoStar() {
        return cardNoStar;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
        if(!StringUtils.isEmpty(cardNo)) {
            // Keeps the first four and last three characters. Example: 6222021234567890123 gives
            // 6222 **** **** **** 123. A non-empty number shorter than four characters throws
            // StringIndexOutOfBoundsException, and an empty number leaves any earlier cardNoStar
            // in place.
            this.cardNoStar = this.cardNo.substring(0, 4) + " **** **** **** " +
                    this.cardNo.substring(this.cardNo.length() - 3, this.cardNo.length());
        }
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardRemark(String cardRemark) {
        this.cardRemark = cardRemark;
    }

    public void setCardChecked(String cardChecked) {
        this.cardChecked = cardChecked;
    }

    public void setCallUrl(String callUrl) {
        this.callUrl = callUrl;
    }

    /**
     * 根据bankName取对应银行卡样式
     */
    public void parseBankDrawable(){
        // bankCode is only tested for emptiness here; both it and bankName must be non-empty or
        // bankDrawable is left untouched.
        if(StringUtils.isEmpty(bankCode)||StringUtils.isEmpty(bankName)){
            return;
        }
        switch (bankName){
            case BANK_CHINA_WALLET:
                // Status 0 picks the opened image and any other value the not-opened one;
                // a null cardStatus counts as not opened.
                if("0".equals(cardStatus))
                    bankDrawable = R.drawable.bank_china_open;
                else
                    bankDrawable = R.drawable.bank_china_not_open;
                break;
            case BANK_WE_CHAT_WALLET:
                if("0".equals(cardStatus))
                    bankDrawable = R.drawable.bank_we_open;
                else
                    bankDrawable = R.drawable.bank_we_not_open;
                break;
            case BANK_ASIA_EAST_WALLET:
                if("0".equals(cardStatus))
                    bankDrawable = R.drawable.bank_east_asia_open;
                else
                    bankDrawable = R.drawable.bank_east_asia_not_open;
                break;
            // Direct-settlement bank codes get a fixed image whatever cardStatus is.
            case BANK_BUSINESS:
                bankDrawable = R.drawable.direct_settle_bank_business;
                break;
            case BANK_OTHER:
                bankDrawable = R.drawable.direct_settle_bank_other;
                break;
            case BANK_CONSTRUCT:
                bankDrawable = R.drawable.direct_settle_bank_construct;
                break;
            case BANK_CHINA:
                bankDrawable = R.drawable.direct_settle_bank_china;
                break;
            case BANK_TRAFFIC:
                bankDrawable = R.drawable.direct_settle_bank_traffic;
                break;
            case BANK_FARM:
                bankDrawable = R.drawable.direct_settle_bank_farm;
                break;
            case BANK_POSTAL:
                bankDrawable = R.drawable.direct_settle_bank_postal;
                break;
            case BANK_DIRECT_SETTLE:
                bankDrawable = R.drawable.direct_settle_bank_have_no;
                break;
            // Unknown names leave bankDrawable as it was, possibly null.
            default:
                break;
        }
    }
}
