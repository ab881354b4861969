// Stand-in for PictureSelector 2.x PictureSelectorActivity: picks through the system gallery.
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends PictureBaseActivity {

    private static final int REQUEST_GALLERY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType(config.mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                    config.selectionMode == PictureConfig.MULTIPLE && config.maxSelectNum > 1);
            // Only the kind, the selection mode and maxSelectNum reach the system picker;
            // minSelectNum, the camera, cropping, compression and the grid options go unused,
            // while the library's own grid screen honours them.
            startActivityForResult(pick, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GALLERY) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<LocalMedia> medias = new ArrayList<>();
        for (Uri uri : uris) {
            // Extra picks are dropped without a word; the library's grid stops the user at
            // maxSelectNum with a toast.
            if (medias.size() == config.maxSelectNum) {
                break;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(pathOf(uri));
            String type = getContentResolver().getType(uri);
            if (TextUtils.isEmpty(type)) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(media.getPath()));
            }
            media.setPictureType(TextUtils.isEmpty(type) ? "image/jpeg" : type);
            medias.add(media);
        }
        if (medias.isEmpty()) {
            closeActivity();
        } else {
            onResult(medias);
        }
    }

    private String pathOf(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }
}
