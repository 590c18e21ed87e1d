/*
 * Constructing it registers the app module's mapper, so the merged mapper resolves that module's
 * layouts.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name. The data-binding build generates it to hand
 * the app's layouts to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new at.calnoren.mobilepocket.DataBinderMapperImpl());
    }
}
