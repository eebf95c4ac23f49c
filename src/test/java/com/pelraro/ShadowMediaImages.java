// Host part, not app code: the host's MediaStore.Images.Media.getBitmap, doing what the framework's
// does (open the Uri with the ContentResolver and decode the stream), in place of Robolectric's,
// which returns a blank bitmap whatever the Uri holds. Registered in robolectric.properties.
package com.pelraro;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(MediaStore.Images.Media.class)
public class ShadowMediaImages {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // The stream is closed after decoding, even when decoding throws. Data that cannot be
        // decoded gives a null bitmap, not an IOException.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
