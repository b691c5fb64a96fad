/*
 * Shows a short toast with the given text; nothing waits for it or reads a result.
 */
package nt.gttm.filtersforpictures.photoeditor.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short feedback messages for the user.
 */
public class ConfirmUtil {

    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
