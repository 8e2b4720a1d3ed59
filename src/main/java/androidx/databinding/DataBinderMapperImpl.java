package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: it merges the app module's mapper, which in
 * turn collects the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dallanor.aeolos.DataBinderMapperImpl());
    }
}
