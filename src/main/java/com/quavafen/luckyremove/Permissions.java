/*
 * Holds the custom permission names for push and broadcast components, grouped in PushPermissions.
 * Each name embeds the com.quavafen.enjoyelements package id: the Getui name carries it as a
 * suffix, the other four as a prefix.
 */
package com.quavafen.luckyremove;

public final class Permissions {
  public static final class PushPermissions {
    public static final String KW_BROADCAST_PERMISSION = "com.quavafen.enjoyelements.permission.KW_SDK_BROADCAST";
    public static final String MIPUSH_RECEIVE_PERMISSION = "com.quavafen.enjoyelements.permission.MIPUSH_RECEIVE";
    public static final String MESSAGE_PERMISSION = "com.quavafen.enjoyelements.push.permission.MESSAGE";
    public static final String C2D_MESSAGE_PERMISSION = "com.quavafen.enjoyelements.permission.C2D_MESSAGE";
    public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService.com.quavafen.enjoyelements";
  }
}
