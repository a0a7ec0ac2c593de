/*
 * Variable ids that the binding's setVariable compares against.
 */
package com.garrilix.walk;

public class BR {
  public static final int _all = 0;

  public static final int callback = 1;

  public static final int position = 2;
}
