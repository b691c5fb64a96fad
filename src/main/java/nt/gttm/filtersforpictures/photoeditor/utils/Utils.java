package nt.gttm.filtersforpictures.photoeditor.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.PhotoEditorApplication;
import nt.gttm.filtersforpictures.photoeditor.models.Effect;
import nt.gttm.filtersforpictures.photoeditor.models.StickerAcc;

public class Utils {
    public static float dpToPx(Context context, int dp) {
        // applyDimension with COMPLEX_UNIT_DIP multiplies by the display density and keeps the
        // fraction, so 8 dp at density 2.0 gives 16.0f; convertDpToPixel below truncates to an int
        // instead.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    public static String getAssetUri(String category, String fileName) {
        return "file:///android_asset/" + category + "/" + fileName;
    }

    private static String getAssetUri(String category, String folder, String fileName) {
        return "file:///android_asset/" + category + "/" + folder + "/" + fileName;
    }

    /**
     * Relative to the asset root with no scheme, the form AssetManager.open accepts.
     */
    private static String getPath(String category, String folder, String fileName) {
        return category + "/" + folder + "/" + fileName;
    }

    /**
     * Produces the same string as getPath, built with String.format.
     */
    private static String getPathFileCGE(String category, String folder, String fileName) {
        return String.format("%s/%s/%s", category, folder, fileName);
    }

    /**
     * Builds one StickerAcc per folder and adds it to the list even if listing fails; the finally
     * block sets whatever URIs were gathered before an IOException, possibly none.
     */
    public static void addStickerFile(AssetManager assets, List<StickerAcc> tempListStickerAcc, String name, String folder, int id) {
        StickerAcc stickerAcc = new StickerAcc(name);
        stickerAcc.setIdIcon(id);

        List<String> stickers = new ArrayList<>();
        try {
            // AssetManager.list returns bare file names, so each full URI is rebuilt from
            // category, folder and name.
            String[] list = assets.list("stickers/" + folder);
            for (String fileName : list) {
                stickers.add(getAssetUri("stickers", folder, fileName));
            }
        } catch (IOException e) {
            Log.e("StickerAcc", "ERROR: " + e.getMessage());
        } finally {
            stickerAcc.setPathStickers(stickers);
        }
        tempListStickerAcc.add(stickerAcc);
    }

    /**
     * Blend effects are created with a fixed value of 50 for the last constructor argument, where
     * addEffectFile passes 100.
     */
    public static void addEffectBlend(AssetManager assets, List<Effect> tempListBlends, String folder) {
        try {
            String[] list = assets.list("effects/" + folder);

            for (String fileName : list) {
                String pathThumbnail = getAssetUri("effects", folder, fileName);
                String path = getPath("effects", folder, fileName);
                // Each listed file needs an extension; only the text after the last dot is cut, so
                // "a.b.png" becomes the name "a.b".
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
                tempListBlends.add(new Effect(fileName, path, pathThumbnail, 50));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as addEffectBlend, but type, groupName and typeSubtract are passed through
     * unchanged to every Effect from the folder.
     */
    public static void addEffectFile(AssetManager assets, List<Effect> tempListEffects, String type, String groupName, String folder, String typeSubtract) {
        try {
            String[] list = assets.list("effects/" + folder);

            for (String fileName : list) {
                String path = getPath("effects", folder, fileName);
                String pathThumbnail = getAssetUri("effects", folder, fileName);
                fileName = fileName.substring(0, fileName.lastIndexOf("."));

                tempListEffects.add(new Effect(type, groupName, fileName, path, pathThumbnail, 100, typeSubtract));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<Effect> getEffectFilters(AssetManager assets) {
        List<Effect> filters = new ArrayList<>();

        // Array order fixes the order of the returned list: every filter of one folder comes
        // before any filter of the next folder.
        String[] folders = new String[]{
                "blue",
                "brown",
                "green",
                "pink",
                "yellow",

                "197x",
                "korea",
                "film",
                "retro",
                "cube",
                "fuji",
                "kodak",
                "mood",
                "normal",
        };

        for (String folder : folders) {
            addEffectFilter(assets, filters, folder);
        }
        return filters;
    }

    private static boolean lockFilter(String folder) {
        return folder.equals("kodak")
                || folder.equals("film")
                || folder.equals("blue")
                || folder.equals("brown")
                || folder.equals("green")
                || folder.equals("pink")
                || folder.equals("yellow");
    }

    /**
     * Drives Effect.setVisible in addEffectFilter; only these seven folder names give true.
     */
    private static boolean isActive(String folder) {
        return folder.equals("blue") ||
                folder.equals("brown") ||
                folder.equals("green") ||
                folder.equals("pink") ||
                folder.equals("yellow") ||
                folder.equals("fuji") ||
                folder.equals("film");
    }

    private static void addEffectFilter(AssetManager assets, List<Effect> filters, String folder) {
        try {
            // Filters live under "filters/<folder>", separate from the "effects" tree used by the
            // two methods above.
            String[] list = assets.list(String.format("%s/%s", "filters", folder));

            for (int i = 0; i < list.length; ++i) {
                String path = getPath("filters", folder, list[i]);
                // Folders longer than three characters use their first three characters plus the
                // 1-based index, so the first file in "brown" becomes "bro1", shown as "BRO1"; a
                // folder of three or fewer characters such as "abc" uses only its first character,
                // giving "a1".
                String alias = String.format("%s%s", folder.length() > 3 ? folder.substring(0, 3) : folder.charAt(0), i + 1);

                Effect effect = new Effect();
                effect.setGroupName(folder.toUpperCase());
                effect.setName(alias.toUpperCase());
                effect.setVisible(isActive(folder));
                // The relative asset path is embedded in the filter command string rather than
                // stored with setPath.
                effect.setFilter(String.format("@adjust lut %s", path));
                filters.add(effect);
            }

        } catch (IOException e) {
            Log.e("Utils", "addEffectFilter: " + e.getMessage());
        }
    }

    /**
     * Sizes the buffer from available(), fills it with one read and decodes it as UTF-8; any
     * IOException while opening or reading returns null.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * The TextView whose id matches gets white text on a colorOrange fill, and every other one
     * gets colorOrange text on a transparent fill. Each background must be a GradientDrawable, or
     * the cast throws ClassCastException.
     */
    public static void eventSwitchButton(int id, TextView... listBtn) {
        int colorOrange = Color.parseColor("#FA902C");
        for (TextView lbl : listBtn) {
            GradientDrawable gradientDrawable = (GradientDrawable) lbl.getBackground();
            if (lbl.getId() == id) {
                lbl.setTextColor(Color.WHITE);
                gradientDrawable.setColor(colorOrange);
            } else {
                lbl.setTextColor(colorOrange);
                gradientDrawable.setColor(Color.TRANSPARENT);
            }
        }
    }

    public static String convertIntColorToHexColor(int color) {
        // The mask drops the alpha byte, so 0xFF112233 gives "#112233".
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * The first argument is written as the alpha byte in hex, padded to two digits: 5 gives "05"
     * and 128 gives "80". So (128, 0xFF112233) gives "#80112233". It must stay within 0 to 255 to
     * keep the #AARRGGBB form.
     */
    public static String convertPercentTransparentToHex(int currentPercentTransparent, int colorCurrent) {
        String hexPercent = Integer.toHexString(currentPercentTransparent).toUpperCase();
        hexPercent = hexPercent.length() == 1 ? "0" + hexPercent : hexPercent;
        String hexColorCurrent = String.format("%06X", (0xFFFFFF & colorCurrent));
        return String.format("#%s%s", hexPercent, hexColorCurrent);
    }

    public static String convertPercentTransparentToHex(int currentPercentTransparent, String hexColorCurrent) {
        String hexPercent = Integer.toHexString(currentPercentTransparent).toUpperCase();
        hexPercent = hexPercent.length() == 1 ? "0" + hexPercent : hexPercent;
        // Stripping "#" lets both "#112233" and "112233" work as input.
        return String.format("#%s%s", hexPercent, hexColorCurrent.replace("#", ""));
    }

    public static int convertDpToPixel(Context context, float dp) {
        // Scales by densityDpi / 160 and truncates, so 10 dp at 480 dpi gives 30 px and 1.5 dp at
        // 240 dpi gives 2.
        return (int) (dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int convertPixelsToDp(Context context, float px) {
        // Inverse of convertDpToPixel with the same truncation, so 45 px at 480 dpi gives 15.
        return (int) (px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static boolean isNetworkAvailable() {
        // Takes its Context from the application singleton, so callers need none.
        // getActiveNetworkInfo returns null when there is no active network, which yields false.
        ConnectivityManager cm = (ConnectivityManager) PhotoEditorApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
