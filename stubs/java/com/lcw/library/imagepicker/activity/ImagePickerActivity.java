// Stand-in for lcw ImagePicker (app fork): lists the images/videos in the public DCIM, Pictures and Movies folders and returns the picked ones ("selectItems" paths, "selectMedias" MediaFiles)
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.data.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ImagePickerActivity extends Activity {
    private final List<MediaFile> mediaFiles = new ArrayList<>();
    private final ArrayList<MediaFile> selected = new ArrayList<>();
    private ImagePicker picker;
    private TextView doneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        // Media is found by walking these three public folders on disk, not by querying the
        // MediaStore as the library does, so media stored elsewhere is not listed. Depth 3 reaches
        // files in each folder and up to three levels of subfolders below it.
        for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES}) {
            collect(Environment.getExternalStoragePublicDirectory(dir), 3);
        }
        Collections.sort(mediaFiles, new Comparator<MediaFile>() {
            @Override
            public int compare(MediaFile a, MediaFile b) {
                return Long.compare(new File(b.getPath()).lastModified(), new File(a.getPath()).lastModified());
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView back = new TextView(this);
        back.setText(picker.getTitle() != null ? picker.getTitle() : "返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneView = new TextView(this);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    finishWithSelection();
                }
            }
        });
        bar.addView(back, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(doneView);
        root.addView(bar);

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<MediaFile>(this, 0, mediaFiles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(getItem(position));
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mediaFiles.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateDone();
    }

    private View row(MediaFile file) {
        LinearLayout row = new LinearLayout(this);
        ImageView thumb = new ImageView(this);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        row.addView(thumb, new LinearLayout.LayoutParams(size, size));
        if (picker.getImageLoader() != null) {
            picker.getImageLoader().loadImage(thumb, file.getPath());
        }
        TextView name = new TextView(this);
        name.setText((selected.contains(file) ? "✓ " : "") + new File(file.getPath()).getName());
        row.addView(name);
        return row;
    }

    /** Adds or removes a file; with one allowed, or the limit reached, the selection is returned at once. */
    private void toggle(MediaFile file) {
        if (selected.remove(file)) {
            updateDone();
            return;
        }
        // With single type on, images and videos are not mixed.
        if (picker.isSingleType() && !selected.isEmpty() && selected.get(0).isVideo() != file.isVideo()) {
            return;
        }
        selected.add(file);
        updateDone();
        if (selected.size() >= Math.max(1, picker.getMaxCount())) {
            finishWithSelection();
        }
    }

    private void updateDone() {
        doneView.setText("确定(" + selected.size() + "/" + Math.max(1, picker.getMaxCount()) + ")");
    }

    private void finishWithSelection() {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaFile file : selected) {
            paths.add(file.getPath());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths);
        data.putParcelableArrayListExtra(ImagePicker.EXTRA_SELECT_MEDIAS, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private void collect(File dir, int depth) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth > 0) collect(file, depth - 1);
                continue;
            }
            String name = file.getName().toLowerCase(Locale.ROOT);
            // For example, IMG_1.JPG gives ext "jpg". A name with no dot keeps the whole name as
            // ext, so it matches neither pattern and is skipped.
            String ext = name.substring(name.lastIndexOf('.') + 1);
            boolean image = ext.matches("jpe?g|png|webp|bmp|gif") && !(picker.isFilterGif() && ext.equals("gif"));
            boolean video = ext.matches("mp4|3gp|mkv|webm|mov");
            if ((image && picker.isShowImage()) || (video && picker.isShowVideo())) {
                MediaFile media = new MediaFile();
                media.setPath(file.getPath());
                // The mime comes from the extension alone. For example, jpg becomes image/jpeg,
                // while png stays image/png and mov becomes video/mov.
                media.setMime((video ? "video/" : "image/") + (ext.equals("jpg") ? "jpeg" : ext));
                // Only images get a size. Videos get no size and no duration here, while the
                // library takes the duration from the media store.
                if (image) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only decode reads the size without loading pixels. When the file
                    // cannot be decoded, outWidth and outHeight stay -1 and are clamped to 0.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getPath(), options);
                    media.setWidth(Math.max(0, options.outWidth));
                    media.setHeight(Math.max(0, options.outHeight));
                }
                mediaFiles.add(media);
            }
        }
    }
}
