/*
 * Mirrors a source map into a target map, keeping keys and passing each value through a mapper
 * given at bind time. The target is refilled on bind, then kept in step with additions,
 * replacements and removals; values that leave the target go to onRemoved.
 */
package ln.base_binding.util;

import com.calnolio.base.collection.map.RMap;
import com.calnolio.binding.collection.map.MapChange;
import com.calnolio.binding.collection.map.MapChangeListener;
import com.calnolio.binding.collection.map.R_ObservableMap;
import com.calnolio.binding.collection.map.W_ObservableMap;

import java.util.function.Consumer;

import ln.base_binding.function.LNFunction;

import org.jetbrains.annotations.NotNull;

public class MapToMapBinding<K, V> implements MapChangeListener<K, V> {
	private final R_ObservableMap<K, V> source;
	private W_ObservableMap<K, V> target;

	private final Consumer<V> onRemoved;

	/**
	 * Null while unbound; together with target, it marks whether the binding is active.
	 */
	private LNFunction<V, V> valueMapper;
	
	public MapToMapBinding(@NotNull R_ObservableMap<K, V> source, @NotNull Consumer<V> onRemoved) {
		this.source = source;
		this.onRemoved = onRemoved;
	}

	public void bind(@NotNull W_ObservableMap<K, V> target, @NotNull LNFunction<V, V> valueMapping) {
		assert valueMapper == null && this.target == null : "this binding is already bound";

		this.target = target;
		this.valueMapper = valueMapping;

		// Target is cleared and refilled with force for each entry; the cleared values do not
		// reach onRemoved.
		target.clear();
		for (RMap.Entry<K, V> each : source)
			target.force(each.key(), valueMapping.apply(each.value()));

		// Listening starts only after the initial copy is complete.
		this.source.addChangeListener(this);
	}
	
	/**
	 * The target keeps its entries after unbinding.
	 */
	public void unbind() {
		this.source.removeChangeListener(this);
		
		this.valueMapper = null;
		this.target = null;
	}
	
	@Override
	public void change(R_ObservableMap<K, V> map, MapChange change, K key, V oldValue, V newValue) {
		// Additions, replacements and removals are mirrored; the WILL_ changes are ignored.
		switch (change) {
			case ADDED: {
				target.inject(key, valueMapper.apply(newValue));
				break;
			}

			case REPLACED: {
				// The replaced target value, already mapped, goes to onRemoved as on removal.
				V replacedValue = target.get(key);
				target.replace(key, valueMapper.apply(newValue));
				// Runs after the new value is in place, unlike removal, where the value is
				// extracted first.
				onRemoved.accept(replacedValue);
				break;
			}

			case REMOVED: {
				// The extracted value is the mapped value from the target, not the source value.
				V removedValue = target.extractReturningValue(key);
				onRemoved.accept(removedValue);
				break;
			}
		}		
	}
}
