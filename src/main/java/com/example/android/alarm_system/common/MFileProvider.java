/*
 * Subclasses the support FileProvider and only calls its no-argument constructor, adding no
 * behavior.
 */
package com.example.android.alarm_system.common;

import android.support.v4.content.FileProvider;

public class MFileProvider extends FileProvider {

    public MFileProvider() {
        super();
    }
}
