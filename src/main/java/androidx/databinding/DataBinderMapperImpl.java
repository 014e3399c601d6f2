package androidx.databinding;

// Stands in for the generated mapper DataBindingUtil loads by name; it delegates to the app's mapper.
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new kr.co.lanretra.terravpn_tv.DataBinderMapperImpl());
  }
}
