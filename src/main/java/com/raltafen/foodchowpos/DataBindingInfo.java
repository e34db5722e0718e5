/*
 * Declares an empty public class with no fields or methods.
 */
package com.raltafen.foodchowpos;

public class DataBindingInfo {
}
