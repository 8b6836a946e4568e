package ln.base_binding.float32;

/** A {@link AbstractFloatProperty} that validates itself on every invalidation and reports actual value changes
 * via {@link #changed(float, float)}.
 */
public abstract class ChangeAwareFloatProperty extends AbstractFloatProperty {
	
	/**
	 * The value last reported to changed, used to skip invalidations that leave the value the
	 * same.
	 */
	private float lastValue;
	
	/** Concrete constructor.
	 * 
	 * @param defValue initial value
	 */
	protected ChangeAwareFloatProperty(float defValue) {
		super(defValue);
		lastValue = defValue;
	}
	
	protected abstract void changed(float oldValue, float newValue);
	
	@Override
	protected final void invalidated() {
		// Reading eagerly on every invalidation keeps lastValue current, unlike the lazy
		// revalidation elsewhere.
		float nowValue = get();
		// Plain == means 0f and -0f count as equal, while NaN never equals itself and so reports
		// every time.
		if (lastValue == nowValue)
			return;
		float prev = lastValue;
		lastValue = nowValue;
		changed(prev, nowValue);
	}
	
}
