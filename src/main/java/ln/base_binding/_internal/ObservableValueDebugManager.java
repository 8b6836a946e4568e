/*
 * Lazily created singleton that keeps debug names for observables in a weak map, so naming an
 * observable does not keep it reachable.
 */
package ln.base_binding._internal;

import java.util.Map;
import java.util.WeakHashMap;

import ln.base_binding.ObservableValue;

public final class ObservableValueDebugManager {

	private static ObservableValueDebugManager instance;

	/**
	 * Synchronized so that two first callers cannot create separate instances.
	 */
	public static synchronized ObservableValueDebugManager getInstance() {
		if (instance == null) {
			instance = new ObservableValueDebugManager();
		}

		return instance;
	}

	private Map<ObservableValue, String> debugNames = new WeakHashMap<>();

	private ObservableValueDebugManager() {
	}

	public void addDebugName(ObservableValue obs, String debugName) {
		// only recorded when assertions are enabled
		assert putDebugName(obs, debugName);
	}

	public String getDebugName(ObservableValue obs) {
		// Returns null for an observable that was never named or was named while assertions were
		// off.
		return debugNames.get(obs);
	}

	/**
	 * Always returns true so the assert never fails; it exists for the side effect.
	 */
	private boolean putDebugName(ObservableValue obs, String debugName) {
		debugNames.put(obs, debugName);
		return true;
	}
}
