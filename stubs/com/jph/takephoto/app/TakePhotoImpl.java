// Small working replacement for the photo pick/crop/compress library: opens the gallery, crops the
// picked image centred to the output size into the output file, then (when enabled) scales it to
// maxPixel and JPEG-compresses it under maxSize into a file, and reports that file's path.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TException;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike the library, which opens its own or the system crop screen for the user, this stub crops
 * at once in code to the centred area, and compresses on the same thread. The result therefore
 * reaches the listener straight from onActivityResult.
 */
public class TakePhotoImpl implements TakePhoto {
    static final int REQUEST_PICK = 1001;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        outPutUri = savedInstanceState.getParcelable("takePhoto.outPutUri");
        cropOptions = (CropOptions) savedInstanceState.getSerializable("takePhoto.cropOptions");
        compressConfig = (CompressConfig) savedInstanceState.getSerializable("takePhoto.compressConfig");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takePhoto.outPutUri", outPutUri);
        outState.putSerializable("takePhoto.cropOptions", cropOptions);
        outState.putSerializable("takePhoto.compressConfig", compressConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            listener.takeCancel();
            return;
        }
        try {
            onCrop(data.getData(), outPutUri, cropOptions);
        } catch (TException e) {
            listener.takeFail(TResult.of(null), e.getMessage());
        }
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onCrop(Uri imageUri, Uri outPutUri, CropOptions options) throws TException {
        try {
            Bitmap bitmap;
            InputStream in = activity.getContentResolver().openInputStream(imageUri);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) throw new TException("not an image: " + imageUri);
            int ox = options.getOutputX(), oy = options.getOutputY();
            if (ox > 0 && oy > 0) {
                // The largest centred part with the output's aspect, scaled to the output size.
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                int cw = w, ch = (int) ((long) w * oy / ox);
                if (ch > h) {
                    ch = h;
                    cw = (int) ((long) h * ox / oy);
                }
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
                bitmap = Bitmap.createScaledBitmap(bitmap, ox, oy, true);
            }
            File original = new File(outPutUri.getPath());
            write(bitmap, original);
            String path = original.getPath();
            if (compressConfig != null) path = compress(bitmap, original).getPath();
            listener.takeSuccess(TResult.of(new TImage(path)));
        } catch (IOException e) {
            throw new TException(e.toString());
        }
    }

    private File compress(Bitmap bitmap, File original) throws IOException {
        int maxPixel = compressConfig.getMaxPixel();
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxPixel) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxPixel / longer,
                    bitmap.getHeight() * maxPixel / longer, true);
        }
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File file = original;
        if (compressConfig.isReserveRaw()) {
            File dir = new File(activity.getCacheDir(), "takephoto");
            dir.mkdirs();
            file = new File(dir, "compress_" + original.getName());
        }
        OutputStream out = new FileOutputStream(file);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return file;
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The dialog flag is ignored here, whereas the library shows a progress dialog while it
        // compresses.
        compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        // The callers ask for the system gallery and no rotation fixing, which is all this does.
    }
}
