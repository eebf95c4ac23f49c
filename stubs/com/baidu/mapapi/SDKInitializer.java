// Plain stand-in for the map SDK: initializing only keeps the context for BMapManager.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
        BMapManager.context = context;
    }
}
