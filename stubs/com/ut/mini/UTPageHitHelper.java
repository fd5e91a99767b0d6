// Stand-in for the UT analytics page tracker: knows the page on screen (its IUTPageTrack name, or
// its class name) and the properties set for it.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTPageHitHelper {

    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    private Object currentPage;
    private String currentPageName;
    private final Map<String, String> pageProperties = new HashMap<>();

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void pageAppear(Object page) {
        if (page == null) {
            return;
        }
        currentPage = page;
        currentPageName = page instanceof IUTPageTrack ? ((IUTPageTrack) page).getPageName()
                : page.getClass().getSimpleName();
        pageProperties.clear();
    }

    public synchronized void pageDisAppear(Object page) {
        if (page != null && page == currentPage) {
            currentPage = null;
            currentPageName = null;
            pageProperties.clear();
        }
    }

    public synchronized void updatePageProperties(Map<String, String> properties) {
        if (properties != null) {
            pageProperties.putAll(properties);
        }
    }

    public synchronized String getCurrentPageName() {
        return currentPageName;
    }
}
