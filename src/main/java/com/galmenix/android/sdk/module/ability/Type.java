/*
 * Declares an empty interface with no methods or constants.
 */
package com.galmenix.android.sdk.module.ability;

public interface Type {
}
