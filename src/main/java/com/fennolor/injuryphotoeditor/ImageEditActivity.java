/*
 * Lets the user pick a photo by camera or gallery, hand it to CropActivity, and then decorate the
 * cropped result with draggable injury stickers and color tints before saving or sharing it. Taps
 * on the toolbar icons arrive in onClick, which opens the source dialog, switches between the
 * effect and sticker panels, or captures frameLayout as a bitmap. Photo results come back through
 * onActivityResult, which forwards the image to CropActivity and finishes this activity. The
 * sticker list and the sticker placed on a tap are both chosen by CategoryActivity.selectCategory,
 * so an adapter position indexes the same resource array. Saving and sharing both write through
 * bitmapConvertToFile.
 */
package com.fennolor.injuryphotoeditor;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennolor.injuryphotoeditor.Adapter.RecyclerView_Adapter;
import com.fennolor.injuryphotoeditor.Modle.Data_Model;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.thuytrinh.android.collageviews.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView setImage;
    ImageView imgGallery, imgSticker, imgEffect, imgSave, imgShare, imgGrey, imgColor, imgSepia;
    FrameLayout frameLayout;
    LinearLayout layoutRecycle, layoutEffect;
    /**
     * Holds the content URI returned by the last gallery pick; being static, it outlives this
     * activity instance, which finishes right after each pick.
     */
    static Uri uriGallery;
    /**
     * Parsed from the fixed camera output path after a capture and passed on to CropActivity.
     */
    Uri mImageUri;
    /**
     * Request code for the gallery picker; the camera uses request code 0, and onActivityResult
     * tells the two apart by this value.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Millisecond timestamp taken just before writing, used to give saved and shared files
     * distinct names.
     */
    long time;
    /**
     * The sticker view made by the most recent tap; each tap replaces this reference with a new
     * view added to frameLayout.
     */
    StickerImageView iv_sticker;
    /**
     * Counts placed stickers so each new sticker view gets its own id.
     */
    int sticker_inc;


    /**
     * When nonzero, onCreate shows the bitmap held in CropActivity.croppedImage instead of leaving
     * the image empty.
     */
    static int backPress;
    private RecyclerView recycle_sticker;
    private RecyclerItemClickListener stickerClickListener;
    /**
     * File path of the chosen photo, read from the gallery's DATA column or set to the fixed
     * camera file, and sent to CropActivity as the pictuerPath extra.
     */
    String picturePath;
    ArrayList<Data_Model> arrayList_frame;
    /**
     * 63 face sticker drawables; a position in the sticker strip indexes straight into this array,
     * so its order must match the list the adapter shows.
     */
    static Integer[] FACE = {R.mipmap.fa1, R.mipmap.fa2, R.mipmap.fa3, R.mipmap.fa4, R.mipmap.fa5, R.mipmap.fa6, R.mipmap.fa7, R.mipmap.fa8, R.mipmap.fa9, R.mipmap.fa10, R.mipmap.fa11, R.mipmap.fa12, R.mipmap.fa13, R.mipmap.fa14, R.mipmap.fa15, R.mipmap.fa16, R.mipmap.fa17, R.mipmap.fa18, R.mipmap.fa19, R.mipmap.fa20, R.mipmap.fa21, R.mipmap.fa22, R.mipmap.fa23, R.mipmap.fa24, R.mipmap.fa25, R.mipmap.fa26, R.mipmap.fa27, R.mipmap.fa28, R.mipmap.fa29, R.mipmap.fa30, R.mipmap.fa31, R.mipmap.fa32, R.mipmap.fa33, R.mipmap.fa34, R.mipmap.fa35, R.mipmap.fa36, R.mipmap.fa37, R.mipmap.fa38, R.mipmap.fa39, R.mipmap.fa40, R.mipmap.fa41, R.mipmap.fa42, R.mipmap.fa43, R.mipmap.fa44, R.mipmap.fa45, R.mipmap.fa46, R.mipmap.fa47, R.mipmap.fa48, R.mipmap.fa49, R.mipmap.fa50, R.mipmap.fa51, R.mipmap.fa52, R.mipmap.fa53, R.mipmap.fa54, R.mipmap.fa55, R.mipmap.fa56, R.mipmap.fa57, R.mipmap.fa58, R.mipmap.fa59, R.mipmap.fa60, R.mipmap.fa61, R.mipmap.fa62, R.mipmap.fa63};

    /**
     * 40 hand stickers, indexed by list position like FACE.
     */
    static Integer[] HAND = {R.mipmap.ha1, R.mipmap.ha2, R.mipmap.ha3, R.mipmap.ha4, R.mipmap.ha5, R.mipmap.ha6, R.mipmap.ha7, R.mipmap.ha8, R.mipmap.ha9, R.mipmap.ha10, R.mipmap.ha11, R.mipmap.ha12, R.mipmap.ha13, R.mipmap.ha14, R.mipmap.ha15, R.mipmap.ha16, R.mipmap.ha17, R.mipmap.ha18, R.mipmap.ha19, R.mipmap.ha20, R.mipmap.ha21, R.mipmap.ha22, R.mipmap.ha23, R.mipmap.ha24, R.mipmap.ha25, R.mipmap.ha26, R.mipmap.ha27, R.mipmap.ha28, R.mipmap.ha29, R.mipmap.ha30, R.mipmap.ha31, R.mipmap.ha32, R.mipmap.ha33, R.mipmap.ha34, R.mipmap.ha35, R.mipmap.ha36, R.mipmap.ha37, R.mipmap.ha38, R.mipmap.ha39, R.mipmap.ha40};

    /**
     * 20 head stickers, indexed by list position.
     */
    static Integer[] HEAD = {R.mipmap.he1, R.mipmap.he2, R.mipmap.he3, R.mipmap.he4, R.mipmap.he5, R.mipmap.he6, R.mipmap.he7, R.mipmap.he8, R.mipmap.he9, R.mipmap.he10, R.mipmap.he11, R.mipmap.he12, R.mipmap.he13, R.mipmap.he14, R.mipmap.he15, R.mipmap.he16, R.mipmap.he17, R.mipmap.he18, R.mipmap.he19, R.mipmap.he20};

    /**
     * 15 torso stickers, indexed by list position.
     */
    static Integer[] TORSO = {R.mipmap.to1, R.mipmap.to2, R.mipmap.to3, R.mipmap.to4, R.mipmap.to5, R.mipmap.to6, R.mipmap.to7, R.mipmap.to8, R.mipmap.to9, R.mipmap.to10, R.mipmap.to11, R.mipmap.to12, R.mipmap.to13, R.mipmap.to14, R.mipmap.to15};
    /**
     * 63 stickers for the Vampier Injury Marks category.
     */
    static Integer[] VAMPIER = {R.mipmap.va1, R.mipmap.va2, R.mipmap.va3, R.mipmap.va4, R.mipmap.va5, R.mipmap.va6, R.mipmap.va7, R.mipmap.va8, R.mipmap.va9, R.mipmap.va10, R.mipmap.va11, R.mipmap.va12, R.mipmap.va13, R.mipmap.va14, R.mipmap.va15, R.mipmap.va16, R.mipmap.va17, R.mipmap.va18, R.mipmap.va19, R.mipmap.va20, R.mipmap.va21, R.mipmap.va22, R.mipmap.va23, R.mipmap.va24, R.mipmap.va25, R.mipmap.va26, R.mipmap.va27, R.mipmap.va28, R.mipmap.va29, R.mipmap.va30, R.mipmap.va31, R.mipmap.va32, R.mipmap.va33, R.mipmap.va34, R.mipmap.va35, R.mipmap.va36, R.mipmap.va37, R.mipmap.va38, R.mipmap.va39, R.mipmap.va40, R.mipmap.va41, R.mipmap.va42, R.mipmap.va43, R.mipmap.va44, R.mipmap.va45, R.mipmap.va46, R.mipmap.va47, R.mipmap.va48, R.mipmap.va49, R.mipmap.va50, R.mipmap.va51, R.mipmap.va52, R.mipmap.va53, R.mipmap.va54, R.mipmap.va55, R.mipmap.va56, R.mipmap.va57, R.mipmap.va58, R.mipmap.va59, R.mipmap.va60, R.mipmap.va61, R.mipmap.va62, R.mipmap.va63};

    /**
     * 45 stickers, also the fallback for any category string that matches none of the five named
     * ones.
     */
    static Integer[] ZOMBIE = {R.mipmap.zo1, R.mipmap.zo2, R.mipmap.zo3, R.mipmap.zo4, R.mipmap.zo5, R.mipmap.zo6, R.mipmap.zo7, R.mipmap.zo8, R.mipmap.zo9, R.mipmap.zo10, R.mipmap.zo11, R.mipmap.zo12, R.mipmap.zo13, R.mipmap.zo14, R.mipmap.zo15, R.mipmap.zo16, R.mipmap.zo17, R.mipmap.zo18, R.mipmap.zo19, R.mipmap.zo20, R.mipmap.zo21, R.mipmap.zo22, R.mipmap.zo23, R.mipmap.zo24, R.mipmap.zo25, R.mipmap.zo26, R.mipmap.zo27, R.mipmap.zo28, R.mipmap.zo29, R.mipmap.zo30, R.mipmap.zo31, R.mipmap.zo32, R.mipmap.zo33, R.mipmap.zo34, R.mipmap.zo35, R.mipmap.zo36, R.mipmap.zo37, R.mipmap.zo38, R.mipmap.zo39, R.mipmap.zo40, R.mipmap.zo41, R.mipmap.zo42, R.mipmap.zo43, R.mipmap.zo44, R.mipmap.zo45};
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);

        // Shows the up arrow; its taps reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is the category string held statically in CategoryActivity, the same string
        // that picks the sticker set.
        setTitle(CategoryActivity.selectCategory);
        setAdd();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        frameLayout = findViewById(R.id.frameLayout);

        layoutRecycle = findViewById(R.id.layoutRecycle);
        layoutEffect = findViewById(R.id.layoutEffect);

        setImage = findViewById(R.id.setImage);

        imgGallery = findViewById(R.id.imgGallery);
        imgEffect = findViewById(R.id.imgEffect);
        imgSticker = findViewById(R.id.imgSticker);
        imgSave = findViewById(R.id.imgSave);
        imgShare = findViewById(R.id.imgShare);
        imgGrey = findViewById(R.id.imgGrey);
        imgColor = findViewById(R.id.imgColor);
        imgSepia = findViewById(R.id.imgSepia);

        recycle_sticker = findViewById(R.id.recycleView);

        // One listener, onClick below, serves all eight icons by switching on the view id.
        imgGallery.setOnClickListener(this);
        imgEffect.setOnClickListener(this);
        imgSticker.setOnClickListener(this);
        imgSave.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgGrey.setOnClickListener(this);
        imgColor.setOnClickListener(this);
        imgSepia.setOnClickListener(this);
        // Shows the bitmap CropActivity left in its static field.
        if (backPress != 0) {
            setImage.setImageBitmap(CropActivity.croppedImage);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgGallery:
                // Builds an untitled dialog with a transparent background offering camera or
                // gallery; each choice launches its intent and then dismisses the dialog.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setContentView(R.layout.custom_dialog);
                ImageView imgCamera = dialog.findViewById(R.id.imgCamera);
                ImageView imgGallery = dialog.findViewById(R.id.imgGallery);
                imgCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        camaraImage();
                        dialog.dismiss();
                    }
                });
                imgGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickFromGallery();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            case R.id.imgGrey:
                // setColorFilter replaces any earlier filter, so Grey, Color and Sepia switch
                // between tints rather than stacking; only the base photo is tinted, not the
                // stickers, and the tint is captured by save and share.
                setImage.setColorFilter(ContextCompat.getColor(this, R.color.colorGrey));
                break;
            case R.id.imgColor:
                setImage.setColorFilter(ContextCompat.getColor(this, R.color.colorTransprent));
                break;
            case R.id.imgSepia:
                setImage.setColorFilter(ContextCompat.getColor(this, R.color.colorSepia));
                break;
            case R.id.imgEffect:

                // Both panels share one space: showing the effect buttons hides the sticker strip,
                // and recycleSelect does the reverse.
                if (setImage.getDrawable() != null) {
                    layoutRecycle.setVisibility(View.GONE);
                    layoutEffect.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Image First", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.imgSticker:

                // Stickers, save and share all need a photo first, judged by whether setImage has
                // a drawable.
                if (setImage.getDrawable() != null) {
                    recycleSelect(CategoryActivity.selectCategory);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Image First", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.imgSave:

                if (setImage.getDrawable() != null) {
                    saveImage();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Image First", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgShare:
                if (setImage.getDrawable() != null) {
                    shareImage();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Image First", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Shows the sticker strip as a horizontal list filled from the resource array that matches the
     * category, and installs a tap listener that drops the tapped sticker onto the photo.
     */
    private void recycleSelect(String category_name) {
        layoutEffect.setVisibility(View.GONE);
        layoutRecycle.setVisibility(View.VISIBLE);
        recycle_sticker.setLayoutManager(new LinearLayoutManager(ImageEditActivity.this, LinearLayoutManager.HORIZONTAL, false));

        // A fresh list and adapter are built on every call, so reopening the panel never leaves
        // stale items.
        arrayList_frame = new ArrayList<>();
        // Category strings must match exactly; any string that matches none of these five falls
        // through to ZOMBIE.
        if (category_name.equals("Face Injury Marks")) {
            for (int i = 0; i < FACE.length; i++) {
                arrayList_frame.add(new Data_Model(FACE[i]));
            }
        } else if (category_name.equals("Hand Injury Marks")) {
            for (int i = 0; i < HAND.length; i++) {
                arrayList_frame.add(new Data_Model(HAND[i]));
            }
        } else if (category_name.equals("Head Injury Marks")) {
            for (int i = 0; i < HEAD.length; i++) {
                arrayList_frame.add(new Data_Model(HEAD[i]));
            }
        } else if (category_name.equals("Torso Injury Marks")) {
            for (int i = 0; i < TORSO.length; i++) {
                arrayList_frame.add(new Data_Model(TORSO[i]));
            }
        } else if (category_name.equals("Vampier Injury Marks")) {
            for (int i = 0; i < VAMPIER.length; i++) {
                arrayList_frame.add(new Data_Model(VAMPIER[i]));
            }
        } else {
            for (int i = 0; i < ZOMBIE.length; i++) {
                arrayList_frame.add(new Data_Model(ZOMBIE[i]));
            }
        }
        RecyclerView_Adapter adapter_sticker = new RecyclerView_Adapter(ImageEditActivity.this, arrayList_frame);
        recycle_sticker.setAdapter(adapter_sticker);
        adapter_sticker.notifyDataSetChanged();

        // The listener added by an earlier call is removed, so one tap places one sticker.
        recycle_sticker.removeOnItemTouchListener(stickerClickListener);
        stickerClickListener = new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // Incremented before use, so the first sticker gets id 1, the second 2, and so on.
                sticker_inc++;
                iv_sticker = new StickerImageView(getApplicationContext());
                iv_sticker.setId(sticker_inc);
                // The array is chosen again from the same static category string used to fill the
                // list, so for example position 3 in the Face list maps to FACE[3].
                if (CategoryActivity.selectCategory.equals("Face Injury Marks")) {
                    iv_sticker.setImageResource(FACE[position]);
                } else if (CategoryActivity.selectCategory.equals("Hand Injury Marks")) {
                    iv_sticker.setImageResource(HAND[position]);
                } else if (CategoryActivity.selectCategory.equals("Head Injury Marks")) {
                    iv_sticker.setImageResource(HEAD[position]);
                } else if (CategoryActivity.selectCategory.equals("Torso Injury Marks")) {
                    iv_sticker.setImageResource(TORSO[position]);
                } else if (CategoryActivity.selectCategory.equals("Vampier Injury Marks")) {
                    iv_sticker.setImageResource(VAMPIER[position]);
                } else {
                    iv_sticker.setImageResource(ZOMBIE[position]);
                }
                // Handles touch gestures on the sticker so it can be moved around the photo.
                iv_sticker.setOnTouchListener(new MultiTouchListener());
                // Adding to frameLayout, which also holds the photo, is what makes stickers part
                // of the saved bitmap.
                frameLayout.addView(iv_sticker);
            }
        });
        recycle_sticker.addOnItemTouchListener(stickerClickListener);
    }


    private void camaraImage() {
        // The camera app writes the full-size photo to image.jpg at the external storage root,
        // overwriting any earlier capture; onActivityResult with request code 0 reads back that
        // same path.
        Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "image.jpg")));
        startActivityForResult(intent_camera, 0);
    }

    private void pickFromGallery() {
        // Opens the picker over MediaStore images; the result returns with request code 1.
        Intent intent_gallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent_gallery, RESULT_LOAD_IMAGE);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored entirely.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                // Looks up the DATA column, which holds the file path, for the picked content URI;
                // the cursor's first row is the picked image.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                uriGallery = data.getData();
                Log.d("2222", "" + data.getData());
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();

                Log.d("filePathUri", "" + picturePath);
                // The path, not the content URI, is what reaches CropActivity; a path without a
                // scheme parses to a Uri whose path is that string.
                Uri filePathUri = Uri.parse(picturePath);

                frameActivity(filePathUri);
            }
            // Camera result: the image is read from the same fixed path that camaraImage passed as
            // EXTRA_OUTPUT.
            if (requestCode == 0) {
                picturePath = Environment.getExternalStorageDirectory() + File.separator + "image.jpg";
                mImageUri = Uri.parse(picturePath);

                if (mImageUri != null) {
                    frameActivity(mImageUri);
                }
            }
        }
    }

    /**
     * Starts CropActivity with the image Uri as intent data and the path as the pictuerPath extra,
     * with no transition animation, then finishes this activity so it leaves the back stack.
     */
    private void frameActivity(Uri imageuri) {
        Intent intent = new Intent(ImageEditActivity.this, CropActivity.class);
        intent.setData(imageuri);
        intent.putExtra("pictuerPath", picturePath);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();

    }

    /**
     * Save image.
     */
    private void saveImage() {
        // The drawing cache renders frameLayout as shown on screen: the photo with its tint plus
        // every placed sticker.
        time = System.currentTimeMillis();
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache();
        Bitmap bitmap = frameLayout.getDrawingCache();
        // "full" is not one of the named types, so the file is named with the timestamp in single
        // quotes; for example time 12345 gives '12345'.jpg.
        File file = bitmapConvertToFile(bitmap, "full");
        // The cache is released only after the bitmap has been written, since destroying it also
        // frees that bitmap.
        frameLayout.destroyDrawingCache();
        if (file == null) {
            Toast.makeText(getApplicationContext(), "Your Image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getApplicationContext(), "Your Image save Sucessfully :" + getString(R.string.app_name), Toast.LENGTH_SHORT).show();

    }

    /**
     * Share image.
     */
    private void shareImage() {
        time = System.currentTimeMillis();
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache();
        Bitmap bitmap = frameLayout.getDrawingCache();
        // "share" names the file time plus share.jpg, for example 12345share.jpg, so each share
        // writes a new file instead of overwriting.
        File file = bitmapConvertToFile(bitmap, "share");
        frameLayout.destroyDrawingCache();
        if (file == null) {
            Toast.makeText(getApplicationContext(), "Your Image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/jpeg");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "send"));
    }

    /**
     * Bitmap convert to file file.
     *
     * @param bitmap the bitmap
     * @param type   the type
     * @return the file, or null when the type is "edit" or the file could not be written
     */
    public File bitmapConvertToFile(Bitmap bitmap, String type) {
        FileOutputStream fileOutputStream = null;
        File file = null;
        // This timestamp, taken later than the caller's, is the one used in file names.
        time = System.currentTimeMillis();
        try {
            if (type.equals("edit")) {
                // nothing is written for "edit"
            } else {
                // Folder named after the app_name string under public external storage; mkdir
                // creates only this single folder, and if that fails, opening the stream below
                // throws and the method returns null.
                File directory = new File(Environment.getExternalStoragePublicDirectory(getString(R.string.app_name)), "");
                if (!directory.exists()) {
                    directory.mkdir();
                }

                // "blur" and "profile" write fixed names, overwriting the previous file each time;
                // "share" and every other type get the timestamp.
                if (type.equals("blur")) {
                    file = new File(directory, "IMG2" + ".jpg");
                } else if (type.equals("share")) {
                    file = new File(directory, time + "share" + ".jpg");
                } else if (type.equals("profile")) {
                    file = new File(directory, "profile" + ".jpg");
                } else {
                    Log.d("datetume : ", "" + time);
                    file = new File(directory, "'" + time + "'" + ".jpg");
                }
                fileOutputStream = new FileOutputStream(file);
                // Quality 100 keeps maximum JPEG quality; a false return is turned into an
                // IOException so the catch below yields null.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    throw new IOException("could not write " + file);
                }
                // Asks the media scanner to index the new file so it appears in gallery apps.
                MediaScannerConnection.scanFile(ImageEditActivity.this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        ImageEditActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            // Any exception, including failure to open the stream, ends with null so callers show
            // their error toast.
            e.printStackTrace();
            file = null;
        } finally {
            // Closing runs whether or not writing succeeded; close errors are ignored and don't
            // change the returned file.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }

            }
        }
        return file;
    }


    /**
     * Initializes Mobile Ads with the app_id string and loads the banner in adView; the request
     * registers this device's ANDROID_ID as a test device.
     */
    private void setAdd() {
        MobileAds.initialize(this, getString(R.string.app_id));
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(android_id)
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }
}
