package com.elbelia.uploadPic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the camera or picks one from the album. A cropped picture is written to the
 * output path and handed on as a file, an uncropped one by its address. The activity passes its
 * results on through onActivityResult.
 */
public class PhotoPicker {
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_ALBUM = 102;
    private static final int REQUEST_CROP = 103;

    private final Activity activity;
    private final boolean cropEnabled;
    private final int aspectX, aspectY;
    private final String outputPath;
    private final PicResultListener listener;
    private File cameraFile;

    private PhotoPicker(PhotoPickerBuilder builder) {
        activity = builder.activity;
        cropEnabled = builder.cropEnabled;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        outputPath = builder.outputPath;
        listener = builder.listener;
    }

    public void openCamera() {
        cameraFile = new File(activity.getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            chosen(uriOf(cameraFile));
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            chosen(data.getData());
        } else if (requestCode == REQUEST_CROP) {
            listener.onPicFileChosen(new File(outputPath));
        }
    }

    private void chosen(Uri picture) {
        if (cropEnabled) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(picture, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            Uri output = uriOf(new File(outputPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
            intent.putExtra("outputFormat", "PNG");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CROP);
            return;
        }
        // Without cropping, the picture is handed on where it lies.
        listener.onPicPathChosen(picture.toString());
    }

    private Uri uriOf(File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }

    public static class PhotoPickerBuilder {
        private final Activity activity;
        private boolean cropEnabled;
        private int aspectX = 1, aspectY = 1;
        private String outputPath;
        private PicResultListener listener;

        public PhotoPickerBuilder(Activity activity) {
            this.activity = activity;
        }

        public PhotoPickerBuilder setCropEnabled(boolean cropEnabled) {
            this.cropEnabled = cropEnabled;
            return this;
        }

        public PhotoPickerBuilder setAspectRatio(int x, int y) {
            aspectX = x;
            aspectY = y;
            return this;
        }

        public PhotoPickerBuilder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public PhotoPickerBuilder setResultListener(PicResultListener listener) {
            this.listener = listener;
            return this;
        }

        public PhotoPicker build() {
            return new PhotoPicker(this);
        }
    }
}
