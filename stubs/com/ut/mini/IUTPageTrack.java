// Stand-in for the UT analytics page tracking contract a screen implements.
package com.ut.mini;

import java.util.Map;

public interface IUTPageTrack {

    String getPageName();

    String getReferPage();

    Map<String, String> getPageProperties();
}
