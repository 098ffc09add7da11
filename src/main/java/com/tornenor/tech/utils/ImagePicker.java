/*
 * Lets the user take a photo or choose one from the gallery through a bottom popup, then
 * optionally crops it, compresses it to a JPEG in the external cache, and hands the bitmap and
 * file to an ImageResultListener. showPopup records the slot in mode, and the popup's item click
 * starts either the permission chain that ends at the camera or the gallery picker. The host must
 * forward onActivityResult and onRequestPermissionsResult here, where request codes tell which
 * step and slot finished. returnDataInline chooses between reading a cropped bitmap and decoding
 * the file from its path.
 */
package com.tornenor.tech.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import com.bririvan.cc.common.utils.AppSettingsHelper;
import com.bririvan.cc.common.view.dialog.alert.DialogFactory;
import com.bririvan.cc.common.view.dialog.popup.BottomPopupWindow;
import com.tornenor.tech.R;

import java.io.File;

public class ImagePicker implements BottomPopupWindow.OnItemClickListener {

    /**
     * Pick request codes per slot; launchPicker sends only the first two, while onActivityResult
     * also accepts the third.
     */
    public static final int REQUEST_PICK_FIRST = 222;
    public static final int REQUEST_PICK_SECOND = 333;
    public static final int REQUEST_PICK_THIRD = 111;

    /**
     * Capture request codes per slot; launchCamera sends only the first two, for mode 0 and 1.
     */
    public static final int REQUEST_CAPTURE_FIRST = 444;
    public static final int REQUEST_CAPTURE_SECOND = 555;
    public static final int REQUEST_CAPTURE_THIRD = 666;

    /**
     * Crop request codes, chosen in cropImage from the MODE_ constant it receives.
     */
    public static final int REQUEST_CROP_FIRST = 777;
    public static final int REQUEST_CROP_SECOND = 888;
    public static final int REQUEST_CROP_THIRD = 999;

    /**
     * Results with these codes carry a file path as the string extra "data", which processResult
     * decodes directly.
     */
    public static final int REQUEST_PICK_PATH_FIRST = 1111;
    public static final int REQUEST_PICK_PATH_SECOND = 2222;

    /**
     * Permission request codes, kept apart from the activity result codes and handled in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 9999;
    private static final int REQUEST_CAMERA_PERMISSION = 8888;

    /**
     * Slot selectors: showPopup stores 0 or 1 in mode, and 0 to 2 are passed to cropImage and,
     * after a crop, on to the callback.
     */
    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;
    public static final int MODE_THIRD = 2;
    private static final int MODE_FOURTH = 3;
    private static final int MODE_FIFTH = 4;

    /**
     * Created on the first showPopup and reused, with this object as its item listener.
     */
    private BottomPopupWindow popupWindow;
    /**
     * Slot chosen by the last showPopup; launchPicker and launchCamera launch nothing for values
     * other than 0 or 1.
     */
    private int mode;

    /**
     * When fragment is non-null, pick, capture and permission requests go through it so its
     * callbacks receive the results; activity still supplies resources, permission checks and the
     * crop launch.
     */
    private Activity activity;
    private Fragment fragment;

    /**
     * Used as the crop aspect ratio and crop output size, and as the size arguments when decoding
     * a file.
     */
    int aspectX;
    int aspectY;
    int outputWidth;
    int outputHeight;
    /**
     * Popup width, read once from the display metrics in the constructor.
     */
    int screenWidth;
    /**
     * Quality passed to BitmapUtils.compressAndSave for the output JPEG.
     */
    private int compressQuality;
    /**
     * MediaStore row inserted by launchCamera for the camera to write into; it is replaced on each
     * launch and deleted when a capture is cancelled with nothing written.
     */
    private Uri captureUri;

    /**
     * True: picked and captured images go through the crop screen, and the bitmap comes from its
     * result. False: cropping is skipped and the file is decoded from its resolved path.
     */
    private boolean returnDataInline = true;
    /**
     * When true, granted permissions lead to onCameraReady instead of the camera intent.
     */
    private boolean skipCapture = false;

    /**
     * Optional; when null, results are compressed and saved but not delivered.
     */
    private ImageResultListener callback;

    /**
     * The activity must be non-null even when a fragment is given, because its resources, content
     * resolver and permission checks are used throughout.
     */
    public ImagePicker( Activity activity , Fragment fragment ,
                        int aspectWidth , int aspectHeight , int compressQuality ) {
        this.activity = activity;
        this.fragment = fragment;
        this.compressQuality = compressQuality;
        this.aspectX = aspectWidth;
        this.aspectY = aspectHeight;
        screenWidth = this.activity.getResources ().getDisplayMetrics ().widthPixels;
    }

    /**
     * Activity-only form; every request and result goes through the activity.
     */
    public ImagePicker( Activity activity , int aspectWidth , int aspectHeight ,
                        int compressQuality ) {
        this ( activity ,
                null ,
                aspectWidth ,
                aspectHeight ,
                compressQuality );
    }

    public void setSkipCapture ( boolean skipCapture ) {
        this.skipCapture = skipCapture;
    }

    public void setCallback ( ImageResultListener callback ) {
        this.callback = callback;
    }

    public int getAspectX () {
        return aspectX;
    }

    public void setReturnDataInline ( boolean returnDataInline ) {
        this.returnDataInline = returnDataInline;
    }

    public void setAspectX ( int aspectX ) {
        this.aspectX = aspectX;
    }

    public int getAspectY () {
        return aspectY;
    }

    public void setAspectY ( int aspectY ) {
        this.aspectY = aspectY;
    }

    public Uri getCaptureUri () {
        return captureUri;
    }

    /**
     * Builds the popup on first use at screen width and shows it at the bottom of parent with a y
     * offset of 2.
     */
    public void showPopup ( int mode , View parent , View targetView ) {
        if ( popupWindow == null ) {
            popupWindow = new BottomPopupWindow (
                    activity ,
                    screenWidth ,
                    LayoutParams.WRAP_CONTENT ) ;
            popupWindow.setOnItemClickListener ( this );
        }
        // Stored before the popup shows, so the later item click launches for this slot.
        this.mode = mode;
        popupWindow.setTargetView ( targetView );
        popupWindow.showAtLocation ( parent , Gravity.BOTTOM , 0 , 2 );
    }

    /**
     * Opens the system picker for external images; the result returns as REQUEST_PICK_FIRST or
     * REQUEST_PICK_SECOND, depending on mode.
     */
    public void launchPicker () {
        Intent intent = new Intent(
                Intent.ACTION_PICK ,
                Images.Media.EXTERNAL_CONTENT_URI );
        if ( mode == 0 ) {
            if ( fragment == null ) {
                activity.startActivityForResult ( intent , REQUEST_PICK_FIRST );
            } else {
                fragment.startActivityForResult (  intent , REQUEST_PICK_FIRST );
            }
        } else if ( mode == 1 ) {
            if ( fragment == null ) {
                activity.startActivityForResult ( intent , REQUEST_PICK_SECOND );
            } else {
                fragment.startActivityForResult (  intent , REQUEST_PICK_SECOND );
            }
        }
    }

    /**
     * Checks camera permission first and storage second, requesting one at a time;
     * onRequestPermissionsResult calls back here after each grant. With neither granted, the code
     * requests camera, is granted, re-enters, requests storage, is granted, re-enters, and then
     * launches the camera (or calls onCameraReady when skipCapture is set).
     */
    public void checkPermissionsThenLaunch () {
        if ( ContextCompat.checkSelfPermission (
                activity ,
                Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED ) {
            requestPermission ( Manifest.permission.CAMERA , REQUEST_CAMERA_PERMISSION );
        } else if ( ContextCompat.checkSelfPermission (
                activity ,
                Manifest.permission.WRITE_EXTERNAL_STORAGE )
                != PackageManager.PERMISSION_GRANTED ) {
            requestPermission ( Manifest.permission.WRITE_EXTERNAL_STORAGE ,
                    REQUEST_STORAGE_PERMISSION );
        } else {
            if ( skipCapture )
                onCameraReady ();
            else launchCamera ();
        }
    }

    /**
     * When the system says a rationale should be shown, only a dialog pointing to app settings
     * appears and no request is made; otherwise the request goes through the fragment if there is
     * one, so the fragment receives the result.
     */
    private void requestPermission ( String permission , int requestCode ) {
        if ( ActivityCompat.shouldShowRequestPermissionRationale (
                activity ,
                permission ) ) {
            showPermissionRationale ( "拍照需要存储权限和相机权限" );
        } else {
            if ( fragment != null ) {
                fragment.requestPermissions (
                        new String[]{permission} ,
                        requestCode );
            } else {
                ActivityCompat.requestPermissions ( activity ,
                        new String[]{permission} ,
                        requestCode );
            }
        }
    }

    /**
     * The message is appended to the app name; the positive button opens this app's settings
     * screen and the negative one just closes. Any exception while showing the dialog is printed
     * and swallowed.
     */
    private void showPermissionRationale ( String message ) {
        try {
            DialogFactory.showAlertDialog (
                    activity ,
                    activity.getString ( R.string.app_name ) + message ,
                    activity.getString ( R.string.to_setting ) ,
                    activity.getString ( R.string.suanle ) ,
                    new DialogInterface.OnClickListener () {
                        @Override
                        public void onClick ( DialogInterface dialog , int which ) {
                            Intent intent = AppSettingsHelper.getAppSettingsIntent ( activity );
                            activity.startActivity ( intent );
                        }
                    } , null );
        } catch ( Exception e ) {
            e.printStackTrace ();
        }
    }

    private void onCameraReady () {
    }

    /**
     * Inserting an empty image row first gives the camera a content URI to write the full-size
     * photo to through EXTRA_OUTPUT; onActivityResult later checks that row's file.
     */
    private void launchCamera () {
        Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
        captureUri = activity.getContentResolver ().insert (
                Images.Media.EXTERNAL_CONTENT_URI ,
                new ContentValues ());
        intent.putExtra ( MediaStore.EXTRA_OUTPUT , captureUri );
        if ( mode == 0 ) {
            if ( fragment == null ) {
                activity.startActivityForResult ( intent , REQUEST_CAPTURE_FIRST );
            } else {
                fragment.startActivityForResult (  intent , REQUEST_CAPTURE_FIRST );
            }
        } else if ( mode == 1 ) {
            if ( fragment == null ) {
                activity.startActivityForResult ( intent , REQUEST_CAPTURE_SECOND );
            } else {
                fragment.startActivityForResult ( intent , REQUEST_CAPTURE_SECOND );
            }
        }
    }

    /**
     * The second argument is a MODE_ constant, not a request code: 0, 1 and 2 map to the three
     * crop codes, and any other value launches nothing. The crop is always started from the
     * activity, so its result arrives there even when a fragment is set.
     */
    public void cropImage ( Uri uri , int requestCode ) {
        Intent intent = new Intent( "com.android.camera.action.CROP" );
        intent.setDataAndType ( uri , "image/*" );
        intent.putExtra ( "crop" , "true" );
        intent.putExtra ( "aspectX" , aspectX );
        intent.putExtra ( "aspectY" , aspectY );
        // Output size equals the aspect values, so they act as pixel sizes: 600 and 400 give a 3:2
        // crop returned as a 600x400 bitmap.
        intent.putExtra ( "outputX" , aspectX );
        intent.putExtra ( "outputY" , aspectY );
        intent.putExtra ( "outputFormat" , "JPEG" );
        intent.putExtra ( "noFaceDetection" , true );
        // return-data puts the cropped bitmap in the "data" extra, which processResult reads when
        // returnDataInline is true.
        intent.putExtra ( "return-data" , true );
        switch ( requestCode ) {
            case MODE_FIRST:
                activity.startActivityForResult ( intent , REQUEST_CROP_FIRST );
                break;
            case MODE_SECOND:
                activity.startActivityForResult ( intent , REQUEST_CROP_SECOND );
                break;
            case MODE_THIRD:
                activity.startActivityForResult ( intent , REQUEST_CROP_THIRD );
                break;
        }
    }

    /**
     * Turns a URI into a file system path, or null. Document URIs on API 19 and up are split by
     * provider; other URIs are handled by scheme, where content URIs query the _data column and
     * file URIs return their path directly.
     */
    private String resolveFilePath ( Uri uri ) {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri (
                        activity ,
                        uri ) ) {
            if ( isExternalStorageDocument ( uri ) ) {
                String docId = DocumentsContract.getDocumentId ( uri );
                // A document id such as "primary:DCIM/a.jpg" becomes the external storage
                // directory plus "/DCIM/a.jpg"; ids for other volumes fall through, and null is
                // returned.
                String[] split = docId.split ( ":" );
                String type = split[0];
                if ( "primary".equalsIgnoreCase ( type ) ) {
                    return Environment.getExternalStorageDirectory () + "/" + split[1];
                }

            } else if ( isDownloadsDocument ( uri ) ) {
                // Download ids come in three forms: "raw:/path" returns the text after the prefix,
                // "msf:12" looks up row 12 in the external files table, and a plain number is
                // appended to the public downloads URI; any other text makes Long.valueOf throw
                // NumberFormatException.
                String id = DocumentsContract.getDocumentId ( uri );
                if ( id.startsWith ( "raw:" ) ) {
                    return id.substring ( 4 );
                }
                if ( id.startsWith ( "msf:" ) ) {
                    return queryDataColumn ( activity ,
                            MediaStore.Files.getContentUri ( "external" ) ,
                            "_id=?" ,
                            new String[]{id.substring ( 4 )} );
                }
                Uri contentUri = ContentUris.withAppendedId (
                        Uri.parse ( "content://downloads/public_downloads" ) ,
                        Long.valueOf ( id ) );
                return queryDataColumn ( activity , contentUri , null , null );

            } else if ( isMediaDocument ( uri ) ) {
                // A media id such as "image:42" selects the image, video or audio table and
                // queries row 42; other types leave contentUri null.
                String docId = DocumentsContract.getDocumentId ( uri );
                String[] split = docId.split ( ":" );
                String type = split[0];
                Uri contentUri = null;
                if ( "image".equals ( type ) ) {
                    contentUri = Images.Media.EXTERNAL_CONTENT_URI;
                } else if ( "video".equals ( type ) ) {
                    contentUri = Video.Media.EXTERNAL_CONTENT_URI;
                } else if ( "audio".equals ( type ) ) {
                    contentUri = Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};
                return queryDataColumn ( activity ,
                        contentUri ,
                        selection ,
                        selectionArgs );
            }
        } else if ( "content".equalsIgnoreCase ( uri.getScheme () ) ) {
            return queryDataColumn ( activity , uri , null , null );
        } else if ( "file".equalsIgnoreCase ( uri.getScheme () ) ) {
            return uri.getPath ();
        }
        return null;
    }

    /**
     * Queries only the _data column and returns it from the first row, or null when the cursor is
     * null or empty; the cursor is closed in every case, and exceptions from the query reach the
     * caller.
     */
    public static String queryDataColumn ( Context context ,
                                           Uri uri ,
                                           String selection ,
                                           String[] selectionArgs ) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        try {
            cursor = context.getContentResolver ().query (
                    uri ,
                    projection ,
                    selection ,
                    selectionArgs ,
                    null );
            if ( cursor != null && cursor.moveToFirst () ) {
                int index = cursor.getColumnIndexOrThrow ( column );
                return cursor.getString ( index );
            }
        } finally {
            if ( cursor != null )
                cursor.close ();
        }
        return null;
    }

    /**
     * This and the next two tests match the external storage, downloads and media document
     * providers by exact authority string.
     */
    public static boolean isExternalStorageDocument ( Uri uri ) {
        return "com.android.externalstorage.documents".equals (
                uri.getAuthority () );
    }

    public static boolean isDownloadsDocument ( Uri uri ) {
        return "com.android.providers.downloads.documents".equals (
                uri.getAuthority () );
    }

    public static boolean isMediaDocument ( Uri uri ) {
        return "com.android.providers.media.documents".equals (
                uri.getAuthority () );
    }

    /**
     * Position 0 starts the camera path and 1 the gallery picker; other positions do nothing.
     */
    @Override
    public void onItemClick ( int position ) {
        switch ( position ) {
            case 0:
                checkPermissionsThenLaunch ();
                break;
            case 1:
                launchPicker ();
                break;
        }
    }

    /**
     * The host must call this with every activity result. For pick and crop results only the
     * presence of data is checked, not resultCode. Picks and captures go to cropImage when
     * returnDataInline is true, and otherwise straight to processResult with their request code.
     */
    public void onActivityResult ( int requestCode , int resultCode , Intent data ) {
        switch ( requestCode ) {
            case ImagePicker.REQUEST_PICK_FIRST:
                if ( data != null ) {
                    if ( returnDataInline )
                        cropImage ( data.getData () , MODE_FIRST );
                    else
                        processResult ( data , REQUEST_PICK_FIRST );
                }
                break;
            case ImagePicker.REQUEST_PICK_SECOND:
                if ( data != null ) {
                    if ( returnDataInline )
                        cropImage ( data.getData () , MODE_SECOND );
                    else
                        processResult ( data , REQUEST_PICK_SECOND );
                }
                break;
            case ImagePicker.REQUEST_PICK_THIRD:
                if ( data != null ) {
                    if ( returnDataInline )
                        cropImage ( data.getData () , MODE_THIRD );
                    else
                        processResult ( data , REQUEST_PICK_THIRD );
                }
                break;
            case ImagePicker.REQUEST_CAPTURE_FIRST: // image captured from camera
                // Capture is judged by the file, not by data, because a camera given EXTRA_OUTPUT
                // may return null data. A cancelled capture deletes the inserted row.
                if ( isFileNonEmpty ( captureUri ) ) {
                    if ( returnDataInline )
                        cropImage ( captureUri , MODE_FIRST );
                    else
                        processResult ( data , REQUEST_CAPTURE_FIRST );
                } else if ( resultCode == Activity.RESULT_CANCELED && captureUri != null ) {
                    activity.getContentResolver ().delete ( captureUri , null , null );
                }
                break;
            case ImagePicker.REQUEST_CAPTURE_SECOND:
                if ( isFileNonEmpty ( captureUri ) ) {
                    if ( returnDataInline )
                        cropImage ( captureUri , MODE_SECOND );
                    else
                        processResult ( data , REQUEST_CAPTURE_SECOND );
                } else if ( resultCode == Activity.RESULT_CANCELED && captureUri != null ) {
                    activity.getContentResolver ().delete ( captureUri , null , null );
                }
                break;
            case ImagePicker.REQUEST_CAPTURE_THIRD:
                if ( isFileNonEmpty ( captureUri ) ) {
                    if ( returnDataInline )
                        cropImage ( captureUri , MODE_THIRD );
                    else
                        processResult ( data , REQUEST_CAPTURE_THIRD );
                } else if ( resultCode == Activity.RESULT_CANCELED && captureUri != null ) {
                    activity.getContentResolver ().delete ( captureUri , null , null );
                }
                break;
            // After a crop, processResult gets the MODE_ constant rather than the crop request
            // code, so the callback sees 0, 1 or 2 here.
            case ImagePicker.REQUEST_CROP_FIRST: // cropped image
                if ( data != null )
                    processResult ( data , MODE_FIRST );
                break;
            case ImagePicker.REQUEST_CROP_SECOND: // cropped image
                if ( data != null )
                    processResult ( data , MODE_SECOND );
                break;
            case ImagePicker.REQUEST_CROP_THIRD: // cropped image
                if ( data != null )
                    processResult ( data , MODE_THIRD );
                break;
            // Path results never go through the crop step; their path is decoded only when
            // returnDataInline is false.
            case ImagePicker.REQUEST_PICK_PATH_FIRST :
                if ( data != null )
                    processResult ( data , REQUEST_PICK_PATH_FIRST );
                break;
            case ImagePicker.REQUEST_PICK_PATH_SECOND :
                if ( data != null )
                    processResult ( data , REQUEST_PICK_PATH_SECOND );
                break;
        }
    }

    /**
     * A null uri or a uri that does not resolve to a path counts as no file.
     */
    private boolean isFileNonEmpty ( Uri uri ) {
        // Only an existing file with a length above zero counts as a capture.
        String path = uri == null ? null : resolveFilePath ( uri );
        if ( path == null ) {
            return false;
        }
        File testFile = new File ( path );
        if ( !testFile.exists () ) {
            return false;
        } else if ( testFile.length () == 0 ) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Produces a bitmap and a compressed JPEG for the callback. requestCode steers decoding only
     * when returnDataInline is false, and it is passed to the callback unchanged.
     */
    private void processResult ( Intent data , int requestCode ) {
        Bitmap result = null;
        File compressDest = null;
        try {
            Bitmap original = null;
            // With cropping, the bitmap is the one the crop screen put in the "data" extra.
            if ( returnDataInline ) {
                original = data.getParcelableExtra ( "data" );
            } else {
                if ( requestCode == REQUEST_PICK_THIRD ||
                    requestCode == REQUEST_PICK_FIRST ||
                    requestCode == REQUEST_PICK_SECOND ) {
                    Uri pickedUri = data.getData ();
                    // When no URI comes back, the string extras "dat" (parsed as a URI) and "typ"
                    // (a MIME type) are used instead; a type not starting with "image" shows a
                    // toast and returns without calling the callback.
                    if ( pickedUri == null ) {
                        String realPath = data.getStringExtra("dat");
                        String typ = data.getStringExtra("typ");
                        if(!typ.startsWith("image")){
                            Toast.makeText(activity , "请选择图片文件" , Toast.LENGTH_LONG).show();
                            return;
                        }
                        if(!TextUtils.isEmpty(realPath)){
                            pickedUri = Uri.parse(realPath);
                        }
                    }
                    original = BitmapUtils.decodeSampledFile(
                            resolveFilePath ( pickedUri ) ,
                            aspectX ,
                            aspectY );
                } else if ( requestCode == REQUEST_CAPTURE_FIRST ||
                        requestCode == REQUEST_CAPTURE_SECOND ||
                        requestCode == REQUEST_CAPTURE_THIRD ) {
                    // Captured photos are decoded from the row that launchCamera inserted, so
                    // captureUri must still hold that launch's URI.
                    original = BitmapUtils.decodeSampledFile(
                            resolveFilePath ( captureUri ) ,
                            aspectX ,
                            aspectY );
                } else if ( requestCode == REQUEST_PICK_PATH_FIRST ||
                        requestCode == REQUEST_PICK_PATH_SECOND ) {
                    String realPath;
                    realPath = data.getStringExtra ( "data" );
                    if ( !TextUtils.isEmpty ( realPath ) ) {
                        original = BitmapUtils.decodeSampledFile(
                                realPath ,
                                aspectX ,
                                aspectY );
                    }
                }
            }
            // The millisecond timestamp in the name gives each call a new file in the external
            // cache directory; earlier files are not removed here.
            compressDest = new File ( activity.getExternalCacheDir () ,
                    "ssfk_" + System.currentTimeMillis () + ".jpg" );
            result = BitmapUtils.compressAndSave ( original ,
                    compressDest ,
                    compressQuality );
        } catch ( Exception e ) {
            e.printStackTrace ();
        }
        // The callback still runs after an exception, with a null bitmap. The file is null if the
        // failure came before this path was set, and it is the planned path if compression failed.
        if ( callback != null ) {
            callback.onImageProcessed ( requestCode , result , compressDest );
        }
    }

    /**
     * The host must call this with permission results. A denial shows the rationale dialog and
     * stops; a grant runs checkPermissionsThenLaunch again to move to the next permission or the
     * camera.
     */
    public void onRequestPermissionsResult ( int requestCode , String[] permissions , int[] grantResults ) {
        switch ( requestCode ) {
            case REQUEST_CAMERA_PERMISSION:
                // An empty grantResults array is not treated as a denial, so the check runs again
                // and asks anew.
                if ( grantResults.length > 0 ) {
                    if ( grantResults[0] != PackageManager.PERMISSION_GRANTED ) {
                        showPermissionRationale ( "拍照需要相机权限" );

                        return;
                    }
                }
                checkPermissionsThenLaunch ();

                break;
            case REQUEST_STORAGE_PERMISSION:
                if ( grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED ) {
                    showPermissionRationale ( "拍照需要存储权限" );

                    return;
                }
                checkPermissionsThenLaunch ();

                break;
        }
    }

    @Override
    protected Object clone () throws CloneNotSupportedException {
        return super.clone ();
    }

    /**
     * The first argument is named mode but carries whatever processResult received: a MODE_
     * constant after a crop, and the request code otherwise. The file may be null.
     */
    public interface ImageResultListener {
        public void onImageProcessed ( int mode , Bitmap bitmap , File file ) ;
    }
}
