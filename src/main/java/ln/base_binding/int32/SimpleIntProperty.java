/*
 * Final concrete AbstractIntProperty; its public constructor sets the initial value.
 */
package ln.base_binding.int32;

public final class SimpleIntProperty extends AbstractIntProperty {
    public SimpleIntProperty(int value) {
        super(value);
    }
}
