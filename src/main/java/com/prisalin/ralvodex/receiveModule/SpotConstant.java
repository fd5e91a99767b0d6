package com.prisalin.ralvodex.receiveModule;

/**
 * Holds integer request codes, numeric upper limits and millisecond spans, plus a few string keys.
 */
public class SpotConstant {
    public static final int OPEN_BLUETOOTH_CODE = 99;

    public static final String STATUS = "0";

    public static final int WEIGHT_MAX = 60;
    public static final int FREIGHT_MAX = 1500;
    public static final int BEE_FREIGHT_MAX = 999999;
    public static final int VOLUME_MAX = 999;


    /**
     * Request codes 99 and 105 to 112 are all distinct, so results can be told apart by code; new
     * codes must stay unique.
     */
    public static final int ADDRESS_SELECT_CODE = 105;
    public static final int CAMERA_CODE = 106;
    public static final int VOICE_CODE = 107;
    public static final int PICTURE_CODE = 108;
    public static final int INTELLIGENCE_CODE = 109;
    public static final int LOCATION_RESULT_CODE = 111;
    public static final int COMMON_CUSTOMER = 112;


    public static final String INTELLIGENCE = "intelligence";
    public static final String PICTURE = "picture";
    public static final String POIITEM = "poiItem";
    //30分钟和60分钟的毫秒
    public static final int THIRTY_MINUTE = 1800 * 1000;
    public static final int SIXTY_MINUTE = 3600 * 1000;
    public static final int GOOD_NAME_MAX_LENGTH = 10;

}
