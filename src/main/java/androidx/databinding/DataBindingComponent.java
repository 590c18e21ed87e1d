package androidx.databinding;

/**
 * The app's binding component. The data-binding build generates it with one getter per instance
 * binding adapter; the app's bindings use none, so it has no members.
 */
public interface DataBindingComponent {
}
