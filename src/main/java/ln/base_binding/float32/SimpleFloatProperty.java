/*
 * Final, ready-to-use float property taking its initial value at construction.
 */
package ln.base_binding.float32;

public final class SimpleFloatProperty extends AbstractFloatProperty {

	public SimpleFloatProperty(float value) {
		super(value);
	}

}
