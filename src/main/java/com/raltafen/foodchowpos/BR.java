/*
 * Holds data-binding property IDs; _all, value zero, covers every property.
 */
package com.raltafen.foodchowpos;

public class BR {
  public static final int _all = 0;
}
