// Stand-in for Hyphenate helpdesk's chat.ChatClient (not served by any registry): no chat server;
// login accepts any non-empty user name and password, and chats live in memory.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {
    private static final ChatClient instance = new ChatClient();

    private final ChatManager chatManager = new ChatManager();
    private String currentUser;

    public static ChatClient getInstance() {
        return instance;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The logged-in user name, or null. */
    public String currentUserName() {
        return currentUser;
    }

    /** Calls back at once, on the caller's thread. */
    public void login(String userName, String password, Callback callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(1, "user name or password is empty");
        } else {
            currentUser = userName;
            callback.onSuccess();
        }
    }

    /** No push token is bound here, so unbindToken changes nothing. */
    public void logout(boolean unbindToken, Callback callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public ChatManager chatManager() {
        return chatManager;
    }
}
