package com.galletia.Cash_Calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds the gallery-or-camera chooser used by the entry dialogs and turns its result into a
 * Bitmap.
 */
public class ImagePicker {

    /**
     * Camera output Uri last handed to getPickImageIntent. The camera writes its picture there and
     * returns no Uri of its own, so getImageFromResult reads it back from here.
     */
    private static Uri outputUri;

    /**
     * Returns a chooser offering the gallery pick and, as an extra choice, the camera writing to
     * imageUri.
     */
    public static Intent getPickImageIntent(Context context, Uri imageUri) {
        outputUri = imageUri;

        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        Intent chooserIntent = Intent.createChooser(pickIntent, "Select Image");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});
        return chooserIntent;
    }

    /**
     * Returns the picked or taken picture, or null when the user cancelled or it cannot be read. A
     * gallery pick carries its Uri in data; a camera shot has none and is read from outputUri.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        Uri selectedImage;
        if (data == null || data.getData() == null) {
            selectedImage = outputUri;
        } else {
            selectedImage = data.getData();
        }
        if (selectedImage == null) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(selectedImage);
            bitmap = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            Log.d("ImagePicker", "image not read: " + e.getMessage());
        }
        return bitmap;
    }
}
