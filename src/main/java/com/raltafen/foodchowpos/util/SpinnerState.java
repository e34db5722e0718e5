package com.raltafen.foodchowpos.util;

/**
 * Element type of a Gson list that AppPreference stores; no member of it is read.
 */
public class SpinnerState {
}
