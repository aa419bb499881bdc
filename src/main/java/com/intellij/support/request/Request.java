/*
 * Empty interface in the support request package; it declares no methods.
 */
package com.intellij.support.request;

public interface Request {
}
