/*
 * Home screen that routes the user to choosing a photo, taking one with the camera, viewing saved
 * creations, or settings. initViews binds views and restores any pending camera file path;
 * initData sizes the top tiles once layout is known and then requests a native ad; initAction
 * wires the buttons. The camera and choose-image flows check permissions first, and if that check
 * fails, onRequestPermissionsResult reruns one of them according to isCameraGoto. A successful
 * camera result goes through onActivityResult to gotoEditorImage, which opens the editor on the
 * returned Uri or on the saved file.
 */
package nt.gttm.filtersforpictures.photoeditor.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.io.File;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.admob.InterstitialUtils;
import nt.gttm.filtersforpictures.photoeditor.base.BaseActivity;
import nt.gttm.filtersforpictures.photoeditor.utils.ConfirmUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.FileUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.PermissionsUtil;

public class MainActivity extends BaseActivity {

    private LinearLayout lnlFunction, btnEdit, btnCamera, btnMyPhotos;
    private ImageView imgSetting;
    private View viewCenter;

    /**
     * Request code that onActivityResult matches to recognise the camera's result; any other code
     * is ignored there.
     */
    private static final int CAMERA_REQUEST = 119;
    private static final String KEY_CAMERA_FILE = "KEY_CAMERA_FILE";
    /**
     * Absolute path of the file the camera was asked to write to: set in openCamera, saved and
     * restored across recreation, and read by gotoEditorImage as the fallback image.
     */
    private String cameraFileName;
    /**
     * Records whether the last permission-gated action was the camera (true) or choosing an image
     * (false), so that a granted permission resumes the same one.
     */
    private boolean isCameraGoto;

    @Override
    protected void initViews(Bundle bundle) {
        viewCenter = findViewById(R.id.view_center);
        lnlFunction = findViewById(R.id.lnl_function);
        btnEdit = findViewById(R.id.btn_edit);
        btnCamera = findViewById(R.id.btn_camera);
        btnMyPhotos = findViewById(R.id.btn_my_photos);
        imgSetting = findViewById(R.id.img_setting);
        // The camera may outlive this screen; its file path comes back with the saved state.
        if (bundle != null) {
            cameraFileName = bundle.getString(KEY_CAMERA_FILE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the path here lets gotoEditorImage find the photo even if this activity was
        // destroyed while the camera app was in front.
        outState.putString(KEY_CAMERA_FILE, cameraFileName);
    }

    @Override
    protected void initData() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // View widths are zero before the first layout pass, so sizing waits for a global layout
        // callback on viewCenter.
        viewCenter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width_screen = displayMetrics.widthPixels;
                // Tile height is half of the screen width left after removing three viewCenter
                // widths; for a 1080 px screen and a 20 px viewCenter, 1080 - 60 = 1020, giving a
                // height of 510 px.
                int width_item = width_screen - (viewCenter.getWidth() * 3);
                int height_item = width_item / 2;
                btnEdit.getLayoutParams().height = height_item;
                lnlFunction.getLayoutParams().height = height_item;
                btnEdit.requestLayout();
                lnlFunction.requestLayout();

                initAdsNative();
                // Removing the listener makes the resize and the ad request happen only once, not
                // on every later layout pass.
                viewCenter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initAdsNative() {
        AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                    // The template is made visible only after an ad has loaded, and it uses
                    // default styling.
                    TemplateView template = findViewById(R.id.my_template);
                    template.setVisibility(View.VISIBLE);
                    template.setStyles(styles);
                    template.setNativeAd(unifiedNativeAd);
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void initAction() {
        btnEdit.setOnClickListener(view -> gotoChooseImage());
        btnMyPhotos.setOnClickListener(view -> gotoMyPhotos());
        btnCamera.setOnClickListener(view -> openCamera());
        imgSetting.setOnClickListener(v -> gotoSetting());
    }

    private void gotoMyPhotos() {
        if (PermissionsUtil.checkAllPermissions(this)) {
            startActivity(new Intent(this, MyCreationActivity.class));
        }
    }

    private void openCamera() {
        // Set before the permission check so that, if permission has to be requested,
        // onRequestPermissionsResult knows to come back here.
        isCameraGoto = true;
        if (PermissionsUtil.checkAllPermissions(this)) {
            StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
            StrictMode.setVmPolicy(vmPolicy);
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            String pathTempIMG = FileUtil.getPathTempIMG(this);
            // The file name is the current time in milliseconds with no extension, placed in the
            // temp image directory from FileUtil.
            File file = new File(pathTempIMG, String.valueOf(System.currentTimeMillis()));
            cameraFileName = file.toString();
            Uri output = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            startActivityForResult(intent, CAMERA_REQUEST);
        }
    }

    private void gotoSetting() {
        // Settings is launched from the callback passed to showInterstitialAd, not directly.
        InterstitialUtils.getSharedInstance().showInterstitialAd(this, () -> {
            startActivity(new Intent(this, SettingActivity.class));
        });
    }

    private void gotoChooseImage() {
        isCameraGoto = false;
        if (PermissionsUtil.checkAllPermissions(this)) {
            startActivity(new Intent(this, ChooseImageActivity.class));
        }
    }

    private void gotoEditorImage(Intent data) {
        Uri uriData = null;
        if (data != null) {
            uriData = data.getData();
        }

        // A camera app given EXTRA_OUTPUT may return no data Uri, and then the file requested in
        // openCamera is used; if neither exists, a toast reports the error.
        if (uriData == null && cameraFileName != null) {
            uriData = Uri.fromFile(new File(cameraFileName));
        }

        if (uriData != null) {
            Intent intent = new Intent(this, PhotoEditorActivity.class);
            intent.setData(uriData);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Error data from camera", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_REQUEST: {
                // Cancelled or failed captures are dropped without opening the editor.
                if (resultCode == RESULT_OK) {
                    gotoEditorImage(data);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code together with a grant resumes work; any other outcome
        // shows the denial toast.
        if (requestCode == PermissionsUtil.REQUEST_CODE_STORAGE
                && PermissionsUtil.grantPermission(this)) {
            if (isCameraGoto) {
                openCamera();
            } else {
                gotoChooseImage();
            }
        } else {
            ConfirmUtil.toastMessage(this, "Storage permission denied");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean hasBack() {
        return false;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }


}
