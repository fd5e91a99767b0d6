package com.milavan.sdk.top.model;

/**
 * A TOP reply whose whole body is read into modelData.
 */
public class TopData<T> {
    public boolean is_success;
    public String request_id;
    public String status_code;
    public String status_message;
    public T modelData;

    @Override
    public String toString() {
        return "TopData{is_success=" + is_success + ", request_id='" + request_id + "', status_code='" + status_code
                + "', status_message='" + status_message + "', modelData=" + modelData + '}';
    }
}
