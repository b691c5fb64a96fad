/*
 * Turns taps and slider moves on the style panel into TextToolCallback calls and keeps the
 * buttons' highlights in step with the latest choice. initViews must run before initData and
 * initAction, because both use the views it looks up. The shadow color list is the resource
 * palette with a transparent entry put first. Style taps go through updateStyleText, which uses
 * lastStyle to merge bold and italic. Alignment taps go through setAlignTextTicker. Both repaint
 * their buttons through a shared highlight helper.
 */
package nt.gttm.filtersforpictures.photoeditor.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.adapters.ColorAdapter;
import nt.gttm.filtersforpictures.photoeditor.base.BaseFragment;
import nt.gttm.filtersforpictures.photoeditor.interfaces.TextToolCallback;

/**
 * Text style panel: shadow color list, normal/bold/italic toggles and alignment buttons. Buttons
 * and bars pass their choice to the callback; colors reach the callback through ColorAdapter.
 */
public class TextStyleFragment extends BaseFragment {
  private LinearLayout lnlTextStyles;
  private RecyclerView rcvColorsShadow;
  private ColorAdapter colorAdapter;
  private ImageView imgTextNormal;
  private ImageView imgTextBold;
  private ImageView imgTextItalic;
  private SeekBar sebShadowRadius;
  private SeekBar sebShadowDxDy;
  private ImageView imgAlignLeft;
  private ImageView imgAlignCenter;
  private ImageView imgAlignRight;
  /**
   * Null when the no-argument constructor is used, so every seek bar and button path checks it
   * before calling.
   */
  private TextToolCallback callback;
  /**
   * The last style shown and sent, starting at NORMAL; it is read only to detect a bold and italic
   * pair.
   */
  private int lastStyle = Typeface.NORMAL;

  /**
   * Used by the framework to restore the panel after the activity is recreated. Such a panel has
   * no callback, so its controls change nothing.
   */
  public TextStyleFragment() {
  }

  public TextStyleFragment(TextToolCallback callback) {
    this.callback = callback;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_text_style;
  }

  @Override
  protected void initViews(Bundle savedInstanceState, View view) {
    lnlTextStyles = view.findViewById(R.id.lnl_text_styles);
    rcvColorsShadow = view.findViewById(R.id.rcv_colors_shadow);
    imgTextNormal = view.findViewById(R.id.img_text_normal);
    imgTextBold = view.findViewById(R.id.img_text_bold);
    imgTextItalic = view.findViewById(R.id.img_text_italic);
    sebShadowRadius = view.findViewById(R.id.seb_shadow_radius);
    sebShadowDxDy = view.findViewById(R.id.seb_shadow_dxdy);
    imgAlignLeft = view.findViewById(R.id.img_align_left);
    imgAlignCenter = view.findViewById(R.id.img_align_center);
    imgAlignRight = view.findViewById(R.id.img_align_right);
  }

  @Override
  protected void initData() {
    // getActivity() must be non-null here, so the fragment has to be attached when initData runs.
    String[] colorList = getActivity().getResources().getStringArray(R.array.template_color);
    List<String> colorSet = new ArrayList<>();
    // Alpha 00 in #AARRGGBB form is fully transparent, so the first entry in the list is a clear
    // color ahead of the palette.
    colorSet.add("#00000000");
    colorSet.addAll(Arrays.asList(colorList));
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    colorAdapter = new ColorAdapter(getActivity(), false, colorSet, callback);

    rcvColorsShadow.setLayoutManager(layoutManager);
    rcvColorsShadow.setAdapter(colorAdapter);
  }

  @Override
  protected void initAction() {
    imgTextNormal.setOnClickListener(v -> {
      updateStyleText(Typeface.NORMAL);
    });

    imgTextBold.setOnClickListener(v -> {
      updateStyleText(Typeface.BOLD);
    });

    imgTextItalic.setOnClickListener(v -> {
      updateStyleText(Typeface.ITALIC);
    });

    // The progress value is forwarded unchanged on every change, whether or not the user moved the
    // bar, since fromUser is ignored.
    sebShadowRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (callback != null) {
          callback.updateShadowRadius(progress);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    // One int goes to the callback; how it becomes x and y offsets is up to the callback.
    sebShadowDxDy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (callback != null) {
          callback.updateShadowDxDy(progress);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    // ALIGN_NORMAL and ALIGN_OPPOSITE follow the text direction, so in a right-to-left paragraph
    // the left button aligns to the right edge.
    imgAlignLeft.setOnClickListener(v -> {
      setAlignTextTicker(Layout.Alignment.ALIGN_NORMAL);
    });

    imgAlignCenter.setOnClickListener(v -> {
      setAlignTextTicker(Layout.Alignment.ALIGN_CENTER);
    });

    imgAlignRight.setOnClickListener(v -> {
      setAlignTextTicker(Layout.Alignment.ALIGN_OPPOSITE);
    });

  }

  /**
   * The highlight update also sits inside the null check, so without a callback the alignment
   * buttons don't even change highlight, unlike the style buttons.
   */
  private void setAlignTextTicker(Layout.Alignment alignText) {
    if (callback != null) {
      processUIAlignText(alignText);
      callback.updateAlignText(alignText);
    }
  }

  /**
   * Example: italic, then bold gives BOLD_ITALIC, and lastStyle becomes BOLD_ITALIC. Tapping bold
   * again then gives plain BOLD, because BOLD_ITALIC is not ITALIC. Tapping italic twice stays
   * ITALIC.
   */
  private void updateStyleText(int typeChoose) {
    // bold and italic chosen one after the other combine into bold-italic
    if ((typeChoose == Typeface.BOLD && lastStyle == Typeface.ITALIC) || (typeChoose == Typeface.ITALIC && lastStyle == Typeface.BOLD)) {
      typeChoose = Typeface.BOLD_ITALIC;
    }
    processUIStyleText(typeChoose);
    if (callback != null) {
      callback.updateStyleText(typeChoose);
    }
    // Updated even when callback is null, so the merge rule keeps working for the highlights.
    lastStyle = typeChoose;
  }

  /**
   * Any alignment other than NORMAL or OPPOSITE falls to the last branch and highlights the center
   * button.
   */
  private void processUIAlignText(Layout.Alignment alignText) {
    if (alignText == Layout.Alignment.ALIGN_NORMAL) {
      setUIAlignText(imgAlignLeft, imgAlignCenter, imgAlignRight);
    } else {
      if (alignText == Layout.Alignment.ALIGN_OPPOSITE) {
        setUIAlignText(imgAlignRight, imgAlignCenter, imgAlignLeft);
      } else {
        setUIAlignText(imgAlignCenter, imgAlignRight, imgAlignLeft);
      }
    }
  }

  /**
   * Only imgChoose is highlighted; every view in imageViews is set transparent.
   */
  private void setUIAlignText(ImageView imgChoose, ImageView... imageViews) {
    imgChoose.setBackgroundColor(getActivity().getResources().getColor(R.color.colorOpacityPrimary));
    for (ImageView imageView : imageViews) {
      imageView.setBackgroundColor(getActivity().getResources().getColor(R.color.colorTransparent));
    }
  }

  /**
   * Argument order matters: the first size views are highlighted. For BOLD_ITALIC, size 2 lights
   * italic and bold and clears normal. The default branch covers NORMAL and any other value.
   */
  private void processUIStyleText(int typeStyle) {
    switch (typeStyle) {
      case Typeface.BOLD: {
        setUIStyleText(1, imgTextBold, imgTextItalic, imgTextNormal);
        break;
      }
      case Typeface.ITALIC: {
        setUIStyleText(1, imgTextItalic, imgTextBold, imgTextNormal);
        break;
      }
      case Typeface.BOLD_ITALIC: {
        setUIStyleText(2, imgTextItalic, imgTextBold, imgTextNormal);
        break;
      }
      default: {
        setUIStyleText(1, imgTextNormal, imgTextBold, imgTextItalic);
      }
    }
  }

  // the first `size` views are highlighted, the rest are cleared
  private void setUIStyleText(int size, ImageView... imageViews) {
    // size must not exceed imageViews.length, or the first loop throws
    // ArrayIndexOutOfBoundsException; after it, index equals size.
    int index = 0;
    for (int i = 0; i < size; i++) {
      imageViews[index].setBackgroundColor(getActivity().getResources().getColor(R.color.colorOpacityPrimary));
      index++;
    }
    for (int i = index; i < imageViews.length; i++) {
      imageViews[i].setBackgroundColor(getActivity().getResources().getColor(R.color.colorTransparent));
    }
  }

  /**
   * Visibility changes are ignored here, unlike TextToolFragment, which refreshes its font
   * selection.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
  }

}
