/*
 * Shows a rating dialog with five icons. A tap fills every icon up to the tapped one and notifies
 * the callback. After a short delay the dialog closes, and it then either opens this package's
 * store page through a market: URI for the fourth or fifth icon, or shows a thank-you toast.
 * showDialogRate keeps the dialog in alert, and the delayed task in onHandleRate dismisses it
 * through that field, so showDialogRate must run before any tap.
 */
package nt.gttm.filtersforpictures.photoeditor.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.utils.ConfirmUtil;

public class LikeAppDialog {

    private Activity activity;
    private AlertDialog alert;
    private RateCallback callback;
    /**
     * Handler() with no arguments binds to the Looper of the constructing thread, so the dialog
     * has to be built on a thread that has one, such as the main thread.
     */
    private final Handler handler = new Handler();

    public LikeAppDialog(Activity activity, RateCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void showDialogRate() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_like_app, null);

        ImageView imgLike1 = view.findViewById(R.id.img_like_1);
        ImageView imgLike2 = view.findViewById(R.id.img_like_2);
        ImageView imgLike3 = view.findViewById(R.id.img_like_3);
        ImageView imgLike4 = view.findViewById(R.id.img_like_4);
        ImageView imgLike5 = view.findViewById(R.id.img_like_5);

        // Icons map to indexes 0 to 4 in display order.
        imgLike1.setOnClickListener(v -> onHandleRate(0, imgLike1, imgLike2, imgLike3, imgLike4, imgLike5));
        imgLike2.setOnClickListener(v -> onHandleRate(1, imgLike1, imgLike2, imgLike3, imgLike4, imgLike5));
        imgLike3.setOnClickListener(v -> onHandleRate(2, imgLike1, imgLike2, imgLike3, imgLike4, imgLike5));
        imgLike4.setOnClickListener(v -> onHandleRate(3, imgLike1, imgLike2, imgLike3, imgLike4, imgLike5));
        imgLike5.setOnClickListener(v -> onHandleRate(4, imgLike1, imgLike2, imgLike3, imgLike4, imgLike5));

        alert = dialogBuilder.create();
        alert.setView(view);
        alert.show();
    }

    private void onHandleRate(int indexLike, ImageView... listImg) {
        // The callback fires on every tap, so tapping several icons reports more than once.
        if (callback != null) {
            callback.onRateDone();
        }

        for (int i = 0; i < listImg.length; i++) {
            // With indexLike 2, the first three icons are filled and the last two show only a
            // border.
            if (indexLike >= i) {
                listImg[i].setImageResource(R.drawable.ic_star_yellow);
            } else {
                listImg[i].setImageResource(R.drawable.ic_star_border);
            }
        }

        // The 300 ms delay lets the filled stars show before the dialog closes. A later tap within
        // it replaces the pending close, so only the last rating is acted on.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            if (alert != null) {
                alert.dismiss();

                // Indexes 3 and 4 are the fourth and fifth icons.
                if (indexLike == 4 || indexLike == 3) {
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        ConfirmUtil.toastMessage(activity, "No app store is installed");
                    }
                } else {
                    ConfirmUtil.toastMessage(activity, "Thanks for rating");
                }
            }
        }, 300);

    }

    public interface RateCallback {
        void onRateDone();
    }
}
