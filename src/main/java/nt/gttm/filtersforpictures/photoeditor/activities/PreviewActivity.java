/*
 * Shows a finished image, lets the user view it full screen, share it to a chosen app or set it as
 * wallpaper, and may show a rating dialog on leaving. onCreate sets the layout and then runs
 * initViews, initData and initAction in that order, because the later two use the views bound
 * first. The image Uri from the launching Intent is kept in uri and is used both to load the
 * bitmap with Glide and by every share action. Taps on share items come back through onShareApp,
 * which picks wallpaper, a specific app or a generic chooser.
 */
package nt.gttm.filtersforpictures.photoeditor.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.smartrating.RateDialogManager;
import com.smartrating.RateSPManager;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.AppShareAdapter;
import nt.gttm.filtersforpictures.photoeditor.dataManager.AppShareManager;
import nt.gttm.filtersforpictures.photoeditor.models.AppShare;
import nt.gttm.filtersforpictures.photoeditor.utils.ConfirmUtil;
import nt.photoview.PhotoView;

public class PreviewActivity extends AppCompatActivity implements AppShareAdapter.AppShareCallback {

    /**
     * Image passed in the Intent data; when it is null, no image loads and onShareApp does
     * nothing.
     */
    private Uri uri;

    private TextView lblTitle;
    private ImageView imgBack, imgHome;
    private RelativeLayout relPreview;
    private ImageView imgPreview, imgClose;
    /**
     * Zoomable view inside the relPreview overlay; it receives the same bitmap as imgPreview.
     */
    private PhotoView ptvPreview;

    private RecyclerView rcvShare;

    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        initViews();
        initData();
        initAction();
    }

    private void initViews() {
        lblTitle = findViewById(R.id.lbl_title);
        imgBack = findViewById(R.id.img_back);
        imgHome = findViewById(R.id.img_home);
        relPreview = findViewById(R.id.rel_preview);
        imgPreview = findViewById(R.id.img_preview);
        imgClose = findViewById(R.id.img_close);
        ptvPreview = findViewById(R.id.ptv_preview);
        rcvShare = findViewById(R.id.rcv_share);
    }

    private void initData() {
        lblTitle.setText("Preview");
        initAdsNative();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // The dialog is dismissed once the bitmap has loaded or failed to, or at once without a Uri.
        progressDialog.show();

        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);

        uri = getIntent().getData();
        if (uri != null) {
            // Loading as a Bitmap into a CustomTarget lets a single decode feed both imgPreview
            // and ptvPreview.
            Glide.with(this).asBitmap()
                    .load(uri)
                    .skipMemoryCache(false)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            imgPreview.setImageBitmap(resource);
                            ptvPreview.setImageBitmap(resource);
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });

        } else {
            progressDialog.dismiss();
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Each share item is a quarter of the screen width minus an eighth of that quarter, in
        // integer pixels; on a 1080 px screen this is 270 - 33 = 237 px, so about four and a half
        // items show at once.
        int widthItem = displayMetrics.widthPixels / 4;
        widthItem = widthItem - widthItem / 8;
        // AppShareManager.getAppsShare() supplies the items, and this activity is passed as the
        // AppShareCallback that receives taps.
        AppShareAdapter appShareAdapter = new AppShareAdapter(this, widthItem, AppShareManager.getAppsShare(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcvShare.setLayoutManager(linearLayoutManager);
        rcvShare.setNestedScrollingEnabled(true);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        rcvShare.setHasFixedSize(true);
        rcvShare.setAdapter(appShareAdapter);
    }

    private void processImageMain(Bitmap bitmap) {
        float widthThumb = bitmap.getWidth();
        float heightThumb = bitmap.getHeight();
        float widthView = ptvPreview.getWidth();
        float heightView = ptvPreview.getHeight();
        int with;
        int height;
        float scaleView = widthView / heightView;
        float scaleThumb = widthThumb / heightThumb;
        if (scaleView > scaleThumb) {
            height = (int) heightView;
            with = (int) (height * widthThumb / heightThumb);
        } else {
            with = (int) widthView;
            height = (int) (with * heightThumb / widthThumb);
        }

        if (height == 0 || with == 0) {
            with = (int) widthThumb;
            height = (int) heightThumb;
        }

        ptvPreview.getLayoutParams().width = with;
        ptvPreview.getLayoutParams().height = height;


        ptvPreview.setImageBitmap(bitmap);
        imgPreview.setImageBitmap(bitmap);

        progressDialog.dismiss();
    }

    private void initAction() {
        imgBack.setOnClickListener(view -> onBackPressed());
        // Tapping the small preview opens the full-screen overlay; tapping the overlay background
        // or the close icon hides it.
        imgPreview.setOnClickListener(view -> showPhotoPreview(true));
        relPreview.setOnClickListener(view -> showPhotoPreview(false));
        imgClose.setOnClickListener(view -> showPhotoPreview(false));
        imgHome.setOnClickListener(view -> gotoHome());
    }

    private void gotoHome() {
        // If the rating library allows a dialog now, it is shown and navigation home is skipped,
        // so the user stays on this screen.
        if (RateSPManager.Companion.canShowDialog(this)) {
            RateDialogManager dialogManager = new RateDialogManager();
            dialogManager.build(this)
                    .setAppName(getString(R.string.app_name))
                    .setEmail(getString(R.string.email))
                    .showRateDialog();
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void showPhotoPreview(boolean show) {
        // INVISIBLE rather than GONE keeps the overlay's layout space, so its size does not change
        // between showings.
        relPreview.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void initAdsNative() {
        AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                    TemplateView template = findViewById(R.id.my_template);
                    template.setVisibility(View.VISIBLE);
                    template.setStyles(styles);
                    template.setNativeAd(unifiedNativeAd);
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void setWallpaperPhone() {
        // ACTION_ATTACH_DATA with a chooser lets the user pick which app, such as a wallpaper
        // setter, receives the image.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(uri, "image/jpeg");
        intent.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(intent, "Set as:"));
    }

    private void shareMore() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/jpeg");
        startActivity(Intent.createChooser(share, "Share image via"));
    }

    private void shareApp(String appName, String packageApp) {
        // setPackage restricts the send to one app; if that app is not installed, startActivity
        // throws and the catch shows a not-installed message naming appName.
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.setPackage(packageApp);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(share);
        } catch (Exception e) {
            ConfirmUtil.toastMessage(this,
                    String.format(getString(R.string.not_install_app), appName));
        }
    }

    @Override
    public void onShareApp(AppShare appShare) {
        // Routing order: the wallpaper flag wins, then a known package goes to shareApp, and a
        // null package opens the generic chooser in shareMore.
        if (uri != null) {
            if (!appShare.isSetWallpaper()) {
                if (appShare.getPackageName() != null) {
                    shareApp(appShare.getAppName(), appShare.getPackageName());
                } else {
                    shareMore();
                }
            } else {
                setWallpaperPhone();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full-screen overlay; only when the overlay is hidden does back
        // either show the rating dialog or leave normally.
        if (relPreview != null && relPreview.getVisibility() == View.VISIBLE) {
            showPhotoPreview(false);
        } else {
            if (RateSPManager.Companion.canShowDialog(this)) {
                RateDialogManager dialogManager = new RateDialogManager();
                dialogManager.build(this)
                        .setAppName(getString(R.string.app_name))
                        .setEmail(getString(R.string.email))
                        .showRateDialog();
            } else {
                super.onBackPressed();
            }
        }
    }


}
