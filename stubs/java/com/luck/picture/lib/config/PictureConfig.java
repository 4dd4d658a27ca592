/*
 * Stand-in for PictureSelector 2.x's PictureConfig: the selection mode and the request code the
 * app uses.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int CHOOSE_REQUEST = 188;
}
