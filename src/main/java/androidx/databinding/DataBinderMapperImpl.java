package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: the app's layouts, then the library adapters' BR ids.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper(new com.galmenix.app.patient.PatientDataBinderMapper());
    }
}
