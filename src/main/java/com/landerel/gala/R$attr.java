package com.landerel.gala;

/**
 * Empty generated resource holder; no attribute ids are defined.
 */
final class attr {
}
