/*
 * Lets the user crop and rotate one image, received as a Uri extra, and returns the cropped copy
 * to the caller. initData loads the source into the crop view with this activity as the load
 * callback. It also fills a horizontal list of crop ratios, whose taps come back through
 * chooseCropMode. The done button runs an asynchronous crop with its own callback, which saves the
 * bitmap to a temporary URI, sets it as result data with RESULT_OK and closes. Cancel closes
 * without a result.
 */
package nt.gttm.filtersforpictures.photoeditor.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.CropAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseActivity;
import nt.gttm.filtersforpictures.photoeditor.dataManager.RatioManager;
import nt.gttm.filtersforpictures.photoeditor.models.CropRatio;
import nt.gttm.filtersforpictures.photoeditor.utils.ConfirmUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.FileUtil;

public class CropImageActivity extends BaseActivity implements LoadCallback, CropAdapter.CropModeCallback {

    private static final String TAG = CropImageActivity.class.getName();

    private CropImageView crpImage;
    private ImageView imgCancel;
    private ImageView imgDone;
    private ImageView imgRotateLeft;
    private ImageView imgRotateRight;
    private RecyclerView rcvCrop;


    /**
     * Comes from the KEY_PATH_EDIT extra. It serves as both the image loaded for display and the
     * source passed to crop.
     */
    private Uri sourceUri;
    /**
     * Created on the first crop and reused afterwards; both crop callbacks dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        imgCancel = findViewById(R.id.img_cancel);
        imgDone = findViewById(R.id.img_done);

        crpImage = findViewById(R.id.crp_image);

        rcvCrop = findViewById(R.id.rcv_crop);


        imgRotateLeft = findViewById(R.id.img_rotate_left);
        imgRotateRight = findViewById(R.id.img_rotate_right);
    }

    @Override
    protected void initData() {
        // Starts in free-form mode with JPEG output until a ratio is picked from the list.
        crpImage.setCropMode(CropImageView.CropMode.FREE);
        crpImage.setCompressFormat(Bitmap.CompressFormat.JPEG);
        this.sourceUri = getIntent().getParcelableExtra("KEY_PATH_EDIT");
        // Without a Uri nothing is loaded and the ratio list gets no adapter.
        if (sourceUri != null) {
            crpImage.load(sourceUri).execute(this);

            List<CropRatio> cropRatios = RatioManager.getCropRatios(this);
            CropAdapter ratioAdapter = new CropAdapter(this, cropRatios, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            rcvCrop.setLayoutManager(linearLayoutManager);
            rcvCrop.setAdapter(ratioAdapter);
        }
    }

    @Override
    protected void initAction() {
        imgDone.setOnClickListener(v -> cropImage());
        imgCancel.setOnClickListener(v -> finish());
        imgRotateLeft.setOnClickListener(v -> onHandleRotate(true));

        imgRotateRight.setOnClickListener(v -> onHandleRotate(false));
    }

    private void onHandleRotate(boolean isLeft) {
        if (isLeft) {
            // The left button uses the negative 90 degree rotation and the right button the
            // positive one.
            crpImage.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
        } else {
            crpImage.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
        }
    }

    private void cropImage() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Cropping...");
        }
        progressDialog.show();
        crpImage.crop(sourceUri).execute(new CropCallback() {
            @Override
            public void onSuccess(Bitmap cropped) {
                // If saving yields null the screen still closes, but without setResult, so the
                // caller gets Android's default canceled result.
                Uri croppedUri = FileUtil.saveImageTempURI(CropImageActivity.this, cropped, true);
                if (croppedUri != null) {

                    Intent intent = new Intent();
                    intent.setData(croppedUri);
                    setResult(RESULT_OK, intent);
                    progressDialog.dismiss();
                    finish();
                } else {
                    progressDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                ConfirmUtil.toastMessage(CropImageActivity.this, "Cannot crop this image");
            }
        });
    }

    /**
     * The image could not be loaded, so there is nothing to crop: the screen closes without a
     * result.
     */
    @Override
    public void onError(Throwable e) {
        ConfirmUtil.toastMessage(this, "Cannot load this image");
        finish();
    }

    @Override
    public void onSuccess() {
        Log.e(TAG, "onSuccess ok");
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    public boolean hasBack() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_crop;
    }

    @Override
    public void chooseCropMode(CropRatio cropRatio) {
        if (cropRatio.isFree()) {
            crpImage.setCropMode(CropImageView.CropMode.FREE);
        } else {
            // The float ratio values are cast to int, which truncates them. For example, 16.0 by
            // 9.0 becomes setCustomRatio(16, 9).
            crpImage.setCustomRatio((int) cropRatio.getRatioX(), (int) cropRatio.getRatioY());
        }
    }

}
