package com.prisalin.ralvodex.function.account.net.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetBankCardRes extends ResponseBean<GetBankCardRes.Response> {

    public static class Response {
        private boolean result;
        private String remark;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<BankCard> cards;

            public List<BankCard> getCards() {
                return cards;
            }

            public static class BankCard implements Parcelable {
                private String accNo;
                private String accBankName;
                private String accBankNo;

                public String getAccNo() {
                    return accNo;
                }

                public String getAccBankName() {
                    return accBankName;
                }

                public String getAccBankNo() {
                    return accBankNo;
                }

                protected BankCard(Parcel in) {
                    accNo = in.readString();
                    accBankName = in.readString();
                    accBankNo = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(accNo);
                    dest.writeString(accBankName);
                    dest.writeString(accBankNo);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<BankCard> CREATOR = new Creator<BankCard>() {
                    @Override
                    public BankCard createFromParcel(Parcel in) {
                        return new BankCard(in);
                    }

                    @Override
                    public BankCard[] newArray(int size) {
                        return new BankCard[size];
                    }
                };
            }
        }
    }
}
