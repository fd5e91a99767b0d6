/*
 * Holds shared string constants: page-parameter keys for Weex, the cache directory paths, and
 * option keys and values grouped by component under the Scanner and Input interfaces.
 */
package com.milavan.one.hybrid.common.base;

/**
 * 全局常量
 *
 */
public class Consts {
    public static final String WEEX_METHOD = "method";
    public static final String WEEX_URL = "url";
    public static final String WEEX_TITLE = "title";
    public static final String WEEX_BACKPAGE = "backpage";
    public static final String WEEX_LOADING_TITLE = "weex_loading_title";

    /**
     * Has the same text, "jsonModel", as BaseCNCHybridModule.JSON_MODEL.
     */
    public static final String WEEX_JSON_MODEL = "jsonModel";
    public static final String WEEX_URL_PARAMS = "urlParams";
    public static final String WEEX_PAGE_NAME = "page-name";

    /**
     * cache
     */
    public static String CACHE_PATH = "/cache";
    /**
     * Computed once when the class initializes, giving "/cache/weex/". CACHE_PATH is not final,
     * and reassigning it later does not update this value.
     */
    public static String WEEX_CACHE_PATH = CACHE_PATH + "/weex/";

    /**
     * Option keys for a scanner component, plus the codeType values it can accept, where "ALL" is
     * one of the choices.
     */
    public interface Scanner{
        public static final String AUTO_FOCUS = "autoFocus";
        public static final String SHOW_FRAME = "showFrame";
        public static final String FLASH = "flash";
        public static final String DISABLED = "disabled";
        public static final String CODE_TYPE = "codeType";
        public static final String CODE_TYPE_CODE128 = "CODE128";
        public static final String CODE_TYPE_CODE93 = "CODE93";
        public static final String CODE_TYPE_CODE39 = "CODE39";
        public static final String CODE_TYPE_CODABAR = "CODABAR";
        public static final String CODE_TYPE_QRCODE = "QRCODE";
        public static final String CODE_TYPE_ALL = "ALL";
        public static final String RESULT = "result";
    }

    public interface Input{
        public static final String FOCUS = "focus";
        public static final String SELECTION = "selection";
        public static final String SELECT_ALL = "selectAll";
    }
}
