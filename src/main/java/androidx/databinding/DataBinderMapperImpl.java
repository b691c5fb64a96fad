/*
 * Registers the photo editor package's binding mapper with the merged mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new nt.gttm.filtersforpictures.photoeditor.DataBinderMapperImpl());
  }
}
