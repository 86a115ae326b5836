/*
 * The flash behaviours, plus states for a device without flash and for a refused permission.
 */
package com.dorlavia.android.util.camera.flash;

/**
 * What the flash does while the gun fires.
 */
public enum FlashMode {
    FLASH, TORCHE, DISABLED, NOT_SUPPORTED, NOT_AUTHORIZED
}
