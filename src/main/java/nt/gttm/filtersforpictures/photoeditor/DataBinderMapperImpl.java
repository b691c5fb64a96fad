/*
 * Connects four item layouts to their generated binding classes for the data binding framework.
 * getDataBinder turns a layout resource id into a local code through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then checks that the root view's tag names that same layout before building the matching
 * binding. getLayoutId does the reverse lookup, from a tag string to a resource id, through
 * InnerLayoutIdLookup. convertBrIdToString maps the ids declared in BR to their names.
 * collectDependencies lists the mappers of two other modules alongside this one.
 */
package nt.gttm.filtersforpictures.photoeditor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.databinding.ItemSquareColorBindingImpl;
import nt.gttm.filtersforpictures.photoeditor.databinding.ItemSquareGradientBindingImpl;
import nt.gttm.filtersforpictures.photoeditor.databinding.ItemSquarePatternBindingImpl;
import nt.gttm.filtersforpictures.photoeditor.databinding.ItemSquareTypeBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can stand
   * for an unknown layout.
   */
  private static final int LAYOUT_ITEMSQUARECOLOR = 1;

  private static final int LAYOUT_ITEMSQUAREGRADIENT = 2;

  private static final int LAYOUT_ITEMSQUAREPATTERN = 3;

  private static final int LAYOUT_ITEMSQUARETYPE = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_square_color, LAYOUT_ITEMSQUARECOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_square_gradient, LAYOUT_ITEMSQUAREGRADIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_square_pattern, LAYOUT_ITEMSQUAREPATTERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_square_type, LAYOUT_ITEMSQUARETYPE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_square_type maps to 4, while any other layout id gives 0, skips the
    // switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag records which layout was inflated. A missing tag throws
      // RuntimeException, and a tag naming another layout throws IllegalArgumentException instead
      // of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMSQUARECOLOR: {
          if ("layout/item_square_color_0".equals(tag)) {
            return new ItemSquareColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_square_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSQUAREGRADIENT: {
          if ("layout/item_square_gradient_0".equals(tag)) {
            return new ItemSquareGradientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_square_gradient is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSQUAREPATTERN: {
          if ("layout/item_square_pattern_0".equals(tag)) {
            return new ItemSquarePatternBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_square_pattern is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSQUARETYPE: {
          if ("layout/item_square_type_0".equals(tag)) {
            return new ItemSquareTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_square_type is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null. Otherwise only the first view's tag is checked, and any
    // input that passes the check still returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null or unknown tag yields 0. The null check keeps an absent Integer from being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new gttm.mediastoreutils.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Same ids and names as the constants in BR.
      sKeys.put(0, "_all");
      sKeys.put(1, "gallery");
      sKeys.put(2, "image");
      sKeys.put(3, "radiusCorner");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/item_square_color_0", R.layout.item_square_color);
      sKeys.put("layout/item_square_gradient_0", R.layout.item_square_gradient);
      sKeys.put("layout/item_square_pattern_0", R.layout.item_square_pattern);
      sKeys.put("layout/item_square_type_0", R.layout.item_square_type);
    }
  }
}
