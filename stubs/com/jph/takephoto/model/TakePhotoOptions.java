// Small working replacement for the photo pick/crop/compress library: pick options. The system
// gallery is always used and images are never rotated, which is what the callers choose.
package com.jph.takephoto.model;

public class TakePhotoOptions {

    public static class Builder {

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
