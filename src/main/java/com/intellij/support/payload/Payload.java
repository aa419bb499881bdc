/*
 * Empty interface in the support payload package; it declares no methods.
 */
package com.intellij.support.payload;

public interface Payload {
}
