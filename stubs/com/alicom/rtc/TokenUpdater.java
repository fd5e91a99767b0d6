// Stand-in for the Alicom RTC SDK's token source, which the app implements.
package com.alicom.rtc;

public interface TokenUpdater {

    interface TokenHandler {
        void setToken(Token token);
    }

    void updateToken(TokenHandler tokenHandler);

    void refreshToken(String oldToken, TokenHandler tokenHandler);
}
