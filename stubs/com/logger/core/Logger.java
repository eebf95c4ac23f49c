// Small working replacement for the debug logger: log(...) joins its arguments with spaces and
// writes them to android.util.Log at debug level under one fixed tag.
package com.logger.core;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void log(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(arg);
        }
        Log.d(TAG, sb.toString());
    }
}
