package ln.base_binding.float64;

/** simple implementation of {@link ObservableDouble} */
public final class SimpleDouble extends AbstractObservableDouble {

    public SimpleDouble(double value) {
        // a fixed value; nothing in this class can change it later.
        super(value);
    }
}
