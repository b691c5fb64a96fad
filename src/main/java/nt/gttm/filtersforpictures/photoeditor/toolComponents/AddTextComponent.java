/*
 * Drives the Add Text panel. initViews finds the views, initData builds the font and colour pages
 * and a TextTickerManager, and initAction wires the buttons, so these must run in that order. The
 * editor then calls updateDataBitmap to hand over the StickerView. Until then stvMain is null,
 * every style callback is dropped, and the Border button reads the StickerView's size, so it needs
 * that view set first. The four section buttons share showSection, which keeps exactly one page
 * visible. Each TextToolCallback method forwards to TextTickerManager only when a text sticker is
 * selected.
 */
package nt.gttm.filtersforpictures.photoeditor.toolComponents;

import android.graphics.Typeface;
import android.net.Uri;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.ColorPageAdapter;
import nt.gttm.filtersforpictures.photoeditor.adapters.FontPageAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseComponent;
import nt.gttm.filtersforpictures.photoeditor.dataManager.TextTickerManager;
import nt.gttm.filtersforpictures.photoeditor.fragments.TextBorderFragment;
import nt.gttm.filtersforpictures.photoeditor.fragments.TextStyleFragment;
import nt.gttm.filtersforpictures.photoeditor.global.AppGlobal;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ComponentCallback;
import nt.gttm.filtersforpictures.photoeditor.interfaces.TextToolCallback;
import nt.gttm.filtersforpictures.photoeditor.models.Font;
import nt.gttm.filtersforpictures.photoeditor.utils.AniUtil;
import nt.gttm.filtersforpictures.photoeditor.utils.PhotoSave;
import nt.gttm.filtersforpictures.photoeditor.utils.Utils;
import nt.sticker.StickerView;
import nt.sticker.TextSticker;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Add Text tool: the field's text is added as a text sticker, and the font, colour, style and
 * border sections change the selected text sticker through TextTickerManager. It is a top-level
 * tool, so it keeps its stickers' styles while other tools are used.
 */
public class AddTextComponent extends BaseComponent implements TextToolCallback {
    /**
     * Log tag: the full class name.
     */
    private static final String TAG = AddTextComponent.class.getName();
    /**
     * Fonts per ViewPager page; 20 fonts would fill pages of 9, 9 and 2.
     */
    private static final int FONTS_PER_PAGE = 9;
    /**
     * Colours per ViewPager page; 20 colours give pages of 8, 8 and 4.
     */
    private static final int COLORS_PER_PAGE = 8;

    /**
     * The panel root, kept from initViews. initData and imgScroll slide it out, and getView
     * returns it.
     */
    private View view;
    private ImageView imgScroll;
    private EditText edtText;
    private TextView lblAddText;
    private TextView lblFont;
    private TextView lblColor;
    private TextView lblStyle;
    private TextView lblBorder;
    private ViewPager vpFont;
    private ViewPager vpColor;
    private FrameLayout frlStyle;
    private FrameLayout frlBorder;

    private AppCompatActivity activity;
    /**
     * Created in initData. It applies each style change to the selected sticker.
     */
    private TextTickerManager textTickerManager;
    /**
     * Set only by updateDataBitmap and null until then; isTextSelected checks it before anything
     * is forwarded.
     */
    private StickerView stvMain;
    /**
     * The style and border pages are added on their first opening, when the panel is on screen.
     */
    private TextStyleFragment textStyleFragment;
    private TextBorderFragment textBorderFragment;

    public AddTextComponent(AppCompatActivity activity, ViewGroup parentView, ComponentCallback callback) {
        super(activity, parentView, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_add_text;
    }

    @Override
    protected void initViews(View view) {
        this.imgScroll = view.findViewById(R.id.img_scroll);
        this.edtText = view.findViewById(R.id.edt_text);
        this.lblAddText = view.findViewById(R.id.lbl_add_text);
        this.lblFont = view.findViewById(R.id.lbl_font);
        this.lblColor = view.findViewById(R.id.lbl_color);
        this.lblStyle = view.findViewById(R.id.lbl_style);
        this.lblBorder = view.findViewById(R.id.lbl_border);
        this.vpFont = view.findViewById(R.id.vp_font);
        this.vpColor = view.findViewById(R.id.vp_color);
        this.frlStyle = view.findViewById(R.id.frl_style);
        this.frlBorder = view.findViewById(R.id.frl_border);
        // Each button needs its own background state, or eventSwitchButton's fill would reach all.
        for (TextView lbl : new TextView[]{lblFont, lblColor, lblStyle, lblBorder}) {
            lbl.getBackground().mutate();
        }
        this.view = view;
    }

    @Override
    protected void initData(AppCompatActivity activity, ComponentCallback callback) {
        // Kept for toasts and for the fragment transactions that add the style and border pages.
        this.activity = activity;
        this.textTickerManager = new TextTickerManager(activity);
        // 48 dp in pixels, passed to the font pages.
        int sizeFont = (int) Utils.dpToPx(activity, 48);
        // This component is the pages' callback, so a tapped font arrives in chooseFont.
        vpFont.setAdapter(new FontPageAdapter(activity.getSupportFragmentManager(), sizeFont,
                toPages(getFonts(activity), FONTS_PER_PAGE), this));
        // Swatches are a sixth of the screen width, four to a row.
        int sizeColor = activity.getResources().getDisplayMetrics().widthPixels / 6;
        // Colour strings from the template_color array; toPages splits them the same way as the
        // fonts.
        List<String> colors = Arrays.asList(activity.getResources().getStringArray(R.array.template_color));
        vpColor.setAdapter(new ColorPageAdapter(activity.getSupportFragmentManager(), sizeColor,
                toPages(colors, COLORS_PER_PAGE), this));
        // Font starts as the highlighted button.
        Utils.eventSwitchButton(R.id.lbl_font, lblFont, lblColor, lblStyle, lblBorder);
        // The panel starts hidden; the editor slides it up when the tool is chosen.
        AniUtil.hideViewVerticalBottom(view, null);
    }

    /**
     * One Font per file in assets/fonts, named after the file without its extension.
     */
    private static List<Font> getFonts(AppCompatActivity activity) {
        // A listing failure ends the loop early and returns whatever was gathered, which may be
        // nothing.
        List<Font> fonts = new ArrayList<>();
        try {
            for (String file : activity.getAssets().list("fonts")) {
                Font font = new Font();
                // The name drops the last extension, so "Title.ttf" becomes "Title".
                font.setName(file.substring(0, file.lastIndexOf('.')));
                font.setNameFile(file);
                // Each typeface is loaded here, once, while the list is built.
                font.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + file));
                fonts.add(font);
            }
        } catch (IOException e) {
            Log.e(TAG, "getFonts: " + e.getMessage());
        }
        return fonts;
    }

    /**
     * Splits the items into pages keyed 0, 1, ...; each page is an ArrayList, as the page
     * fragments' Bundles need.
     */
    private static <T> Map<Integer, List<T>> toPages(List<T> items, int perPage) {
        // Keys run from 0 to one less than the page count, with no gaps. Empty input gives an
        // empty map.
        Map<Integer, List<T>> pages = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            // A new page starts at each multiple of perPage. With 9 per page, i from 0 to 8 goes
            // to page 0, and i = 9 opens page 1.
            if (i % perPage == 0) {
                pages.put(i / perPage, new ArrayList<>());
            }
            pages.get(i / perPage).add(items.get(i));
        }
        return pages;
    }

    @Override
    protected void initAction() {
        // Hides the panel by sliding it down.
        imgScroll.setOnClickListener(v -> AniUtil.hideViewVerticalBottom(view, null));
        lblAddText.setOnClickListener(v -> addText());
        lblFont.setOnClickListener(v -> showSection(lblFont, vpFont));
        lblColor.setOnClickListener(v -> showSection(lblColor, vpColor));
        lblStyle.setOnClickListener(v -> {
            // Created once; later taps only switch the visible section.
            if (textStyleFragment == null) {
                // The fragment receives this component as its callback.
                textStyleFragment = new TextStyleFragment(this);
                activity.getSupportFragmentManager().beginTransaction().add(R.id.frl_style, textStyleFragment).commit();
            }
            showSection(lblStyle, frlStyle);
        });
        lblBorder.setOnClickListener(v -> {
            if (textBorderFragment == null) {
                // The photo area bounds the background's width, height and corner radius.
                textBorderFragment = new TextBorderFragment(stvMain.getWidth(), stvMain.getHeight(), this);
                activity.getSupportFragmentManager().beginTransaction().add(R.id.frl_border, textBorderFragment).commit();
            }
            showSection(lblBorder, frlBorder);
        });
    }

    /**
     * Highlights the tapped button and shows only its section; the other three pages become GONE.
     */
    private void showSection(TextView lbl, View section) {
        Utils.eventSwitchButton(lbl.getId(), lblFont, lblColor, lblStyle, lblBorder);
        for (View page : new View[]{vpFont, vpColor, frlStyle, frlBorder}) {
            page.setVisibility(page == section ? View.VISIBLE : View.GONE);
        }
    }

    private void addText() {
        // Text that is only whitespace counts as empty, so the only result is a toast.
        if (edtText.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
            return;
        }
        // The EditText itself is passed, not its string.
        textTickerManager.addNewTextTicker(stvMain, edtText);
    }

    /**
     * TextTickerManager casts the current sticker to TextSticker, so it only gets a text one.
     */
    private boolean isTextSelected() {
        return stvMain != null && stvMain.getCurrentSticker() instanceof TextSticker;
    }

    @Override
    public void chooseFont(Font font) {
        // Recorded in AppGlobal even when no text sticker is selected; in that case no sticker
        // changes.
        AppGlobal.fontSelected = font;
        if (isTextSelected()) textTickerManager.updateFontText(stvMain, font);
    }

    @Override
    public void chooseColor(String color) {
        // As with fonts, the colour is stored globally first and applied only to a selected text
        // sticker.
        AppGlobal.colorSelected = color;
        if (isTextSelected()) textTickerManager.updateColorText(stvMain, color);
    }

    @Override
    public void setColorBackground(String color) {
        // Unlike font and colour, background and shadow colours are not stored in AppGlobal, so
        // without a selected text sticker the call has no effect.
        if (isTextSelected()) textTickerManager.updateColorBackground(stvMain, color);
    }

    @Override
    public void setColorShadow(String color) {
        if (isTextSelected()) textTickerManager.updateShadowTextColor(stvMain, color);
    }

    @Override
    public void updateStyleText(int idStyle) {
        // Forwarded unchanged. If nothing is selected, or the selected sticker is not a text
        // sticker, the value is dropped.
        if (isTextSelected()) textTickerManager.updateStyleText(stvMain, idStyle);
    }

    @Override
    public void updateAlignText(Layout.Alignment alignment) {
        if (isTextSelected()) textTickerManager.updateAlignText(stvMain, alignment);
    }

    @Override
    public void updateShadowRadius(int radius) {
        if (isTextSelected()) textTickerManager.updateShadowRadius(stvMain, radius);
    }

    @Override
    public void updateShadowDxDy(int dxdy) {
        if (isTextSelected()) textTickerManager.updateShadowDxDy(stvMain, dxdy);
    }

    @Override
    public void updateAlphaBorder(int alpha) {
        // Like the other callbacks, this is ignored unless a text sticker is selected.
        if (isTextSelected()) textTickerManager.updateAlphaBorder(stvMain, alpha);
    }

    @Override
    public void updateBorderRadius(int radius) {
        if (isTextSelected()) textTickerManager.updateBorderRadius(stvMain, radius);
    }

    @Override
    public void updateWidthBackground(int width) {
        if (isTextSelected()) textTickerManager.updateWidthBackground(stvMain, width);
    }

    @Override
    public void updateHeightBackground(int height) {
        if (isTextSelected()) textTickerManager.updateHeightBackground(stvMain, height);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void updateDataBitmap(Uri uri, ImageGLSurfaceView imgMain, StickerView stvMain) {
        // Only the sticker view is kept, and a later call replaces it; uri and imgMain are
        // ignored.
        this.stvMain = stvMain;
    }

    /**
     * This tool has no effect settings, so the method does nothing.
     */
    @Override
    public void resetConfigEffect(Map<String, Boolean> mapRemove) {
    }

    /**
     * Does nothing for this tool.
     */
    @Override
    public void initSquare(RelativeLayout relMain, PhotoSave imgBackgroundMain) {
    }
}
