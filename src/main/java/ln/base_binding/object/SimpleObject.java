/*
 * Observable object that adds nothing to its base; it holds the given starting value.
 */
package ln.base_binding.object;

public final class SimpleObject<T> extends AbstractObservableObject<T> {
	public SimpleObject(T def) {
		super(def);
	}
}
