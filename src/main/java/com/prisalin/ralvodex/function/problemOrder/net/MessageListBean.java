/*
 * Plain holder for one entry in a message list. It holds the sending site's and receiver's codes
 * and names, the message text, the creating user's code and name, the creation time, and two
 * boolean flags. Nothing is computed here; every field has a matching getter and setter.
 */
package com.prisalin.ralvodex.function.problemOrder.net;

/**
 * Description:留言列表的Bean
 */
public class MessageListBean {

    /**
     * Site and receiver codes are ints, unlike userBm, which is a String.
     */
    private int siteBm;

    private String siteName;

    private int recvBm;

    private String recvName;

    private String message;

    private String userBm;

    private String createUser;

    /**
     * The creation time is kept as a String and is never parsed in this class.
     */
    private String createTime;

    /**
     * Both flags default to false until a setter is called.
     */
    private boolean expandable;

    private boolean signLine;

    public boolean isSignLine() {
        return signLine;
    }

    public void setSignLine(boolean signLine) {
        this.signLine = signLine;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public int getSiteBm() {
        return siteBm;
    }

    public void setSiteBm(int siteBm) {
        this.siteBm = siteBm;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public int getRecvBm() {
        return recvBm;
    }

    public void setRecvBm(int recvBm) {
        this.recvBm = recvBm;
    }

    public String getRecvName() {
        return recvName;
    }

    public void setRecvName(String recvName) {
        this.recvName = recvName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserBm() {
        return userBm;
    }

    public void setUserBm(String userBm) {
        this.userBm = userBm;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
