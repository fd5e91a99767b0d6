/*
 * Represents one draft-box SMS record as eight public strings and makes it Parcelable so it can be
 * passed between Android components. writeToParcel and the Parcel constructor work as a pair,
 * writing and reading the fields in one fixed order, and CREATOR is what the framework calls to
 * rebuild instances from a Parcel.
 */
package gm.prisalin.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 草稿箱记录实体类
 */

public class DraftInfo implements Parcelable {

    public String batchNo;//批量单号
    public String remark;//备注
    public String content; //短信内容
    public String business_type;//业务类型
    public String serialNos;//运单号，如果有
    public String mobiles;  //批量收件人手机号多个以英文逗号分隔
    public String title;  //短信内容的标题（不带#）
    public String createTime ;  //短信内容的创建时间

    /**
     * Returns the same CREATOR instance declared below; it adds no behaviour of its own.
     */
    public static Creator<DraftInfo> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<DraftInfo> CREATOR = new Creator<DraftInfo>() {
        @Override
        public DraftInfo createFromParcel(Parcel in) {
            return new DraftInfo(in);
        }

        @Override
        public DraftInfo[] newArray(int size) {
            return new DraftInfo[size];
        }
    };

    public DraftInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field as a string in declaration order; a new field has to be added here and in
     * the Parcel constructor at the same position, or later fields are read into the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.batchNo);
        dest.writeString(this.remark);
        dest.writeString(this.content);
        dest.writeString(this.business_type);
        dest.writeString(this.serialNos);
        dest.writeString(this.mobiles);
        dest.writeString(this.title);
        dest.writeString(this.createTime);

    }


    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; a null field is
     * written and read back as null.
     */
    protected DraftInfo(Parcel in) {
        this.batchNo = in.readString();
        this.remark = in.readString();
        this.content = in.readString();
        this.business_type = in.readString();
        this.serialNos = in.readString();
        this.mobiles = in.readString();
        this.title = in.readString();
        this.createTime = in.readString();
    }
}
