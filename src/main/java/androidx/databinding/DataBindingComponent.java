package androidx.databinding;

/**
 * The component that data binding's compiler generates for an app's binding adapters; this app has
 * none with instance methods, so it declares no getter.
 */
public interface DataBindingComponent {
}
