/*
 * Build-wide configuration for the enjoyelements flavor: third-party SDK ids and keys, build
 * identity and ad slot ids and keys. SceneAdsInitializer feeds the version fields, the WeChat, QQ
 * and platform ids, the scene app code, three ad slot ids and two keys into its SDK builder.
 */
package com.quavafen.luckyremove;

public final class ThirdPartyConfig {
  public static final String SCENE_APP_CODE = "YOUR_SCENE_APP_CODE";
  public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
  public static final String XIAOMI_PUSH_APP_ID = "YOUR_XIAOMI_PUSH_APP_ID";
  public static final String XIAOMI_PUSH_APP_KEY = "YOUR_XIAOMI_PUSH_APP_KEY";
  public static final String MEIZU_APP_ID = "YOUR_MEIZU_APP_ID";
  public static final String APP_SIGNATURE_HASH = "YOUR_APP_SIGNATURE_HASH";
  /**
   * DEBUG and TEST_ENV are fixed at false here; SceneAdsInitializer takes its debug and
   * test-server flags from DebugConfig instead.
   */
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.quavafen.enjoyelements";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "enjoyelements";
  public static final int VERSION_CODE = 186;
  public static final String VERSION_NAME = "1.8.6";
  public static final boolean TEST_ENV = false;
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
  public static final String PUSH_APP_UUID = "YOUR_PUSH_APP_UUID";
  public static final String PLATFORM_APP_ID = "YOUR_PLATFORM_APP_ID";
  public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
  public static final String AD_SLOT_ID = "YOUR_AD_SLOT_ID";
  public static final String SLOT_ID_N = "YOUR_SLOT_ID_N";
  public static final String SECRET_KEY_O = "YOUR_SECRET_KEY_O";
  public static final String AD_SLOT_ID_P = "YOUR_AD_SLOT_ID_P";
  public static final String SECRET_KEY_Q = "YOUR_SECRET_KEY_Q";
  public static final String AD_SLOT_ID_R = "YOUR_AD_SLOT_ID_R";
  public static final String ENCRYPT_KEY_S = "YOUR_ENCRYPT_KEY_S";
  public static final String EXTRA_KEY_1 = "";
  public static final String EXTRA_KEY_2 = "";
  public static final String SLOT_ID_V = "YOUR_SLOT_ID_V";
  public static final String EXTRA_KEY_3 = "";
  public static final String EXTRA_KEY_4 = "";
  public static final String EXTRA_KEY_5 = "";
  public static final String EXTRA_KEY_6 = "";
  /**
   * Being a boxed Integer rather than an int, this is not a compile-time constant; callers read it
   * from this class at run time, whereas the String and primitive fields above are inlined into
   * the code that uses them.
   */
  public static final Integer CACHE_LIMIT = 780000;

}
