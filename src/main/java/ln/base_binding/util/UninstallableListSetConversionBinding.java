package ln.base_binding.util;

import com.calnolio.binding.collection.list.R_ObservableList;

import java.util.function.Consumer;

import ln.base_binding.function.LNFunction;

import org.jetbrains.annotations.NotNull;

/**
 * List set conversion binding whose removal hook is a supplied action instead of an override.
 */
public class UninstallableListSetConversionBinding<S, T> extends ListSetConversionBinding<S, T> {
	private final Consumer<T> removeAction;

	/**
	 * @param source           a list maintained by you
	 * @param sourceToTarget   a function that converts each elements of the source list to a target element
	 * @param removeAction     called for each element removed from the target
	 */
	public UninstallableListSetConversionBinding(@NotNull R_ObservableList<S> source, @NotNull LNFunction<S, T> sourceToTarget, @NotNull LNFunction<T, S> targetToSource, @NotNull Consumer<T> removeAction) {
		super(source, sourceToTarget, targetToSource);
		this.removeAction = removeAction;
	}

	@Override
	protected void onRemove(T t) {
		removeAction.accept(t);
	}
}
