package ln.base_binding;

/**
 * Implemented by values whose cached state can be marked stale.
 */
public interface Invalidatable {
	
	/**
	 * The value represented by the implementing instance should be invalidated.
	 * In particular, the implementing instance should set the inner state to invalid.
	 */
	void invalidate();
}
