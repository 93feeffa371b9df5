package com.rentalix.mianju.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the picture and video pickers and the camera for a result (requestCode); the caller
 * reads the picked media with PictureSelector.obtainMultipleResult.
 */
public class PictureSelectorUtil {

    /** One picture from the gallery, for a head photo. */
    public static void selectHeadPho(Activity activity, int requestCode) {
        pick(activity, "image/*", false, requestCode);
    }

    /** Up to maxCount pictures from the gallery, for a post. */
    public static void selectPictureForTrends(Activity activity, int maxCount, int requestCode) {
        // maxCount only picks single or multiple: 1 or less asks for one picture, and the count
        // itself is not passed to the picker.
        pick(activity, "image/*", maxCount > 1, requestCode);
    }

    /** One video from the gallery, for a post. */
    public static void selectVideoForTrends(Activity activity, int requestCode) {
        pick(activity, "video/*", false, requestCode);
    }

    /** A photo taken with the camera. */
    public static void openCamera(Activity activity, int requestCode) {
        // Without EXTRA_OUTPUT the camera app returns only a small thumbnail in the result data.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    /** A square photo taken with the camera. */
    public static void openCameraRatioOne(Activity activity, int requestCode) {
        // The 1:1 shape is only asked through the aspectX and aspectY extras, which a camera app
        // may ignore.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra("aspectX", 1).putExtra("aspectY", 1), requestCode);
    }

    private static void pick(Activity activity, String type, boolean multiple, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(intent, requestCode);
    }
}
