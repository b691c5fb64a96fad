/*
 * Lists the images saved by the editor and opens a tapped one in PreviewActivity. initData builds
 * the gallery view with this activity as its click listener, then observes the view model's image
 * LiveData so that each emitted list refreshes the recycler. It then asks the view model to load
 * images for the given name and loads a banner ad into lnl_ads.
 */
package nt.gttm.filtersforpictures.photoeditor.activities;

import android.content.Intent;
import android.os.Bundle;

import gttm.mediastoreutils.model.MESGallery;
import gttm.mediastoreutils.model.MESImage;
import gttm.mediastoreutils.utils.RecyclerViewClickListener;
import gttm.mediastoreutils.view.myCreation.MESMyCreationView;
import gttm.mediastoreutils.view.myCreation.MESMyCreationViewModel;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.admob.BannerUtils;
import nt.gttm.filtersforpictures.photoeditor.base.BaseActivity;

public class MyCreationActivity extends BaseActivity implements RecyclerViewClickListener {

    private MESMyCreationView mesMyCreationView;

    @Override
    protected void initViews(Bundle bundle) {
        mesMyCreationView = findViewById(R.id.mes_my_creation);
    }

    @Override
    protected void initData() {
        mesMyCreationView.build(this, this);
        MESMyCreationViewModel myCreationViewModel = new MESMyCreationViewModel(getApplication());
        // Observing with this activity as the lifecycle owner stops updates once the screen is
        // destroyed.
        myCreationViewModel.getImages().observe(this, mesImages -> mesMyCreationView.updateRecyclerMyCreation(mesImages));
        myCreationViewModel.loadImage("GTTM_PhotoEditor");

        BannerUtils.loadBanner(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", R.id.lnl_ads);
    }

    @Override
    protected void initAction() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_creation;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getActionBarTitle() {
        return "My Creation";
    }

    @Override
    public void onRecyclerViewGalleryClick(MESGallery mesGallery) {

    }

    @Override
    public void onRecyclerViewImageClick(MESImage mesImage) {
        Intent intent = new Intent(this, PreviewActivity.class);
        // PreviewActivity reads this content Uri from getData() to load the image, share it or set
        // it as wallpaper.
        intent.setData(mesImage.getContentUri());
        startActivity(intent);
    }

    @Override
    public void onRecyclerViewImageExpand(MESImage mesImage) {

    }
}
