/*
 * Contract of a listener collection: add, remove, count and clear entries, and iterate them
 * through an ObjectIterator that is never null.
 */
package ln.base_binding.listener;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.iterate.ObjectIterator;

import org.jetbrains.annotations.NotNull;

public interface ListenerList<E> extends ObjectIterable<E> {

	// TODO compare with java.util.List, ArrayList, LinkedList...
	
	void add(E l);
	void remove(E l);
	
	int size();
	boolean isEmpty();
	void clear();
	
	@Override
	@NotNull
	ObjectIterator<E> iterator();

}
