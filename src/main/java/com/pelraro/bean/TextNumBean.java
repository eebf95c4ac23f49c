package com.pelraro.bean;

/**
 * The reply to an SMS code request.
 */
public class TextNumBean {
    /**
     * This is null when the reply has no code.
     */
    private String code;

    public String getCode() {
        return code;
    }
}
