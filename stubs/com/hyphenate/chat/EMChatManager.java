// Plain stand-in for the chat service SDK: conversations of every user in memory, message
// delivery between them and the message listeners.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;
    /** Conversations by owner, then by the other party's id. */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    /** Each listener with the user who was logged in when it was added. */
    private final Map<EMMessageListener, String> listeners = new LinkedHashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Conversations are always in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversations by the other party's id (the live map; lock it to iterate). */
    public Map<String, EMConversation> getAllConversations() {
        return conversationsOf(client.getCurrentUser());
    }

    /** The logged-in user's conversation with this id, or null before any message. */
    public EMConversation getConversation(String id) {
        return getAllConversations().get(id);
    }

    /**
     * Sends from the logged-in user: the message is kept, read, in the sender's conversation with
     * the receiver, and a copy is delivered, unread, into the receiver's conversation with the
     * sender. Listeners added while the receiver was logged in are told on this thread.
     */
    public void sendMessage(EMMessage message) {
        String from = client.getCurrentUser();
        message.from = from;
        message.msgTime = System.currentTimeMillis();
        message.unread = false;
        conversation(from, message.to).add(message);
        EMMessage delivered = message.copy();
        delivered.unread = true;
        conversation(message.to, from).add(delivered);

        List<EMMessageListener> receivers = new ArrayList<>();
        synchronized (listeners) {
            for (Map.Entry<EMMessageListener, String> entry : listeners.entrySet()) {
                if (message.to.equals(entry.getValue())) {
                    receivers.add(entry.getKey());
                }
            }
        }
        for (EMMessageListener listener : receivers) {
            listener.onMessageReceived(Collections.singletonList(delivered));
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        synchronized (listeners) {
            // This ties the listener to the user logged in now, and to no one if nobody is logged
            // in. In the SDK a listener hears whoever is logged in, so here re-add it after the
            // user changes.
            listeners.put(listener, client.getCurrentUser());
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private synchronized Map<String, EMConversation> conversationsOf(String owner) {
        Map<String, EMConversation> map = conversations.get(owner);
        if (map == null) {
            map = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
            conversations.put(owner, map);
        }
        return map;
    }

    private EMConversation conversation(String owner, String otherId) {
        Map<String, EMConversation> map = conversationsOf(owner);
        synchronized (map) {
            EMConversation conversation = map.get(otherId);
            if (conversation == null) {
                conversation = new EMConversation(otherId);
                map.put(otherId, conversation);
            }
            return conversation;
        }
    }
}
