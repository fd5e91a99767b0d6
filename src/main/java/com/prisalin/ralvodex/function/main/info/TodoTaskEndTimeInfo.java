/*
 * Parcelable model of one end-time filter tab on the to-do task filter: an id, a display name and
 * whether it is selected. writeToParcel and the Parcel constructor, reached through CREATOR, carry
 * the three fields between components.
 */
package com.prisalin.ralvodex.function.main.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 待办任务过滤条件下面时间筛选Tab实体类
 * 
 *
 */
public class TodoTaskEndTimeInfo implements Parcelable
{
    private int endTimeId;
    
    private String endTimeName;
    
    private boolean endTimeSelStatus;
    
    public TodoTaskEndTimeInfo()
    {
        
    }
    
    public TodoTaskEndTimeInfo(int endTimeId, String endTimeName, boolean endTimeSelStatus)
    {
        this.endTimeId = endTimeId;
        this.endTimeName = endTimeName;
        this.endTimeSelStatus = endTimeSelStatus;
    }
    
    /**
     * Reads in the same order writeToParcel writes, int then string then byte; changing either
     * side alone shifts every later field.
     */
    protected TodoTaskEndTimeInfo(Parcel in)
    {
        endTimeId = in.readInt();
        endTimeName = in.readString();
        // Any nonzero byte counts as selected; writeToParcel only ever writes 1 or 0.
        endTimeSelStatus = in.readByte() != 0;
    }
    
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray
     * supplies typed arrays when a Parcel holds a list of them.
     */
    public static final Creator<TodoTaskEndTimeInfo> CREATOR = new Creator<TodoTaskEndTimeInfo>()
    {
        @Override
        public TodoTaskEndTimeInfo createFromParcel(Parcel in)
        {
            return new TodoTaskEndTimeInfo(in);
        }
        
        @Override
        public TodoTaskEndTimeInfo[] newArray(int size)
        {
            return new TodoTaskEndTimeInfo[size];
        }
    };
    
    public int getEndTimeId()
    {
        return endTimeId;
    }
    
    public void setEndTimeId(int endTimeId)
    {
        this.endTimeId = endTimeId;
    }
    
    public String getEndTimeName()
    {
        return endTimeName;
    }
    
    public void setEndTimeName(String endTimeName)
    {
        this.endTimeName = endTimeName;
    }
    
    public boolean getEndTimeSelStatus()
    {
        return endTimeSelStatus;
    }
    
    public void setEndTimeSelStatus(boolean endTimeSelStatus)
    {
        this.endTimeSelStatus = endTimeSelStatus;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(endTimeId);
        dest.writeString(endTimeName);
        dest.writeByte((byte)(endTimeSelStatus ? 1 : 0));
    }
    
}
