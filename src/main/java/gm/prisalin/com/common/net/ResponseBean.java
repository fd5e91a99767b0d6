package gm.prisalin.com.common.net;

/**
 * 响应报文：success 表示是否成功，失败时 errorcode、msg 给出原因，业务数据在 body 中
 *
 * @param <T> 业务数据类型
 */
public class ResponseBean<T> {

    private boolean success;
    private String errorcode;
    private String msg;
    private T body;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
