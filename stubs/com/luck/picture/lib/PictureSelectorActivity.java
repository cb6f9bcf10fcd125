// Stand-in for PictureSelector's gallery screen (com.luck.picture.lib): lists the device's images
// and/or videos from the media store (videos longer than videoMaxSecond left out), lets the user
// check between min and max of them and hands them back as LocalMedia items (path, MIME type)
// under PictureConfig.EXTRA_RESULT_SELECTION.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Items appear as plain path text in a checkable list, not as thumbnails in a grid like the
 * library's; images are queried before videos, each newest first, and done() relies on list
 * positions matching that media order, unchecking any row checked past max.
 */
public class PictureSelectorActivity extends Activity {

    private final ArrayList<LocalMedia> media = new ArrayList<>();
    private ListView list;
    private int min;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mimeType = getIntent().getIntExtra("mimeType", 0);
        min = getIntent().getIntExtra("min", 0);
        max = getIntent().getIntExtra("max", 9);
        boolean single = getIntent().getIntExtra("mode", PictureConfig.MULTIPLE) == PictureConfig.SINGLE;
        if (mimeType != 2) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        }
        int maxSecond = getIntent().getIntExtra("videoMaxSecond", 0);
        if (mimeType != 1) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    maxSecond > 0 ? MediaStore.Video.Media.DURATION + " <= " + maxSecond * 1000L : null);
        }
        ArrayList<String> names = new ArrayList<>();
        for (LocalMedia item : media) {
            names.add(item.getPath());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(this);
        list.setChoiceMode(single ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "你最多可以选择" + max + "个", Toast.LENGTH_SHORT).show();
            }
        });
        Button ok = new Button(this);
        ok.setText("完成");
        ok.setOnClickListener(v -> done());
        root.addView(ok);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }

    private void query(Uri uri, String selection) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE}, selection, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                media.add(new LocalMedia(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
    }

    private void done() {
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (int i = 0; i < media.size(); i++) {
            if (list.isItemChecked(i)) {
                chosen.add(media.get(i));
            }
        }
        // With min 0, Math.max(min, 1) still asks for one item, so pressing Done with nothing
        // checked only shows the toast and returns no result.
        if (chosen.size() < Math.max(min, 1)) {
            Toast.makeText(this, "至少选择" + Math.max(min, 1) + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
        finish();
    }
}
