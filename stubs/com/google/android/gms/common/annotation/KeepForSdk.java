/*
 * Stand-in for the SDK's KeepForSdk marker (stubs/): it marks API kept for the SDK and does
 * nothing else.
 */
package com.google.android.gms.common.annotation;

public @interface KeepForSdk {
}
