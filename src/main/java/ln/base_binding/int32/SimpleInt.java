package ln.base_binding.int32;

/**
 * {@link ObservableInt} implementation that can be listened to. The initial value of a {@link SimpleInt}
 * cannot be changed after the object is constructed.
 *
 */
public final class SimpleInt extends ObservableIntBase {
    /**
     * Constructor. The passed value is the object's initial value.
     *
     * @param value         Initial value
     */
    public SimpleInt(int value) {
        // The only way to change the value is protected setValue, which nothing in this class
        // calls.
        super(value);
    }
}
