/*
 * Answers two build questions: whether the app is debuggable, and whether requests go to the test
 * host.
 */
package com.quavafen.luckyremove.business.debug;

import com.blankj.utilcode.util.AppUtils;
import com.quavafen.luckyremove.business.config.ChannelStore;

/**
 * Whether this is a debuggable build, and whether it talks to the test server.
 */
public final class DebugConfig {

    private DebugConfig() {
    }

    public static boolean isDebug() {
        return AppUtils.isAppDebug();
    }

    public static boolean isTestServer() {
        // This is an exact string match on the stored host, so a test host stored without its
        // trailing "/" makes this false.
        return ChannelStore.TEST_HOST.equals(ChannelStore.getServerHost());
    }
}
