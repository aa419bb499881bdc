/*
 * Checked exception with an optional cause, plus a static enabled flag that setEnabled sets,
 * getEnabled reads and isDisabled negates.
 */
package com.intellij.support.state;

import shared.runtime.PassThroughException;

public class StateException extends Exception {

  private static boolean enabled = false;

  public StateException() {
  }

  public StateException(Throwable t) {
    super(t);
  }

  public static void setEnabled(boolean enabled) {
    StateException.enabled = enabled;
  }

  public static boolean getEnabled() {
    return enabled;
  }

  static {
    // The field initializer runs first, so enabled is false here; isDisabled then returns true and
    // setEnabled is skipped, leaving the flag false.
    if (!isDisabled())
      setEnabled(true);
  }

  public static boolean isDisabled() {
    boolean result = getEnabled();
    try {
      return !result;
    } catch (PassThroughException ex) {
      throw unwrap(ex);
    }
  }

  private static PassThroughException unwrap(PassThroughException ex) {
    return ex;
  }
}
