/*
 * Shows a bottom-sheet dialog where the user takes a photo or picks one from the gallery, then
 * turns the chosen image into a Base64 JPEG string. show saves the activity and the view
 * references in static fields that later steps read, so it must run before any capture, pick or
 * media-store lookup. Capture and pick start activities for result with request codes 107 and 108.
 * encodeCurrentImage encodes the file prepared for a capture, and encodeImageFromUri first
 * resolves a picked content Uri to a path. Encoding downsamples to about 1024 pixels, applies the
 * EXIF rotation and compresses to JPEG.
 */
package app.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.web.MomoWebBaseFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import logging.Logger;

public class ImageChooser {

    /**
     * These are static, so each call to show replaces the previous activity, dialog and button
     * references.
     */
    public static Activity activity;
    public static Button snapButton, cancelButton, chooseButton;
    public static BottomSheetBehavior sheetBehavior;
    public static ImageView previewImage;
    /**
     * Absolute path of the image being handled. startCameraCapture sets it for a new photo and
     * encodeImageFromUri sets it for a picked one; rotateByExif reads it.
     */
    public static String filePath;
    /**
     * Uri handed to the camera app as the target it writes the photo into.
     */
    public static Uri imageUri;
    public static BottomSheetDialog dialog;
    public static String fileName;

    public static BottomSheetDialog getDialog() {
        return dialog;
    }

    public static BottomSheetBehavior getSheetBehavior() {
        return sheetBehavior;
    }

    public static Button getSnapButton() {
        return snapButton;
    }

    public static void  takePhoto() {
        startCameraCapture();
    }

    public static Button getChooseButton() {
        return chooseButton;
    }

    public static void pickImage() {
        startPickActivity();
    }

    public static Button getCancelButton() {
        return cancelButton;
    }


    /**
     * One listener serves all three buttons, telling them apart by identity against the stored
     * buttons; the dialog is dismissed after any tap.
     */
    public static View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == getSnapButton()) {
                takePhoto();
            } else if (v == getChooseButton()) {
                pickImage();
            } else if (v == getCancelButton()) {
                getDialog().dismiss();
            }
            getDialog().dismiss();
        }
    };


    /**
     * Finds the smallest integer divisor that makes both dimensions fit the requested box, raising
     * it one step at a time. For a 4000x3000 image against 1024x1024: 4000/3 is still 1333, 4000/4
     * is 1000, and 3000/4 is 750, which already fits, so 4 is returned. An image that already fits
     * gives 1.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        while (width / inSampleSize > reqWidth) {
            inSampleSize++;
        }
        while (height / inSampleSize > reqHeight) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Decodes in two passes. The first uses inJustDecodeBounds, which only fills outWidth and
     * outHeight, so the sample size is computed without allocating pixels. The second decodes the
     * subsampled bitmap. The result is null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String filePath) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);

    }

    public static String encodeCurrentImage() {
        return encodeImageToBase64(filePath);
    }

    /**
     * Resolves the content Uri through the media store and keeps the result in filePath, so the
     * EXIF step below reads the same file.
     */
    public static String encodeImageFromUri(Uri uri) {
        filePath = getRealPathFromUri(uri);
        return encodeImageToBase64(filePath);
    }

    /**
     * Returns an empty string when the file cannot be decoded into a bitmap.
     */
    public static String encodeImageToBase64(String uri) {
        Bitmap bitmap = decodeSampledBitmap(uri);
        Logger.tag("UploadImageUnits").log("filePath = %s", uri);
        if (bitmap == null) {
            return "";
        }
        // rotateByExif reads the EXIF data from the static filePath, not from this parameter; both
        // public callers pass filePath itself, so the two refer to the same file.
        bitmap = rotateByExif(bitmap);
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // The Base64.DEFAULT flag inserts line breaks into the encoded text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
        output.size();
        byte[] byteArray = output.toByteArray();

        String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

        return encodedImage;
    }

    /**
     * Maps the three EXIF rotation tags to clockwise rotations. Any other orientation, including
     * flips or a missing tag (read as 0), leaves the bitmap as it is, and an unreadable file is
     * only logged.
     */
    public static Bitmap rotateByExif(Bitmap bitmap) {
        try {

            ExifInterface exifInterface = new ExifInterface(filePath);
            int t = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

            switch (t) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateBitmap(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateBitmap(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateBitmap(bitmap, 270);
                    break;

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Builds a new rotated bitmap, so at 90 and 270 degrees width and height swap; the true flag
     * turns on filtering while the pixels are transformed.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Bitmap retVal;

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        retVal = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

        return retVal;
    }

    /**
     * Runs the media-store query for the DATA column synchronously on the calling thread through
     * loadInBackground and returns the value from the first row. It needs the activity that show
     * stores.
     */
    public static String getRealPathFromUri(Uri contentUri) {
        String result;
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(activity, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        result = cursor.getString(column_index);
        cursor.close();

        return result;
    }

    /**
     * Creates an empty, timestamp-named JPEG in the public DCIM folder, records its path in
     * filePath and asks a camera app to write into it. If the file cannot be created, the capture
     * stops and no intent is sent.
     */
    public static void startCameraCapture() {
        String path;

        // The timestamp has one-second resolution, so two captures in the same second share one
        // file name; the delete below removes the older file first.
        fileName = "acme_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));

        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        File photo = new File(path, fileName + ".jpg");


        try {
            if (photo.exists()) {

                photo.delete();
            }
            photo.createNewFile();
            filePath = path + "/" + fileName + ".jpg"; // 設定檔案路徑
        }catch (IOException e){
            e.printStackTrace();
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".momo.provider", photo);
        }else{
            imageUri = Uri.fromFile(photo);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, 107);

    }

    public static  void startPickActivity() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 108);
    }

    /**
     * Picks the storage permission to request: read access from Android Q on, write access below
     * it.
     */
    public static String getStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            return Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
    }

    /**
     * Builds and shows the chooser sheet, first saving the activity that later capture, pick and
     * lookup calls use.
     */
    public static void show(Activity activity, MomoWebBaseFragment fragment) {
        ImageChooser.activity = activity;
        View bottomSheet = LayoutInflater.from(activity).inflate(R.layout.dialog_upload_image, null, false);
        dialog = new BottomSheetDialog(activity);
        // Taps outside the sheet do not close it; only the buttons or a swipe do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(bottomSheet);
        sheetBehavior = BottomSheetBehavior.from((View) bottomSheet.getParent());
        snapButton = bottomSheet.findViewById(R.id.button_snap);
        chooseButton = bottomSheet.findViewById(R.id.button_choose);
        cancelButton = bottomSheet.findViewById(R.id.button_cancel);
        previewImage = bottomSheet.findViewById(R.id.aaa);
        snapButton.setOnClickListener(clickListener);
        chooseButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        // When the sheet is swiped fully hidden, the dialog is hidden and the sheet reset to
        // collapsed, so the next time the dialog is shown the sheet is visible rather than still
        // hidden.
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                if (i == BottomSheetBehavior.STATE_HIDDEN) {
                    getDialog().hide();
                    getSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
            }
        });
        dialog.show();
    }

}
