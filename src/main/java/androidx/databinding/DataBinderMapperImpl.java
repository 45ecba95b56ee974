package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up: data binding's build step generates it to join the mappers
 * of the app and its modules. The app's and the picker's mappers bring in the base adapters' one.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zendario.imageeditor.bb.DataBinderMapperImpl());
    addMapper(new org.greenrobot.imagepicker.DataBinderMapperImpl());
  }
}
