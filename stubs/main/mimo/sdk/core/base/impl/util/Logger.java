package mimo.sdk.core.base.impl.util;

import android.util.Log;

/**
 * Stand-in for the MiMo ad SDK's logger, which no registry serves: errors go to the Android log.
 */
public class Logger {
    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
