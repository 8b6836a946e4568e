package ln.base_binding.util;

import com.calnolio.binding.collection.list.ListChange;
import com.calnolio.binding.collection.list.ListChangeListener;
import com.calnolio.binding.collection.list.R_ObservableList;
import com.calnolio.binding.collection.list.W_ObservableList;

import ln.base_binding.function.LNFunction;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps a target list mirroring the source list element by element through a conversion function,
 * position for position.
 */
public class ListSetConversionBinding<S, T> implements ListChangeListener<S> {
	private final R_ObservableList<S> source;
	private final LNFunction<S, T> sourceToTarget;
	private final LNFunction<T, S> targetToSource;
	private W_ObservableList<T> target;

	/**
	 * @param source a list maintained by you
	 * @param sourceToTarget a function that converts each elements of the source list to a target element
	 */
	public ListSetConversionBinding(@NotNull R_ObservableList<S> source, @NotNull LNFunction<S, T> sourceToTarget, @NotNull LNFunction<T, S> targetToSource) {
		this.source = source;
		this.sourceToTarget = sourceToTarget;
		this.targetToSource = targetToSource;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void change(R_ObservableList<S> list, ListChange change, int index, int newIndex, S oldElement, S newElement) {
		// change only runs while bound, because bind registers this listener and unbind removes
		// it.
		assert target != null;

		if (change.happened()) {
			switch (change) {
				case ADDED:
					target.injectAt(newIndex, sourceToTarget.apply(newElement));
					break;

				case REPLACED:
					// The old target element is handed to the hook before it is overwritten, while
					// it is still readable.
					onRemove(target.get(index));
					target.replaceAt(newIndex, sourceToTarget.apply(newElement));
					break;

				case REMOVED:
					onRemove(target.extractAtReturningElement(index));
					break;

				case MOVED:
					// Each move event covers exactly one element.
					target.move(index, newIndex, 1);
					break;

				case REVERSED:
					target.reverse();
					break;

				case SORTED:
					// Reorders the target by where each element's source counterpart now sits;
					// targetToSource must give back an element equal to the one in the source, or
					// indexOf returns -1.
					target.sort((left, right) -> {
						final int i1 = list.indexOf(targetToSource.apply(left));
						final int i2 = list.indexOf(targetToSource.apply(right));
						return i1 - i2;
					});
					break;
			}
		}
	}

	/**
	 * Binds the target to this binding's source.
	 * The target will be filled with a conversion of the initial state of the source
	 * and be updated when the source changes.
	 * @throws AssertionError if already bound
	 */
	public void bind(W_ObservableList<T> target) {
		// Only one target per binding; the target's previous contents are discarded.
		assert this.target == null;

		this.target = target;
		this.target.clear();
		this.target.injectAll(this.source.map(this.sourceToTarget));
		// The listener is added after the initial fill so the fill is not replayed as change
		// events.
		this.source.addChangeListener(this);
	}

	/**
	 * Unbinds the currently bound target without running the {@link #onRemove(Object)}-hook.
	 * @throws AssertionError if not bound
	 */
	public void unbind() {
		unbind(false);
	}

	/**
	 * Unbinds the currently bound target.
	 * @param clear should the {@link #onRemove(Object)}-hook be executed on all elements of the target and the target be cleared?
	 * @throws AssertionError if not bound
	 */
	public void unbind(boolean clear) {
		assert this.target != null;

		if (clear) {
			// The hook runs for every element before the target is emptied.
			for (T t : this.target) {
				onRemove(t);
			}
			this.target.clear();
		}

		this.target = null;
		this.source.removeChangeListener(this);
	}

	/**
	 * Called for each element that is removed from the target.
	 * This can happen for three reasons:
	 * <ul eye-compact>
	 *     <li>A source element is removed from the source list (target element will be removed from target)
	 *     <li>A source element is replaced by another source element: the target element at that position is handed to this hook before the new target element replaces it
	 *     <li>The binding is unbound and provided with {@code clear: true}.
	 * </ul>
	 * Override this in a subclass to remove target elements out of other collections etc.
	 */
	protected void onRemove(T t) {
		// just for documentation
	}
}
