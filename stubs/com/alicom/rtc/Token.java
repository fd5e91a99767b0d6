// Stand-in for the Alicom RTC SDK's connection token.
package com.alicom.rtc;

public class Token {

    public String username;
    public String instanceId;
    public String clientId;
    public String p2pTopic;
    public String tokenData;
    public String host;
    public long expireTime;
}
