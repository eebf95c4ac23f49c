// Small working replacement for the photo pick/crop/compress library: a failed crop.
package com.jph.takephoto.model;

public class TException extends Exception {
    public TException(String message) {
        super(message);
    }
}
