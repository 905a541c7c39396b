package com.landerel.gala;

/**
 * Generated resource id holder for app_name.
 */
final class string {
        public static int app_name = 0x7f020000;
    }
