/*
 * Shows a gallery-and-image picker fed by a media store view model and routes the user's taps.
 * Choosing a gallery reloads images for that gallery id. Tapping an image opens the photo editor
 * after an interstitial ad, and expanding an image opens a preview. The view model's gallery and
 * image lists are observed and forwarded to the picker, and the first load passes no gallery id.
 */
package nt.gttm.filtersforpictures.photoeditor.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import gttm.mediastoreutils.model.MESGallery;
import gttm.mediastoreutils.model.MESImage;
import gttm.mediastoreutils.utils.RecyclerViewClickListener;
import gttm.mediastoreutils.view.chooseImage.MESChooseImageView;
import gttm.mediastoreutils.view.chooseImage.MESMediaStoreViewModel;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.admob.BannerUtils;
import nt.gttm.filtersforpictures.photoeditor.admob.InterstitialUtils;
import nt.gttm.filtersforpictures.photoeditor.base.BaseActivity;

public class ChooseImageActivity extends BaseActivity implements RecyclerViewClickListener {

    private MESChooseImageView mesChooseImageView;
    private MESMediaStoreViewModel mesMediaStoreViewModel;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mesChooseImageView = findViewById(R.id.ms_choose_image);
        BannerUtils.loadBanner(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", R.id.lnl_ads);
    }

    @Override
    protected void initData() {
        // Needs mesChooseImageView from initViews. The activity fills both arguments and
        // implements RecyclerViewClickListener, which supplies the gallery and image callbacks
        // below.
        mesChooseImageView.build(this, this);

        mesMediaStoreViewModel = new MESMediaStoreViewModel(getApplication());
        // Observers are bound to this activity's lifecycle, and each list the view model emits is
        // passed to the picker.
        mesMediaStoreViewModel.getGalleries().observe(this, mesGalleries -> {
            mesChooseImageView.updateRecyclerViewGallery(mesGalleries);
        });
        mesMediaStoreViewModel.getImages().observe(this, mesImages -> {
            mesChooseImageView.updateRecyclerViewImage(mesImages);
        });
        mesMediaStoreViewModel.loadImages(null);
    }


    @Override
    protected void initAction() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_image;
    }

    @Override
    public String getActionBarTitle() {
        return  "Choose Photo" ;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public void onRecyclerViewGalleryClick(MESGallery mesGallery) {
        mesMediaStoreViewModel.loadImages(mesGallery.getId());
    }

    @Override
    public void onRecyclerViewImageClick(MESImage mesImage) {
        // The editor is started inside the ad callback, so navigation waits until
        // showInterstitialAd runs that callback.
        InterstitialUtils.getSharedInstance().showInterstitialAd(()->{
            onPhotoEditor(mesImage.getContentUri());
        });
    }

    private void onPhotoEditor(Uri uri) {
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onRecyclerViewImageExpand(MESImage mesImage) {
        // Opens the preview straight away with the image's content URI; no ad is shown on this
        // path.
        Intent intent = new Intent(this, PreviewMediaActivity.class);
        intent.setData(mesImage.getContentUri());
        startActivity(intent);
    }
}
