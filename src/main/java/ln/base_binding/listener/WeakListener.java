/*
 * Marks a listener wrapper that can report its target was collected.
 */
package ln.base_binding.listener;

public interface WeakListener {

	boolean wasGarbageCollected();
}
