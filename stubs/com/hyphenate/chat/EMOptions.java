// Plain stand-in for the chat service SDK: client options, which the in-memory service ignores.
package com.hyphenate.chat;

public class EMOptions {
    /**
     * Ignored here; in the SDK this decides whether the client logs in again on start.
     */
    public void setAutoLogin(boolean autoLogin) {
    }

    public void setMipushConfig(String appId, String appKey) {
    }
}
