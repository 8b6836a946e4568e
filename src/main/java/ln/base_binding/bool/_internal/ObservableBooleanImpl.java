/*
 * Final concrete observable boolean that only passes its initial value up to
 * W_AbstractObservableBoolean and adds nothing of its own.
 */
package ln.base_binding.bool._internal;

import ln.base_binding.bool.I_ObservableBoolean;
import ln.base_binding.bool.W_AbstractObservableBoolean;

public final class ObservableBooleanImpl extends W_AbstractObservableBoolean implements I_ObservableBoolean {

	public ObservableBooleanImpl(boolean value) {
		super(value);
	}
	
}
