package com.pelraro.bean;

/**
 * A server reply that carries only a result type.
 */
public class ResJsonBean {
    /**
     * This stays 0 when the reply has no type.
     */
    private int type;

    public int getType() {
        return type;
    }
}
