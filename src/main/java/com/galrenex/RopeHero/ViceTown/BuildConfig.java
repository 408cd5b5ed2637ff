package com.galrenex.RopeHero.ViceTown;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galrenex.RopeHero.ViceTown";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 692;
  public static final String VERSION_NAME = "6.9.2";
}
