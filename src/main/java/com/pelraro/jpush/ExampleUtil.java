package com.pelraro.jpush;

/**
 * Helpers for handling push extras.
 */
public class ExampleUtil {

    /**
     * Null and whitespace-only strings both count as empty: "  " gives true, " a " gives false.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
