package com.elvovik.slideshowwithmusic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher. "Slideshow" adds the picked photos to PI_Cons.savebmp1 and opens the lyrics
 * editor once it holds nine; "Edit photo" opens the photo editor on one photo and adds the
 * edited result to PI_Cons.savebmp1.
 */
public class PI_MainActivity extends Activity {

    // PI_EditActivity shows one source photo per frame and hands over after the ninth.
    static final int PHOTOS_NEEDED = 9;
    static final int PICK_SLIDESHOW = 1;
    static final int PICK_EDIT = 2;
    static final int EDIT_PHOTO = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pi_activity_main);
        findViewById(R.id.slideshow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhotos(PICK_SLIDESHOW, true);
            }
        });
        findViewById(R.id.edit_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhotos(PICK_EDIT, false);
            }
        });
    }

    void pickPhotos(int requestCode, boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_SLIDESHOW) {
            // Several photos come as ClipData, a single one as the data Uri.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    addPhoto(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPhoto(data.getData());
            }
            int missing = PHOTOS_NEEDED - PI_Cons.savebmp1.size();
            if (missing > 0) {
                Toast.makeText(this, getString(R.string.photos_missing, missing), Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(this, PI_EditActivity.class));
            }
        } else if (requestCode == PICK_EDIT) {
            Intent editor = new Intent(this, PI_ImageEditorActivity.class);
            editor.putExtra("IMAGE_SOURCE", getPath(data.getData()));
            startActivityForResult(editor, EDIT_PHOTO);
        } else if (requestCode == EDIT_PHOTO) {
            Bitmap edited = BitmapFactory.decodeFile(data.getStringExtra("ImgPath"));
            if (edited != null) {
                PI_Cons.savebmp1.add(edited);
            }
        }
    }

    void addPhoto(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap photo = BitmapFactory.decodeStream(in);
            if (photo != null) {
                PI_Cons.savebmp1.add(photo);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The photo editor reads a file path: a file Uri gives its own, a content Uri the DATA column
     * of MediaStore.
     */
    String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
