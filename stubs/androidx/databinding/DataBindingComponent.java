// Stand-in for the data binding runtime (androidx.databinding), which no registry serves.
package androidx.databinding;

/** Marker for the binding adapters a generated binding may be given; the app defines none. */
public interface DataBindingComponent {
}
