/*
 * Holds configuration as nested objects with public fields, where each section wraps its values in
 * a data field that stays null when absent.
 */
package com.milavan.sdk.user.entity;

public class ConfigData {
    public KlitPostmanConfig klitPostmanConfig;
    public ImMessageReadDisplay imMessageReadDisplay;
    @Override
    public String toString() {
        // Prints only klitPostmanConfig; imMessageReadDisplay is left out of the text.
        return "ConfigData{" +
                "klitPostmanConfig=" + klitPostmanConfig +
                '}';
    }

    /**
     * Has no members.
     */
    public static class NewConfig {

    }

    public static class KlitPostmanConfig {
        public KConfigData data;

        @Override
        public String toString() {
            return "KlitPostmanConfig{" +
                    "data=" + data +
                    '}';
        }
    }

    /**
     * Whether IM messages show that they were read.
     */
    public static class ImMessageReadDisplay {
        public ReadDisplayData data;
    }

    public static class ReadDisplayData {
        /**
         * Defaults to false when never set.
         */
        public boolean showRead;
    }

    public static class KConfigData {
        public int version;
        public String milavan_official_tel_title;
        public String milavan_official_tel;
        @Override
        public String toString() {
            return "KConfigData{" +
                    "version=" + version +
                    ", milavan_official_tel_title='" + milavan_official_tel_title + '\'' +
                    ", milavan_official_tel='" + milavan_official_tel + '\'' +
                    '}';
        }
    }
}
