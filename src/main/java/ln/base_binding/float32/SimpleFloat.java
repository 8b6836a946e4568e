/*
 * Final float observable whose constructor value has no public setter.
 */
package ln.base_binding.float32;

public final class SimpleFloat extends AbstractObservableFloat {

	public SimpleFloat(float value) {
		super(value);
	}

}
