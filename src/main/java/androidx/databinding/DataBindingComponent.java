package androidx.databinding;

// Stands in for the DataBindingComponent interface the data-binding compiler generates for the app.
public interface DataBindingComponent {
}
