/*
 * Integer ids 0 to 3 for bindable properties, named in DataBinderMapperImpl's lookup.
 */
package nt.gttm.filtersforpictures.photoeditor;

public class BR {
  public static final int _all = 0;

  public static final int gallery = 1;

  public static final int image = 2;

  public static final int radiusCorner = 3;
}
