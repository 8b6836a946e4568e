package com.calnolio.binding.collection.util;

/**
 * This class provides access to mapping functionality over two different types.
 * 
 * @param <O> the source type
 * @param <I> the target type
 */
public interface ElementMapper<O, I> {
	
	/**
	 * Raw shared instance; create returns its argument, remove does nothing and the inverse is
	 * itself.
	 */
	public final static ElementMapper IDENTITY = new ElementMapper() {
		
		@Override
		public Object create(Object o) {
			return o;
		}
		
		@Override
		public Object lookUp(Object o) {
			return o;
		}
		
		@Override
		public void remove(Object o) { }
		
		@Override
		public ElementMapper getInverse() {
			return this;
		}
	};
	
	/**
	 * Returns an identity mapper. Useful for dummy initializations.
	 * 
	 * @return the identity mapper
	 */
	@SuppressWarnings("unchecked")
	public static <E> ElementMapper<E, E> identity() {
		// Unchecked but harmless, since the identity mapper never relies on element types.
		return IDENTITY;
	}
	
	/**
	 * Creates the mapped representation of the given element (if not already contained in the cache).
	 * 
	 * @param o the element
	 * @return the mapped representation
	 */
	I create(O o);
	
	/**
	 * Looks up the mapped representation of the given element, i.e. the same operation as <code>create()</code>
	 * but without creating the object.
	 * 
	 * @param o the element
	 * @return the mapped representation
	 */
	I lookUp(O o);
	
	/**
	 * Removes the mapped representation of the given element, if existing.
	 * 
	 * @param o the element
	 */
	void remove(O o);
	
	/**
	 * Gets the inverse of this mapping to reverse the entire data flow.
	 * 
	 * @return the inverse mapping
	 */
	ElementMapper<I, O> getInverse();
	
}
