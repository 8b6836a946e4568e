/*
 * Reports membership in a set as a boolean on objects mapped from its elements. Activation marks
 * every current element true, then additions deliver true and removals deliver false until
 * deactivated.
 */
package ln.base_binding.util;

import com.calnolio.binding.collection.set.R_ObservableSet;
import com.calnolio.binding.collection.set.SetChange;
import com.calnolio.binding.collection.set.SetChangeListener;

import ln.base_binding.function.LNBiConsumer;
import ln.base_binding.function.LNFunction;

public class ObjectInSetListener<S, T> implements SetChangeListener<S> {
	private final R_ObservableSet<S> source;
	private final LNBiConsumer<T, Boolean> consumer;
	/**
	 * Null when inactive; set by activate and cleared by deactivate.
	 */
	private LNFunction<S, T> mapper;

	public ObjectInSetListener(R_ObservableSet<S> source, LNBiConsumer<T, Boolean> consumer) {
		this.source = source;
		this.consumer = consumer;
	}

	public void activate(LNFunction<S, T> mapper) {
		// A second activation without deactivating fails when assertions are enabled.
		assert this.mapper == null;
		this.mapper = mapper;

		// Existing elements are reported as present before change events are listened for.
		source.forEach(e -> consumer.accept(mapper.apply(e), true));

		source.addChangeListener(this);
	}

	/**
	 * The listener is removed before the mapper is cleared, so no change arrives with a null
	 * mapper.
	 */
	public void deactivate() {
		source.removeChangeListener(this);

		this.mapper = null;
	}

	@Override
	public void change(R_ObservableSet<S> set, SetChange change, S oldValue, S newValue) {
		switch (change) {
			case ADDED:
				consumer.accept(mapper.apply(newValue), true);
				break;

			case REMOVED:
				// A removal reports the old value, since there is no new one.
				consumer.accept(mapper.apply(oldValue), false);
				break;
		}
	}
}
