// Stand-in for the class the data-binding compiler generates in an app: DataBindingUtil loads it by
// this name; it merges the app's own mapper (com.prisalin.ralvodex.DataBinderMapperImpl).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.prisalin.ralvodex.DataBinderMapperImpl());
    }
}
