package ln.base_binding;

import ln.base_binding.bool.R_ObservableBoolean;

/**
 * Test helpers shared by the value tests: a binding may be read only while it is observed.
 */
public final class Observed {

	private Observed() { }

	/**
	 * Registers a listener that does nothing and returns the same binding, so it can wrap a
	 * binding where it is built.
	 */
	public static <B extends ObservableValue<?>> B obs(B binding) {
		binding.addInvalidationListener(o -> { });
		return binding;
	}

	public static boolean[] truths(R_ObservableBoolean... bindings) {
		boolean[] values = new boolean[bindings.length];
		for (int i = 0; i < bindings.length; i++)
			values[i] = bindings[i].isTrue();
		return values;
	}
}
