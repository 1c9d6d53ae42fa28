package net.welbedex.secure.lockit;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "net.welbedex.secure.lockit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "all";
  public static final int VERSION_CODE = 79;
  public static final String VERSION_NAME = "0.79";
  public static final boolean openvpn3 = true;
}
