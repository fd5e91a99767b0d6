package com.milavan.sdk.common.module;

/**
 * One page of a list answered by the server: its items, whether it is the last page, and where
 * the next page starts.
 */
public class ResultList<T> {

    private T[] listData;
    private boolean isEnd;
    private long nextIndex;

    public T[] getListData() {
        return listData;
    }

    public void setListData(T[] listData) {
        this.listData = listData;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public long getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(long nextIndex) {
        this.nextIndex = nextIndex;
    }
}
