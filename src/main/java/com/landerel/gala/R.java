package com.landerel.gala;

/**
 * Generated resource id holders.
 */
final class R {

    /**
     * Empty generated resource holder; no attribute ids are defined.
     */
    static final class attr {
    }

    /**
     * Generated resource id holder for app_name.
     */
    static final class string {
        public static int app_name = 0x7f020000;
    }
}
