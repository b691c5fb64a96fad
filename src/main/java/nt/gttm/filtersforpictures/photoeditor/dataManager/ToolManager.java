/*
 * Builds the editor's main tool list and sends image updates to the tool panels. The constructor
 * creates a component for each panel tool, all sharing the activity, parent view and callback, and
 * wraps them, together with crop, into ToolEdit entries. updateDataBitmap shows the chosen tool's
 * panel and loads the image into it, while hiding and clearing the other panels except text, crop
 * and sticker. resetConfigsEffect forwards to every component. The static helpers build fresh
 * lists for the adjust sliders and the HLS colors.
 */
package nt.gttm.filtersforpictures.photoeditor.dataManager;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.interfaces.ComponentCallback;
import nt.gttm.filtersforpictures.photoeditor.models.Adjust;
import nt.gttm.filtersforpictures.photoeditor.models.HLS;
import nt.gttm.filtersforpictures.photoeditor.models.ToolEdit;
import nt.gttm.filtersforpictures.photoeditor.toolComponents.AddTextComponent;
import nt.gttm.filtersforpictures.photoeditor.toolComponents.AdjustComponent;
import nt.gttm.filtersforpictures.photoeditor.toolComponents.EffectComponent;
import nt.gttm.filtersforpictures.photoeditor.toolComponents.FilterComponent;
import nt.gttm.filtersforpictures.photoeditor.toolComponents.HLSComponent;
import nt.gttm.filtersforpictures.photoeditor.toolComponents.SquareComponent;
import nt.gttm.filtersforpictures.photoeditor.toolComponents.StickersComponent;
import nt.gttm.filtersforpictures.photoeditor.utils.AniUtil;
import nt.sticker.StickerView;

import org.wysaid.view.ImageGLSurfaceView;

public class ToolManager {
	public static final String KEY_CROP = "KEY_CROP";
	public static final String KEY_STICKER = "KEY_STICKER";
	public static final String KEY_TEXT = "KEY_TEXT";
	public static final String KEY_FILTER = "KEY_FILTER";
	private static final String KEY_EFFECT = "KEY_EFFECT";
	private static final String KEY_ADJUST = "KEY_ADJUST";
	private static final String KEY_HLS = "KEY_HLS";
	private static final String KEY_SQUARE = "KEY_SQUARE";

	// Filter templates for the adjust tools
	private static final String KEY_CONTRAST = "@adjust contrast %s";
	private static final String KEY_SATURATION = "@adjust saturation %s";
	private static final String KEY_SHARPEN = "@adjust sharpen %s 1";
	private static final String KEY_VIGNETTE = "@vignette %s 0.69";
	private static final String KEY_TEMPERATURE = "@adjust whitebalance %s 1";
	/**
	 * Highlight and shadow use the same two-argument command; each template fills one argument and
	 * sets the other to 0.
	 */
	private static final String KEY_HIGHLIGHT = "@adjust shadowhighlight 0 %s";
	private static final String KEY_SHADOW = "@adjust shadowhighlight %s 0";
	private static final String KEY_EXPOSURE = "@adjust exposure %s";
	private static final String KEY_GRAIN = "@krblend dissolve template/img_grain.png %s";

	/**
	 * Built once by the constructor; getToolsMain returns this list itself, not a copy.
	 */
	private List<ToolEdit> toolsMain;
	private AppCompatActivity activity;
	private ComponentCallback callback;

	public ToolManager(AppCompatActivity activity, ViewGroup parentView, ComponentCallback callback) {
		this.activity = activity;
		this.callback = callback;

		// Init data
		initToolMain(parentView);
	}

	/**
	 * Every component gets the same parent view. Crop has no component, so the loops below skip
	 * it.
	 */
	private void initToolMain(ViewGroup parentView) {
		EffectComponent effectComponent = new EffectComponent(activity, parentView, callback);
		FilterComponent filterComponent = new FilterComponent(activity, parentView, callback);
		AdjustComponent adjustComponent = new AdjustComponent(activity, parentView, callback);
		HLSComponent hlsComponent = new HLSComponent(activity, parentView, callback);
		AddTextComponent textComponent = new AddTextComponent(activity, parentView, callback);
		StickersComponent stickersComponent = new StickersComponent(activity, parentView, callback);
		SquareComponent squareComponent = new SquareComponent(activity, parentView, callback);

		ToolEdit crop = new ToolEdit(KEY_CROP, true, "Crop", R.drawable.ic_crop, null);

		ToolEdit filter = new ToolEdit(KEY_FILTER, false, "Filter", R.drawable.ic_filter_white, filterComponent);

		ToolEdit effect = new ToolEdit(KEY_EFFECT, false, "Effect", R.drawable.ic_effect, effectComponent);

		ToolEdit adjust = new ToolEdit(KEY_ADJUST, false, "Adjust", R.drawable.ic_adjust, adjustComponent);

		ToolEdit hls = new ToolEdit(KEY_HLS, false, "HLS", R.drawable.ic_hls, hlsComponent);

		ToolEdit text = new ToolEdit(KEY_TEXT, true, "Add Text", R.drawable.ic_text_add, textComponent);

		ToolEdit sticker = new ToolEdit(KEY_STICKER, true, "Sticker", R.drawable.ic_stickers, stickersComponent);

		// Square is the only tool marked full.
		ToolEdit square = new ToolEdit(KEY_SQUARE, false, "Square", R.drawable.ic_square_edit, squareComponent);
		square.setFull(true);

		// The list puts square before text and sticker, which is not the order in which the
		// entries are built above.
		toolsMain = new ArrayList<>();
		toolsMain.add(crop);
		toolsMain.add(filter);
		toolsMain.add(effect);
		toolsMain.add(adjust);
		toolsMain.add(hls);
		toolsMain.add(square);
		toolsMain.add(text);
		toolsMain.add(sticker);
	}

	public List<ToolEdit> getToolsMain() {
		return toolsMain;
	}

	/**
	 * keyTool picks the tool whose panel is shown and loaded with the image. A key that matches no
	 * tool only hides and clears the other panels, and crop, having no component, is never
	 * touched.
	 */
	public void updateDataBitmap(String keyTool, Uri uriSource, ImageGLSurfaceView imageGLSurfaceView, StickerView stickerView) {
		if (toolsMain != null) {
			for (ToolEdit tool : toolsMain) {
				if (tool.getComponent() != null) {
					if (tool.getKey().equals(keyTool)) {
						AniUtil.runViewHorizontal(false, tool.getComponent().getView(), null);
						tool.getComponent().updateDataBitmap(uriSource, imageGLSurfaceView, stickerView);
					} else {
						// Text, crop and sticker panels stay as they are when another tool is
						// chosen; every other panel slides out and receives nulls, which resets
						// it.
						if (isToolChild(tool.getKey())) {
							AniUtil.hideToRightViewHorizontal(false, tool.getComponent().getView(), null);
							//reset data default
							tool.getComponent().updateDataBitmap(null, null, null);
						}
					}
				}
			}
		}
	}

	/**
	 * mapRemove is passed unchanged to every component, including text and sticker.
	 */
	public void resetConfigsEffect(Map<String, Boolean> mapRemove) {
		if (toolsMain != null) {
			for (ToolEdit tool : toolsMain) {
				if (tool.getComponent() != null) {
					tool.getComponent().resetConfigEffect(mapRemove);
				}
			}
		}
	}

	/**
	 * True for every key except text, crop and sticker, which are the tools kept out of the
	 * hide-and-reset pass.
	 */
	private boolean isToolChild(String key) {
		return !(key.equals(KEY_TEXT) || key.equals(KEY_CROP) || key.equals(KEY_STICKER));
	}

	/**
	 * Builds new Adjust objects on each call, so changes made to one returned list do not reach
	 * another.
	 */
	public static List<Adjust> getToolsAdjust() {
		Adjust contrast = new Adjust(KEY_CONTRAST, "Contrast", R.drawable.ic_contrast, 50.0, 50);
		Adjust sharpen = new Adjust(KEY_SHARPEN, "Sharpen", R.drawable.ic_sharpen, 20.0, 0);
		Adjust temperature = new Adjust(KEY_TEMPERATURE, "Temperature", R.drawable.ic_temperature, 100.0, 50, true);
		Adjust vignette = new Adjust(KEY_VIGNETTE, "Vignette", R.drawable.ic_vignette, 100.0, 0, false, true);
		Adjust highlight = new Adjust(KEY_HIGHLIGHT, "Highlights", R.drawable.ic_highlight, 0.5, 50, true);
		Adjust shadow = new Adjust(KEY_SHADOW, "Shadow", R.drawable.ic_shadow, 0.5, 50, true);
		Adjust saturation = new Adjust(KEY_SATURATION, "Saturation", R.drawable.ic_saturation, 50.0, 50);
		Adjust exposure = new Adjust(KEY_EXPOSURE, "Exposure", R.drawable.ic_exposure, 50.0, 50, true);
		Adjust grain = new Adjust(KEY_GRAIN, "Grain", R.drawable.ic_grain, 10.0, 0);

		List<Adjust> list = new ArrayList<>();
		list.add(contrast);
		list.add(sharpen);
		list.add(temperature);
		list.add(vignette);
		list.add(highlight);
		list.add(shadow);
		list.add(saturation);
		list.add(exposure);
		list.add(grain);
		return list;
	}

	// Red,Green,Blue,Cyan,Magenta,Yellow,White,Gray,Black
	public static List<HLS> getToolsHLS(Activity activity) {
		// Each entry pairs a lowercase color name with its pure hex value, nine entries in the
		// order of the comment above.
		List<HLS> list = new ArrayList<>();
		list.add(new HLS("red", "#ff0000"));
		list.add(new HLS("green", "#00ff00"));
		list.add(new HLS("blue", "#0000ff"));
		list.add(new HLS("cyan", "#00ffff"));
		list.add(new HLS("magenta", "#ff00ff"));
		list.add(new HLS("yellow", "#ffff00"));
		list.add(new HLS("white", "#ffffff"));
		list.add(new HLS("gray", "#808080"));
		list.add(new HLS("black", "#000000"));
		return list;
	}

}
