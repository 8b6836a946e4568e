package com.calnolio.binding.collection.util;

/**
 * Represents the ability to bind an object to a source of type <code>S</code>.
 * @param <S> A type that can be used as a source for describing the binding itself.
 */
public interface BindBehavior<S> {
	
	/**
	 * Binds the object implementing this behavior to the given source.
	 * @param source A source to obtain the binding.
	 * @throws NullPointerException if and only if the given source is {@code null}.
	 * @throws IllegalStateException if the object implementing this behavior is already bound.
	 */
	void bindTo(S source);
	
	/**
	 * Unbinds the object implementing this behavior from its current source, if any.
	 * There is no failure if this objects was not bound before the call.
	 */
	void unbind();
	
	/**
	 * Checks if this object is currently bound to a source.
	 */
	boolean isBound();
	
}
