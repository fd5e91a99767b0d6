/*
 * Carries an event id, a lazily created string map of event values and an upload-immediately flag
 * for each reported point. The map can be read as a JSON string or written to a Parcel. The Parcel
 * layout is the id, then a pair count, the key and value strings, and the flag as a byte last. The
 * Parcel constructor reads that same sequence.
 */
package com.milavan.wireless.locus;

import android.os.Parcel;
import android.os.Parcelable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 每个点需要上传自定义参数
 */
@NBSInstrumented
public class TrackParams implements Parcelable {

    /**
     * 事件ID
     */
    private String eventId;
    /**
     * 事件关键信息
     */
    private Map<String, String> eventParams;
    /**
     * 是否立即进行上传
     */
    private boolean uploadImmediately;

    public TrackParams() {
    }

    public TrackParams(String eventId, Map<String, String> eventParams) {
        this.eventId = eventId;
        this.eventParams = eventParams;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Creates an empty HashMap on first access when none is set, so the returned map can be filled
     * directly.
     */
    public Map<String, String> getEventParams() {
        if(eventParams==null){
            eventParams=new HashMap<String, String>();
        }
        return eventParams;
    }

    public void setEventParams(Map<String, String> eventParams) {
        this.eventParams = eventParams;
    }

    public boolean isUploadImmediately() {
        return uploadImmediately;
    }

    public void setUploadImmediately(boolean uploadImmediately) {
        this.uploadImmediately = uploadImmediately;
    }

    /**
     * Uses the same lazy creation as getEventParams, so a key can be added without first setting a
     * map.
     */
    public void addParams(String key,String value){
        if(eventParams==null){
            eventParams=new HashMap<String, String>();
        }
        eventParams.put(key,value);
    }

    /**
     * Unlike ExtendParams, only a null map gives "", while an empty non-null map gives "{}". An
     * instance read from a Parcel always has a non-null map, so one that gave "" before parcelling
     * gives "{}" after.
     */
    public String getStringEventParams(){
        String params="";
        if(eventParams!=null){
            JSONObject jsonObject=new JSONObject(eventParams);
            params = NBSJSONObjectInstrumentation.toString(jsonObject);
        }
        return params;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventId);
        // Calling getEventParams here also creates the map on an instance that had none, and
        // writes a count of 0.
        dest.writeInt(getEventParams().size());
        Iterator<Map.Entry<String,String>> iterator=getEventParams().entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String,String> entry= iterator.next();
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        // The flag goes after all pairs and must be read after the loop in the Parcel constructor.
        dest.writeByte(this.uploadImmediately ? (byte) 1 : (byte) 0);
    }

    public static final Creator<TrackParams> CREATOR =new Creator<TrackParams>() {
        @Override
        public TrackParams createFromParcel(Parcel in) {
            return new TrackParams(in);
        }

        @Override
        public TrackParams[] newArray(int size) {
            return new TrackParams[size];
        }
    };

    protected TrackParams(Parcel in) {
        this.eventId = in.readString();
        int size=in.readInt();
        String key;
        String value;
        eventParams=new HashMap<String, String>(size);
        for(int i=0;i<size;i++){
            key=in.readString();
            value=in.readString();
            eventParams.put(key,value);
        }
        this.uploadImmediately = in.readByte() != 0;
    }
}
