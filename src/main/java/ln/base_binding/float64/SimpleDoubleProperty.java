package ln.base_binding.float64;

/** simple {@link DoubleProperty} implementation */
public final class SimpleDoubleProperty extends AbstractDoubleProperty {

    /**
     * creates property with given initial value
     * @param initialValue initial value
     */
    public SimpleDoubleProperty(double initialValue) {
        // starts unbound and unsynchronized, holding initialValue.
        super(initialValue);
    }
}
