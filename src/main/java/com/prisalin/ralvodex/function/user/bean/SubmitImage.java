/*
 * Serializable image entry holding a local path, a content Uri, an upload state, an order number,
 * a network URL and a position string. Two entries are equal when both path and uri match.
 */
package com.prisalin.ralvodex.function.user.bean;

import android.net.Uri;

import java.io.Serializable;
import java.util.Objects;

public class SubmitImage implements Serializable{
    private String path;

    /**
     * Defaults to 0; GridImageAdapter treats the value 2 as a failed upload.
     */
    private int uploadState;

    private Uri uri;

    private String orderno;

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    private String netUrl;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    private String position;



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubmitImage that = (SubmitImage) o;
        // path is compared first and uri only if the paths match; hashCode uses the same pair, so
        // equal entries also hash equally in sets and maps.
        return (!Objects.equals(path, that.path)) ? false : (Objects.equals(uri, that.uri));
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, uri);
    }
}
