// Stand-in for the WindVane download result: the body (null when the download failed).
package android.taobao.windvane.connect;

public class HttpResponse {

    private final byte[] data;

    public HttpResponse(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
