/*
 * Maps elements one-to-one in both directions. Each result is cached by object identity. A paired
 * inverse mapper keeps a mirrored cache, so a value made in either direction can be looked up from
 * the other.
 */
package com.calnolio.binding.collection.util;

import com.calnolio.base.collection.sugar.WCounter;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Function;

public class DefaultElementMapper<O, T> implements ElementMapper<O, T> {
	
	private final Function<O, T> mapping;
	/**
	 * Keyed by identity, so two equal but distinct elements each get their own mapped value.
	 */
	private final Map<O, T> cache = new IdentityHashMap<>();
	private final WCounter<O> counter = WCounter.of();
	private final DefaultElementMapper<T, O> inverse;
	
	public DefaultElementMapper(Function<O, T> mapping, Function<T, O> inverseMapping) {
		this.mapping = mapping;
		// The inverse receives this instance as its own inverse, so each side writes reverse
		// entries into the other's cache.
		inverse = new DefaultElementMapper<T, O>(inverseMapping, this) {
			@Override
			public O create(T o) {
				O result = super.create(o);
				DefaultElementMapper.this.cache.putIfAbsent(result, o);
				return result;
			}
		};
	}
	
	DefaultElementMapper(Function<O, T> mapping, DefaultElementMapper<T, O> inverse) {
		this.mapping = mapping;
		this.inverse = inverse;
	}
	
	@Override
	public T create(O o) {
		counter.inc(o);
		// The mapping runs only for an element not yet cached; repeated calls return the same
		// result object.
		T result = cache.computeIfAbsent(o, mapping);
		if (inverse != null)
			inverse.cache.put(result, o);
		return result;
	}
	
	@Override
	public T lookUp(O o) {
		// The throwing function leaves the cache unchanged and turns a missing entry into an
		// IllegalStateException.
		return cache.computeIfAbsent(o, key -> { throw new IllegalStateException("No mapping found for " + key + "!"); });
	}
	
	@Override
	public void remove(O o) {
		// A dropped entry leaves the inverse cache too, so neither direction still finds it.
		if (counter.contains(o)) {
			// An element held by the counter keeps its entry until decReturningCount reports zero;
			// other elements are dropped at once.
			if (counter.decReturningCount(o) == 0)
				inverse.cache.remove(cache.remove(o), o);
		} else
			inverse.cache.remove(cache.remove(o), o);
	}
	
	@Override
	public ElementMapper<T, O> getInverse() {
		return inverse;
	}

}
