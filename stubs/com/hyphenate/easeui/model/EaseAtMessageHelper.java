// Plain stand-in for the chat service's UI kit: finds the @names in a message text.
package com.hyphenate.easeui.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();
    private static final Pattern AT_NAME = Pattern.compile("@([^\\s@]+)");

    public static EaseAtMessageHelper get() {
        return INSTANCE;
    }

    public boolean containsAtUsername(String content) {
        return AT_NAME.matcher(content).find();
    }

    /** The names written after @ in the text, in order. */
    public List<String> getAtMessageUsernames(String content) {
        List<String> names = new ArrayList<>();
        Matcher matcher = AT_NAME.matcher(content);
        while (matcher.find()) {
            names.add(matcher.group(1));
        }
        return names;
    }

    public JSONArray atListToJsonArray(List<String> names) {
        return new JSONArray(names);
    }
}
