/*
 * Pushes each map entry's value to an object derived from its key. On activation, every current
 * entry is delivered. Later, additions and replacements deliver the new value, and a pending
 * removal delivers the default value instead.
 */
package ln.base_binding.util;

import com.calnolio.binding.collection.map.MapChange;
import com.calnolio.binding.collection.map.MapChangeListener;
import com.calnolio.binding.collection.map.R_ObservableMap;

import ln.base_binding.function.LNBiConsumer;
import ln.base_binding.function.LNFunction;

public class ObjectInMapListener<K, V, T> implements MapChangeListener<K, V> {
	private final R_ObservableMap<K, V> source;
	private final LNBiConsumer<T, V> consumer;
	private final V defaultValue;
	/**
	 * Set only while active; change handling needs it non-null.
	 */
	private LNFunction<K, T> keyMapper;

	public ObjectInMapListener(R_ObservableMap<K, V> source, LNBiConsumer<T, V> consumer, V defaultValue) {
		this.source = source;
		this.consumer = consumer;
		this.defaultValue = defaultValue;
	}

	public void activate(LNFunction<K, T> keyMapper) {
		// Activating twice fails when assertions are enabled.
		assert this.keyMapper == null;
		this.keyMapper = keyMapper;

		// Current entries are delivered before the listener is registered.
		source.forEach(e -> consumer.accept(keyMapper.apply(e.key()), e.value()));

		source.addChangeListener(this);
	}

	/**
	 * Objects keep their last delivered values; deactivation does not reset them to the default.
	 */
	public void deactivate() {
		this.keyMapper = null;

		source.removeChangeListener(this);
	}

	@Override
	public void change(R_ObservableMap<K, V> map, MapChange change, K key, V oldValue, V newValue) {
		switch (change) {
			case ADDED:
			// A replacement is handled like an addition: only the new value is delivered.
			case REPLACED:
				consumer.accept(keyMapper.apply(key), newValue);
				break;

			// Reacts to the pending removal, while the entry still exists, by resetting its object
			// to the default.
			case WILL_REMOVE:
				consumer.accept(keyMapper.apply(key), defaultValue);
				break;
		}
	}
}
