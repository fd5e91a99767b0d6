package com.milavan.sdk.top.model;

/**
 * A TOP reply whose "data" value is read into data.
 */
public class TopDataWrap<T> {
    public boolean is_success;
    public String request_id;
    public String status_code;
    public String status_message;
    public T data;

    /**
     * The call succeeded and brought data.
     */
    public boolean isDataOk() {
        return is_success && data != null;
    }

    @Override
    public String toString() {
        return "TopDataWrap{is_success=" + is_success + ", request_id='" + request_id + "', status_code='" + status_code
                + "', status_message='" + status_message + "', data=" + data + '}';
    }
}
