/*
 * Mirrors a source list into a target list through a conversion function. bind fills the target
 * and then listens for changes, and each source change is replayed at the same index in the
 * target. The onRemoved consumer receives target elements that get dropped or replaced. The
 * inverse function is used only to restore source order after a sort.
 */
package ln.base_binding.util;

import com.calnolio.binding.collection.list.ListChange;
import com.calnolio.binding.collection.list.ListChangeListener;
import com.calnolio.binding.collection.list.R_ObservableList;
import com.calnolio.binding.collection.list.W_ObservableList;

import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class ListToListBinding<S, T> implements ListChangeListener<S> {
	private final R_ObservableList<S> source;
	/**
	 * Called for target elements removed or overwritten by source changes; it is not called by
	 * bind or unbind.
	 */
	private final Consumer<T> onRemoved;
	private final Function<S, T> sourceToTarget;
	private final Function<T, S> targetToSource;
	private W_ObservableList<T> target;
	
	ListToListBinding(@NotNull R_ObservableList<S> source, @NotNull Function<S, T> sourceToTarget, @NotNull Function<T, S> targetToSource, Consumer<T> onRemoved) {
		this.source = source;
		this.onRemoved = onRemoved;
		this.sourceToTarget = sourceToTarget;
		this.targetToSource = targetToSource;
	}
	
	public void bind(@NotNull W_ObservableList<T> target) {
		// A binding serves one target at a time; binding twice fails when assertions are enabled.
		assert this.target == null;
		
		this.target = target;
		
		// Prior target contents are discarded without going to onRemoved.
		target.clear();
		for (S each : this.source) {
			target.inject(this.sourceToTarget.apply(each));
		}
		
		// Registered after the initial fill, so changes seen later apply to a target that already
		// matches the source.
		this.source.addChangeListener(this);
	}
	
	/**
	 * Leaves the target's current contents in place; it only stops the updates.
	 */
	public void unbind() {
		this.source.removeChangeListener(this);
		this.target = null;
	}

	@Override
	public void change(R_ObservableList<S> list, ListChange change, int index, int newIndex, S oldElement, S newElement) {
		// Only changes that have already happened are mirrored, so target indices match the source
		// after the change.
		if (change.happened()) {
			switch (change) {
				case ADDED:
					target.injectAt(newIndex, sourceToTarget.apply(newElement));
					break;
					
				case REMOVED:
					T removed = target.extractAtReturningElement(index);
					this.onRemoved.accept(removed);
					break;
					
				// The old target element goes to onRemoved before it is overwritten.
				case REPLACED:
					// notify about the element being replaced
					removed = target.get(index);
					this.onRemoved.accept(removed);
					
					// set new
					target.replaceAt(newIndex, sourceToTarget.apply(newElement));
					
					break;
					
				case MOVED:
					// Moves exactly one element, matching the single-element moves the listener
					// receives.
					target.move(index, newIndex, 1);
					break;
					
				case REVERSED:
					target.reverse();
					break;
					
				case SORTED:
					// Each target element is mapped back to its source element and ordered by that
					// element's index. For example, with source [a, b], the element for b compares
					// as 1 - 0 = 1 against the one for a, so it sorts after it.
					target.sort((t1, t2) -> {
						int i1 = list.indexOf(targetToSource.apply(t1));
						int i2 = list.indexOf(targetToSource.apply(t2));
						return i1-i2;
					});
					break;
			}
		}
	}
}
