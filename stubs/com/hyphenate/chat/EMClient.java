// Plain stand-in for the chat service SDK: accounts, login and the current user, kept in memory
// and shared by every login in the process.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    public static final int ERROR_ACCOUNT_EXISTS = 1;
    public static final int ERROR_LOGIN_FAILED = 2;

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> passwords = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (passwords.containsKey(username)) {
            throw new HyphenateException(ERROR_ACCOUNT_EXISTS, "account already exists: " + username);
        }
        passwords.put(username, password);
    }

    /** Succeeds for a created account with its password, which then becomes the current user. */
    public void login(String username, String password, EMCallBack callback) {
        // Unlike the SDK, which logs in on its own thread, this runs the callback before login
        // returns.
        boolean ok;
        synchronized (this) {
            ok = password != null && password.equals(passwords.get(username));
            if (ok) {
                currentUser = username;
            }
        }
        if (ok) {
            callback.onSuccess();
        } else {
            callback.onError(ERROR_LOGIN_FAILED, "no account with this name and password");
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    /** The logged-in user's name, or null when nobody is logged in. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
