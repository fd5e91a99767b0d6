// Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler
// generates: the component that binding classes receive (this app declares no binding adapters).
package androidx.databinding;

public interface DataBindingComponent {
}
