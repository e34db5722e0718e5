package com.raltafen.foodchowpos;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.raltafen.foodchowpos";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "11.0";
  // The two server addresses; a run points them elsewhere (the local stand-in) with these system properties.
  public static final String POS_SERVICE_URL = System.getProperty("foodchowpos.pos_service_url", "https://www.pos-service.example");
  public static final String ORDERS_URL = System.getProperty("foodchowpos.orders_url", "https://www.orders.example");
}
