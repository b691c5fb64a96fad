/*
 * Keeps a style record for each text sticker shown in a StickerView, stored under the sticker's
 * own key string. addNewTextTicker builds default styles from the EditText, creates a TextSticker
 * from them, gives it a time-based key and caches the styles under that key. Each update method
 * looks up the view's current sticker, changes one style field in both the cached record and the
 * sticker, calls resizeText and hands the sticker back through replace. The update methods leave a
 * sticker unchanged when its key has no record, except updateContent, which still replaces the
 * text. Every cast to TextSticker throws ClassCastException if the current sticker is of another
 * type.
 */
package nt.gttm.filtersforpictures.photoeditor.dataManager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.Log;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.models.Font;
import nt.gttm.filtersforpictures.photoeditor.models.TextTickerStyles;
import nt.sticker.BackgroundDrawable;
import nt.sticker.StickerView;
import nt.sticker.TextSticker;

public class TextTickerManager {
	private static final String TAG = TextTickerManager.class.getName();

	/**
	 * Style records by sticker key; this class adds or overwrites entries but never removes them.
	 */
	private HashMap<String, TextTickerStyles> mapTextData;
	private Activity activity;

	public TextTickerManager(Activity activity) {
		this.activity = activity;
		this.mapTextData = new HashMap<>();
	}

	private void putCacheData(String key, TextTickerStyles data) {
		mapTextData.put(key, data);
	}

	/**
	 * editText may be null: the text size is then left unset, and the background keeps the
	 * resource's intrinsic size or the fallback size.
	 */
	private TextTickerStyles getDefaultStylesText(EditText editText) {
		Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Arial.ttf");
		Font font = new Font();
		font.setTypeface(typeface);
		font.setName("Arial");
		font.setNameFile("Arial.ttf");

		Drawable drawableDefault = ContextCompat.getDrawable(activity, R.drawable.sticker_transparent_background);
		BackgroundDrawable backgroundDrawable = new BackgroundDrawable();
		// The background size starts from the transparent-background resource's intrinsic size, or
		// 160 by 92 if that resource cannot be loaded.
		if (drawableDefault != null) {
			backgroundDrawable.setSize(drawableDefault.getIntrinsicWidth(), drawableDefault.getIntrinsicHeight());
		} else {
			backgroundDrawable.setSize(160, 92);
		}

		// Once the EditText has been laid out, its size overrides that default, with 24 added to
		// the height; a 600 by 80 field gives a 600 by 104 background. Before layout the width is
		// 0, so the check fails and the default stays.
		if (editText != null) {
			int width = editText.getWidth();
			int height = editText.getHeight() + 24;
			if (width > 0 && height > 0) {
				backgroundDrawable.setSize(width, height);
			}
		}
		backgroundDrawable.setColor("#212121");
		// The background alpha starts at 0; updateAlphaBorder is the method that changes it later.
		backgroundDrawable.setAlpha(0);
		backgroundDrawable.setCornerRadius(8f);

		TextTickerStyles data = new TextTickerStyles();
		data.setDrawable(backgroundDrawable);
		data.setFont(font);
		data.setTypeface(typeface);
		data.setTextColor("#ffffff");
		data.setAlphaText(255);
		if (editText != null) {
			// getTextSize returns pixels as a float, and the cast truncates it, so 42.7 becomes
			// 42.
			data.setTextSize((int) editText.getTextSize());
		}
		data.setShadowColor("#212121");
		data.setShadowDxDy(0);
		data.setShadowRadius(0);
		data.setAlignment(Layout.Alignment.ALIGN_CENTER);
		return data;
	}

	/**
	 * editText must not be null here, even though getDefaultStylesText accepts null, because its
	 * text is read directly. The key is the current time in milliseconds, so two stickers created
	 * in the same millisecond would share one style record.
	 */
	public void addNewTextTicker(StickerView stickerView, EditText editText) {
		TextTickerStyles data = getDefaultStylesText(editText);
		// The stored text size is passed as the maximum text size, and resizeText runs last, after
		// every property has been set.
		TextSticker textSticker = new TextSticker(activity)
				.setTypeface(data.getTypeface())
				.setText(editText.getText().toString())
				.setTextColor(Color.parseColor(data.getTextColor()))
				.setMaxTextSize(data.getTextSize())
				.setDrawable(data.getDrawable())
				.setShadowColor(Color.parseColor(data.getShadowColor()))
				.setShadowDxDy(data.getShadowDxDy())
				.setShadowRadius(data.getShadowRadius())
				.setTextAlign(Layout.Alignment.ALIGN_CENTER)
				.resizeText();
		textSticker.setKey(String.valueOf(System.currentTimeMillis()));
		// The record must be cached under this key before any update method can act on this
		// sticker, because each of them looks it up by the key.
		putCacheData(textSticker.getKey(), data);
		stickerView.addSticker(textSticker, StickerView.POSITION_CENTER);
	}

	/**
	 * Unlike the other update methods, this one does not require a non-null key, because
	 * HashMap.get accepts null.
	 */
	public void updateContent(StickerView stickerView, EditText editText) {
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				int width = editText.getWidth();
				int height = editText.getHeight();
				// Here the background takes the EditText's exact size, without the extra 24 in
				// height added at creation.
				if (width > 0 && height > 0) {
					BackgroundDrawable backgroundDrawable = data.getDrawable();
					backgroundDrawable.setSize(width, height);

					data.setDrawable(backgroundDrawable);
					putCacheData(textSticker.getKey(), data);

					textSticker.setDrawable(backgroundDrawable);
				}
			}
			// The text is replaced even when the sticker has no style record.
			textSticker.setText(editText.getText().toString());
			textSticker.resizeText();
			stickerView.replace(textSticker);
		}
	}

	/**
	 * The sticker gets the font's plain typeface, so a bold or italic variant set by
	 * updateStyleText no longer shows, although the stored style number is kept.
	 */
	public void updateFontText(StickerView stickerView, Font font) {
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null && textSticker.getKey() != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				data.setTypeface(font.getTypeface());
				data.setFont(font);
				textSticker.setTypeface(font.getTypeface());
				textSticker.resizeText();
				putCacheData(textSticker.getKey(), data);

				stickerView.replace(textSticker);
			}
		}
	}

	public void updateSizeText(StickerView stickerView, int size) {
		// Sizes of 6 or less are ignored; a slider value of 5 leaves the previous size in place.
		if (size <= 6) return;
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null && textSticker.getKey() != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				data.setTextSize(size);
				putCacheData(textSticker.getKey(), data);
				textSticker.setMaxTextSize(size);
				textSticker.resizeText();
				stickerView.replace(textSticker);
			}
		}
	}

	/**
	 * color must be a string that Color.parseColor accepts, such as #ff0000. Otherwise parseColor
	 * throws IllegalArgumentException after the record's color has already changed.
	 */
	public void updateColorText(StickerView stickerView, String color) {
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null && textSticker.getKey() != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				data.setTextColor(color);
				textSticker.setTextColor(Color.parseColor(color));
				textSticker.resizeText();
				putCacheData(textSticker.getKey(), data);
				stickerView.replace(textSticker);
			}
		}
	}

	/**
	 * alpha is not range-checked before it goes into the record and onto the sticker; the default
	 * is 255.
	 */
	public void updateAlphaText(StickerView stickerView, int alpha) {
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null && textSticker.getKey() != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				data.setAlphaText(alpha);
				textSticker.setAlpha(alpha);
				textSticker.resizeText();
				putCacheData(textSticker.getKey(), data);
				stickerView.replace(textSticker);
			}
		}
	}

	/**
	 * The record's drawable is changed in place and then passed to the sticker again before the
	 * resize.
	 */
	public void updateAlphaBorder(StickerView stickerView, int alpha) {
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null && textSticker.getKey() != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				BackgroundDrawable backgroundDrawable = data.getDrawable();
				backgroundDrawable.setAlpha(alpha);
				data.setDrawable(backgroundDrawable);
				putCacheData(textSticker.getKey(), data);
				textSticker.setDrawable(backgroundDrawable);
				textSticker.resizeText();
				stickerView.replace(textSticker);
			}
		}
	}

	public void updateBorderRadius(StickerView stickerView, int radius) {
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null && textSticker.getKey() != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				BackgroundDrawable backgroundDrawable = data.getDrawable();
				backgroundDrawable.setCornerRadius(radius);
				data.setDrawable(backgroundDrawable);
				putCacheData(textSticker.getKey(), data);
				textSticker.setDrawable(backgroundDrawable);
				textSticker.resizeText();
				stickerView.replace(textSticker);
			}
		}
	}

	/**
	 * Widths of 36 or less are ignored; only the width changes and the height stays as it was.
	 */
	public void updateWidthBackground(StickerView stickerView, int width) {
		if (width <= 36) return;
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null && textSticker.getKey() != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				BackgroundDrawable backgroundDrawable = data.getDrawable();
				Log.e(TAG, "updateWidthBackground: " + width);
				backgroundDrawable.setSizeWidth(width);
				data.setDrawable(backgroundDrawable);
				putCacheData(textSticker.getKey(), data);
				textSticker.setDrawable(backgroundDrawable);
				textSticker.resizeText();
				stickerView.replace(textSticker);
			}
		}
	}

	/**
	 * Heights of 36 or less are ignored; the width stays as it was.
	 */
	public void updateHeightBackground(StickerView stickerView, int height) {
		if (height <= 36) return;
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null && textSticker.getKey() != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				BackgroundDrawable backgroundDrawable = data.getDrawable();
				backgroundDrawable.setSizeHeight(height);
				data.setDrawable(backgroundDrawable);
				putCacheData(textSticker.getKey(), data);
				textSticker.setDrawable(backgroundDrawable);
				textSticker.resizeText();
				stickerView.replace(textSticker);
			}
		}
	}

	public void updateColorBackground(StickerView stickerView, String colorBgr) {
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null && textSticker.getKey() != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				BackgroundDrawable backgroundDrawable = data.getDrawable();
				backgroundDrawable.setColor(colorBgr);
				data.setDrawable(backgroundDrawable);
				putCacheData(textSticker.getKey(), data);
				textSticker.setDrawable(backgroundDrawable);
				textSticker.resizeText();
				stickerView.replace(textSticker);
			}
		}
	}

	/**
	 * idStyle is a Typeface style constant such as Typeface.BOLD. Each call derives the variant
	 * from the stored base typeface, so styles replace one another rather than stack, and only the
	 * style number is stored.
	 */
	public void updateStyleText(StickerView stickerView, int idStyle) {
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null && textSticker.getKey() != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				Typeface tf = Typeface.create(data.getTypeface(), idStyle);
				data.setStyle(idStyle);
				putCacheData(textSticker.getKey(), data);
				textSticker.setTypeface(tf);
				textSticker.resizeText();
				stickerView.replace(textSticker);
			}
		}
	}

	public void updateShadowTextColor(StickerView stickerView, String colorHex) {
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null && textSticker.getKey() != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				data.setShadowColor(colorHex);
				putCacheData(textSticker.getKey(), data);
				textSticker.setShadowColor(Color.parseColor(colorHex));
				textSticker.resizeText();
				stickerView.replace(textSticker);
			}
		}
	}

	public void updateShadowRadius(StickerView stickerView, int radius) {
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null && textSticker.getKey() != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				data.setShadowRadius(radius);
				putCacheData(textSticker.getKey(), data);
				textSticker.setShadowRadius(radius);
				textSticker.resizeText();
				stickerView.replace(textSticker);
			}
		}
	}

	/**
	 * The record's shadow color is applied again along with the new offset.
	 */
	public void updateShadowDxDy(StickerView stickerView, int dxdy) {
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null && textSticker.getKey() != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				data.setShadowDxDy(dxdy);
				putCacheData(textSticker.getKey(), data);
				textSticker.setShadowDxDy(dxdy);
				textSticker.setShadowColor(Color.parseColor(data.getShadowColor()));
				textSticker.resizeText();
				stickerView.replace(textSticker);
			}
		}
	}

	/**
	 * alignment must not be null, because its name is logged before any check.
	 */
	public void updateAlignText(StickerView stickerView, Layout.Alignment alignment) {
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		Log.e(TAG, "updateAlignText 1: " + alignment.name());
		if (textSticker != null && textSticker.getKey() != null) {
			Log.e(TAG, "updateAlignText 2: " + alignment.name());
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				Log.e(TAG, "updateAlignText 3: " + alignment.name());
				data.setAlignment(alignment);
				putCacheData(textSticker.getKey(), data);
				textSticker.setTextAlign(alignment);
				textSticker.resizeText();
				stickerView.replace(textSticker);
			}
		}
	}

	/**
	 * This swaps the background object itself, so later width, height, color, radius and alpha
	 * changes act on drawableNew.
	 */
	public void updateBackgroundDrawable(StickerView stickerView, BackgroundDrawable drawableNew) {
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null && textSticker.getKey() != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				data.setDrawable(drawableNew);
				putCacheData(textSticker.getKey(), data);
				textSticker.setDrawable(drawableNew);
				textSticker.resizeText();
				stickerView.replace(textSticker);
			}
		}
	}

	/**
	 * Returns the cached record itself, so a caller that changes it changes the stored styles.
	 * With no current keyed sticker or no record, it returns a new default built without an
	 * EditText, so its text size is not set.
	 */
	public TextTickerStyles getStylesTextTickerCurrent(StickerView stickerView) {
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null && textSticker.getKey() != null) {
			TextTickerStyles data = mapTextData.get(textSticker.getKey());
			if (data != null) {
				return data;
			}
		}
		return getDefaultStylesText(null);
	}

}
