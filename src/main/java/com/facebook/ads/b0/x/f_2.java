/*
 * Cache mode enum: ALL makes g_2 queue media downloads first.
 */
package com.facebook.ads.b0.x;

public enum f_2 {
    NONE(0),
    ALL(1);

    f_2(long value) {
    }
}
