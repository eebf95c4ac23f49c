// Small working replacement for the photo pick/crop/compress library: a resulting image file.
package com.jph.takephoto.model;

public class TImage {
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The compressed file, or the cropped file when compressing is not enabled. */
    public String getCompressPath() {
        return compressPath;
    }
}
