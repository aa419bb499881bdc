/*
 * Declares one callback that takes a request, its payload and a timestamp.
 */
package com.intellij.support.state;

import com.intellij.support.request.Request;
import com.intellij.support.payload.Payload;

public interface EventHandler {

  void dispatch(Request request, Payload payload, long timestamp);
}
