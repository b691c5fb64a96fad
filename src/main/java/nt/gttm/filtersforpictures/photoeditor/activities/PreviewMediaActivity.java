/*
 * Shows a single image from the Intent's data Uri, loaded asynchronously by Glide into imgPreview,
 * under a back-enabled action bar titled "Preview Photo"; with no Uri the view is left empty.
 */
package nt.gttm.filtersforpictures.photoeditor.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.base.BaseActivity;

public class PreviewMediaActivity extends BaseActivity {

    private ImageView imgPreview;

    @Override
    protected void initViews(Bundle bundle) {
        imgPreview = findViewById(R.id.img_preview);
    }

    @Override
    protected void initData() {
        // Callers pass the image through setData; no extras are read.
        Uri uri = getIntent().getData();
        if (uri != null) {
            Glide.with(this).load(uri).into(imgPreview);
        }
    }

    @Override
    protected void initAction() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preivew_media;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getActionBarTitle() {
        return "Preview Photo";
    }
}
