/*
 * Compile-time constants describing a release build, version 1.8.6 (code 186), of
 * com.quavafen.luckyelements, with debugging off and no flavor.
 */
package com.quavafen.luckyelements;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.quavafen.luckyelements";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 186;
  public static final String VERSION_NAME = "1.8.6";

}
