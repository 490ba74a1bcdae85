/*
 * Declares no methods, so it adds no behavior to the types that implement it.
 */
package com.galmenix.android.sdk.module.message;

public interface Command {
}
