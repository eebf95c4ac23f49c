// Plain stand-in for the chat service SDK: a text message with its sender, receiver, time and
// attributes.
package com.hyphenate.chat;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    private final String text;
    private final Map<String, Object> attributes = new HashMap<>();
    String from;
    String to;
    long msgTime;
    boolean unread;

    private EMMessage(String text, String to) {
        this.text = text;
        this.to = to;
        this.msgTime = System.currentTimeMillis();
    }

    /** A text message to the user named to; sender and time are set when it is sent. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(content, to);
    }

    EMMessage copy() {
        EMMessage copy = new EMMessage(text, to);
        copy.from = from;
        copy.msgTime = msgTime;
        copy.unread = unread;
        copy.attributes.putAll(attributes);
        return copy;
    }

    /** The message text (the UI kit's EaseCommonUtils.getMessageDigest reads it). */
    public String getText() {
        return text;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, JSONArray value) {
        attributes.put(name, value);
    }

    /** The string attribute of this name, or defaultValue when it is missing or not a string. */
    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }
}
