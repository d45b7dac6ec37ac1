/*
 * Holds display data for settings rows: a label and icon id with a Runnable to run, plus nested
 * holders for a label with a value, a label paired with an int attribute value, and a row that
 * also shows a current value.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_setting_ui;

public class LazySettingUI {
    public String displayName;
    public int iconId;

    public Runnable method;

    public LazySettingUI(String displayName, int iconId, Runnable method) {
        this.displayName = displayName;
        this.iconId = iconId;
        this.method = method;
    }

    /**
     * This constructor substitutes a do-nothing Runnable, so method.run() can be called without a
     * null check.
     */
    public LazySettingUI(String displayName, int iconId) {
        this.displayName = displayName;
        this.iconId = iconId;
        this.method = () -> {
        };
    }

    public static class Info {
        public String displayName;
        public String displayValue;

        public Info(String displayName, String displayValue) {
            this.displayName = displayName;
            this.displayValue = displayValue;
        }
    }

    public static class KAndV {
        public String displayValue;
        public int attributeValue;

        public KAndV(String displayValue, int attributeValue) {
            this.displayValue = displayValue;
            this.attributeValue = attributeValue;
        }
    }

    public static class SettingAttribute {
        public String displayName;
        public int iconId;
        public String displayValue;

        public Runnable method;

        public SettingAttribute(String displayName, int iconId, String displayValue, Runnable method) {
            this.displayName = displayName;
            this.iconId = iconId;
            this.displayValue = displayValue;
            this.method = method;
        }

        /**
         * Unlike the outer class, this constructor leaves method null, so callers must check it
         * before running it.
         */
        public SettingAttribute(String displayName, int iconId, String displayValue) {
            this.displayName = displayName;
            this.iconId = iconId;
            this.displayValue = displayValue;
        }
    }
}
