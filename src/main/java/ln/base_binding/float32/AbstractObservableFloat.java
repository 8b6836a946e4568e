/*
 * Caches one float and serves it through get. It recomputes the value with validateValue only when
 * the superclass reports it invalid, so subclasses decide whether the value is stored (the
 * default) or derived. setValue writes the cache and marks it invalid only on a real change. Each
 * arithmetic and comparison method builds a new private nested binding that listens to this
 * observable (and to the other operand if one is given) and rereads their current values through
 * getArgAsFloat on every recompute. Nothing is cached between calls, so each call returns a
 * separate binding object.
 */
package ln.base_binding.float32;

import ln.base_binding.ObservableValue;
import ln.base_binding._internal.AbstractObservableNullsafe;
import ln.base_binding.bool.AbstractBooleanBinding;
import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.int32.AbstractIntBinding;
import ln.base_binding.int32.IntBinding;
import ln.base_data.num.Float32;
import ln.base_util.MathUtil;

import org.jetbrains.annotations.NotNull;

/** Implements all methods of {@link ObservableFloat}.
 */
abstract class AbstractObservableFloat extends AbstractObservableNullsafe<Float32> implements ObservableFloat {

	/**
	 * Cached value; only current while isValid() holds, otherwise get refreshes it first.
	 */
	private float value;

	/** Constructor for situations where no default value is known yet. By initializing value to {@code 0f}, things
	 * won't get ugly. But make sure the value will have been set before the first {@link #get()} will be called
	 * (obviously, the sooner that is done the better). */
	protected AbstractObservableFloat() {
		// Passes false to the superclass here and true in the other constructor; the 0f
		// placeholder is what the default validateValue returns until setValue changes it.
		super(false);
		this.value = 0f;
	}

	protected AbstractObservableFloat(float defValue) {
		super(true);
		// Since -0f == 0f in Java, this test is true for both zeros, and either one ends up stored
		// as positive 0f.
		if (defValue == -0f)
			defValue = 0f;
		this.value = defValue;
	}

	@Override
	public final float get() {
		assertGetAllowed();
		// Lazy refresh: validateValue runs only when invalid, and markValid afterwards makes later
		// calls return the cache until the next markInvalid.
		if (!isValid()) {
			value = validateValue();
			markValid();
		}
		return value;
	}

	@NotNull
	@Override
	public final Float32 getValueAsObject() {
		// Boxes exactly what get returns, so the object view and the primitive view cannot
		// disagree.
		return Float32.valueOf(get());
	}

	@Override
	public final FloatBinding add(ObservableFloat other) {
		return new Add(this, other);
	}

	@Override
	public final FloatBinding add(float val) {
		return new AddConstant(this, val);
	}

	@Override
	public final FloatBinding subtract(ObservableFloat other) {
		return new Subtract(this, other);
	}

	@Override
	public final FloatBinding subtract(float other) {
		// Reuses AddConstant with the negated constant: subtract(3f) becomes add(-3f).
		return add(-other);
	}

	@Override
	public final FloatBinding multiply(ObservableFloat other) {
		return new Multiply(this, other);
	}

	@Override
	public final FloatBinding multiply(float factor) {
		return new MultiplyConstant(this, factor);
	}

	@Override
	public final FloatBinding divide(ObservableFloat other) {
		return new Divide(this, other);
	}

	@Override
	public final FloatBinding divide(float divisor) {
		return new DivideConstant(this, divisor);
	}

	@Override
	public final FloatBinding modulo(int divisor) {
		return new Modulo(this, divisor);
	}

	@Override
	public FloatBinding invert() {
		// Negates by multiplying with -1f; an operand of 0f yields -0f, which still compares equal
		// to 0f.
		return new MultiplyConstant(this, -1f);
	}

	@Override
	public final FloatBinding absolute() {
		return new Absolute(this);
	}

	@Override
	public final FloatBinding round() {
		return new Round(this);
	}

	@Override
	public final FloatBinding atMost(float val) {
		return new AtMostConstant(this, val);
	}

	@Override
	public final FloatBinding atMost(ObservableFloat max) {
		return new AtMost(this, max);
	}

	@Override
	public final FloatBinding atLeast(ObservableFloat min) {
		return new AtLeast(this, min);
	}

	@Override
	public FloatBinding atLeast(float val) {
		return new AtLeastConstant(this, val);
	}

	@Override
	public final FloatBinding atLeastZero() {
		return new AtLeastZero(this);
	}

	@Override
	public final BooleanBinding isZero() {
		return new IsZero(this);
	}

	@Override
	public final BooleanBinding isEqualTo(ObservableFloat other) {
		return new IsEqual(this, other);
	}

	@Override
	public final BooleanBinding isEqualTo(float other) {
		return new IsEqualConstant(this, other);
	}

	@Override
	public final BooleanBinding isGreaterThan(ObservableFloat other) {
		return new IsGreater(this, other);
	}

	@Override
	public final BooleanBinding isGreaterThan(float val) {
		return new IsGreaterConstant(this, val);
	}

	@Override
	public final BooleanBinding isGreaterThanOrEqualTo(ObservableFloat other) {
		return new IsGreaterOrEqual(this, other);
	}

	@Override
	public final BooleanBinding isGreaterThanOrEqualTo(float val) {
		return new IsGreaterOrEqualConstant(this, val);
	}

	@Override
	public final BooleanBinding isLessThan(ObservableFloat other) {
		return new IsLess(this, other);
	}

	@Override
	public final BooleanBinding isLessThan(float val) {
		return new IsLessConstant(this, val);
	}

	@Override
	public final BooleanBinding isLessThanOrEqualTo(ObservableFloat other) {
		return new IsLessOrEqual(this, other);
	}

	@Override
	public final BooleanBinding isLessThanOrEqualTo(float other) {
		return new IsLessOrEqualConstant(this, other);
	}

	@Override
	public final IntBinding toInt() {
		return new ToInt(this);
	}

	protected final void setValue(float newValue) {
		// Float == treats 0f and -0f as equal, so switching between them is ignored. NaN never
		// equals itself, so storing NaN over NaN still invalidates.
		if (value == newValue) // no change
			return;
		value = newValue;
		markInvalid();
	}

	/** Default implementation simply returns the stored {@link #value}. */
	protected float validateValue() {
		// Subclasses with a derived value override this; the default makes get return whatever
		// setValue stored.
		return value;
	}

	/** Implements the {@link #add(ObservableFloat)}-method. */
	private static class Add extends AbstractFloatBinding {

		Add(ObservableFloat a, ObservableFloat b) {
			// Operands are registered in this order, so getArgAsFloat(0) is the receiver and
			// getArgAsFloat(1) the other observable.
			super(a, b);
		}

		@Override
		public float compute() {
			return getArgAsFloat(0) + getArgAsFloat(1);
		}

	}

	/** Implements the {@link #add(float)}-method. */
	private static class AddConstant extends AbstractFloatBinding {

		private final float constant;

		AddConstant(ObservableFloat operand, float constant) {
			// Only the observable is registered; the constant is kept in a field, since it never
			// changes and needs no listener.
			super(operand);
			this.constant = constant;
		}

		@Override
		public float compute() {
			return getArgAsFloat(0) + constant;
		}

	}

	/** Implements the {@link #subtract(ObservableFloat)}-method. */
	private static class Subtract extends AbstractFloatBinding {

		Subtract(ObservableFloat a, ObservableFloat b) {
			super(a, b);
		}

		@Override
		public float compute() {
			return getArgAsFloat(0) - getArgAsFloat(1);
		}

	}

	/** Implements the {@link #multiply(ObservableFloat)}-method. */
	private static class Multiply extends AbstractFloatBinding {

		Multiply(ObservableFloat a, ObservableFloat b) {
			super(a, b);
		}

		@Override
		public float compute() {
			return getArgAsFloat(0) * getArgAsFloat(1);
		}

	}

	/** Implements the {@link #multiply(float)}-method. */
	private static class MultiplyConstant extends AbstractFloatBinding {

		private final float constant;

		MultiplyConstant(ObservableFloat operand, float constant) {
			super(operand);
			this.constant = constant;
		}

		@Override
		public float compute() {
			return getArgAsFloat(0) * constant;
		}

	}

	/** Implements the {@link #divide(ObservableFloat)}-method. */
	private static class Divide extends AbstractFloatBinding {

		Divide(ObservableFloat a, ObservableFloat b) {
			super(a, b);
		}

		@Override
		public float compute() {
			// Float division never throws: 1f / 0f gives Infinity and 0f / 0f gives NaN.
			return getArgAsFloat(0) / getArgAsFloat(1);
		}

	}

	/** Implements the {@link #divide(float)}-method. */
	private static class DivideConstant extends AbstractFloatBinding {

		private final float divisor;

		DivideConstant(ObservableFloat operand, float divisor) {
			super(operand);
			this.divisor = divisor;
		}

		@Override
		public float compute() {
			// Same float semantics as Divide: a divisor of 0f gives an infinity or NaN instead of
			// an exception.
			return getArgAsFloat(0) / divisor;
		}

	}

	/** Implements the {@link #atMost(ObservableFloat)}-method. */
	private static class AtMost extends AbstractFloatBinding {

		AtMost(ObservableFloat a, ObservableFloat b) {
			super(a, b);
		}

		@Override
		public float compute() {
			// Picking the smaller of the two caps the receiver at the current value of the other
			// operand.
			return MathUtil.min(getArgAsFloat(0), getArgAsFloat(1));
		}

	}

	/** Implements the {@link #atLeast(ObservableFloat)}-method. */
	private static class AtLeast extends AbstractFloatBinding {

		AtLeast(ObservableFloat a, ObservableFloat b) {
			super(a, b);
		}

		@Override
		public float compute() {
			return MathUtil.max(getArgAsFloat(0), getArgAsFloat(1));
		}

	}

	/** Implements the {@link #atLeastZero()}-method. */
	private static class AtLeastZero extends AbstractFloatBinding {

		AtLeastZero(ObservableFloat a) {
			super(a);
		}

		@Override
		public float compute() {
			return MathUtil.max(getArgAsFloat(0), 0.0f);
		}

	}

	/** Implements the {@link #round()}-method. */
	private static class Round extends AbstractFloatBinding {

		Round(ObservableFloat operand) {
			super(operand);
		}

		@Override
		protected float compute() {
			return MathUtil.round(getArgAsFloat(0));
		}

	}

	/** Implements the {@link #modulo(int)}-method. */
	private static class Modulo extends AbstractFloatBinding {

		private final int divisor;

		Modulo(ObservableFloat operand, int divisor) {
			super(operand);
			this.divisor = divisor;
		}

		/**
		 * The int divisor is widened to float; the result takes the sign of the dividend: 7.5f % 2
		 * gives 1.5f, -7.5f % 2 gives -1.5f.
		 */
		@Override
		protected float compute() {
			// A divisor of 0 yields NaN here rather than throwing.
			return getArgAsFloat(0) % divisor;
		}

	}

	// BooleanBindings

	/** Implements the {@link #isZero()}-method. */
	private static class IsZero extends AbstractBooleanBinding {

		IsZero(ObservableFloat operand) {
			super(operand);
		}

		@Override
		protected boolean compute() {
			// Because -0f == 0f, a negative zero also counts as zero; NaN never does.
			return getArgAsFloat(0) == 0f;
		}

	}

	/** Implements the {@link #isEqualTo(ObservableFloat)}-method. */
	private static class IsEqual extends AbstractBooleanBinding {

		IsEqual(ObservableFloat a, ObservableFloat b) {
			super(a, b);
		}

		@Override
		protected boolean compute() {
			// Plain == would call two NaN operands unequal; this check makes NaN vs NaN true,
			// while NaN vs 1f still falls through to false.
			if (Float.isNaN(getArgAsFloat(0)) && Float.isNaN(getArgAsFloat(1)))
				return true;
			return getArgAsFloat(0) == getArgAsFloat(1);
		}

	}

	/** Implements the {@link #isEqualTo(float)}-method. */
	private static class IsEqualConstant extends AbstractBooleanBinding {

		private final float constant;

		IsEqualConstant(ObservableFloat operand, float constant) {
			super(operand);
			this.constant = constant;
		}

		@Override
		protected boolean compute() {
			// No NaN special case here, unlike IsEqual: a NaN operand or constant always yields
			// false.
			return getArgAsFloat(0) == constant;
		}

	}

	/** Implements the {@link #isGreaterThan(ObservableFloat)}-method. */
	private static class IsGreater extends AbstractBooleanBinding {

		IsGreater(ObservableFloat a, ObservableFloat b) {
			super(a, b);
		}

		@Override
		protected boolean compute() {
			// Any ordering comparison involving NaN is false, so a NaN operand makes this and the
			// other ordering bindings false.
			return getArgAsFloat(0) > getArgAsFloat(1);
		}

	}

	/** Implements the {@link #isGreaterThan(float)}-method. */
	private static class IsGreaterConstant extends AbstractBooleanBinding {

		private final float constant;

		IsGreaterConstant(ObservableFloat operand, float constant) {
			super(operand);
			this.constant = constant;
		}

		@Override
		protected boolean compute() {
			return getArgAsFloat(0) > constant;
		}

	}

	/** Implements the {@link #isGreaterThanOrEqualTo(ObservableFloat)}-method. */
	private static class IsGreaterOrEqual extends AbstractBooleanBinding {

		IsGreaterOrEqual(ObservableFloat a, ObservableFloat b) {
			super(a, b);
		}

		@Override
		protected boolean compute() {
			return getArgAsFloat(0) >= getArgAsFloat(1);
		}

	}

	/** Implements the {@link #isGreaterThanOrEqualTo(float)}-method. */
	private static class IsGreaterOrEqualConstant extends AbstractBooleanBinding {

		private final float constant;

		/**
		 * Accepts any ObservableValue, but compute reads it via getArgAsFloat, so it has to be an
		 * ObservableFloat.
		 */
		IsGreaterOrEqualConstant(ObservableValue operand, float constant) {
			super(operand);
			this.constant = constant;
		}

		@Override
		protected boolean compute() {
			return getArgAsFloat(0) >= constant;
		}

	}

	/** Implements the {@link #isLessThan(ObservableFloat)}-method. */
	private static class IsLess extends AbstractBooleanBinding {

		IsLess(ObservableFloat a, ObservableFloat b) {
			super(a, b);
		}

		@Override
		protected boolean compute() {
			return getArgAsFloat(0) < getArgAsFloat(1);
		}

	}

	/** Implements the {@link #isLessThan(float)}-method. */
	private static class IsLessConstant extends AbstractBooleanBinding {

		private final float constant;

		/**
		 * Same precondition as IsGreaterOrEqualConstant: the operand must be an ObservableFloat
		 * for the cast in getArgAsFloat.
		 */
		IsLessConstant(ObservableValue operand, float constant) {
			super(operand);
			this.constant = constant;
		}

		@Override
		protected boolean compute() {
			return getArgAsFloat(0) < constant;
		}

	}

	/** Implements the {@link #isLessThanOrEqualTo(ObservableFloat)}-method. */
	private static class IsLessOrEqual extends AbstractBooleanBinding {

		IsLessOrEqual(ObservableFloat a, ObservableFloat b) {
			super(a, b);
		}

		@Override
		protected boolean compute() {
			return getArgAsFloat(0) <= getArgAsFloat(1);
		}

	}

	/** Implements the {@link #isLessThanOrEqualTo(float)}-method. */
	private static class IsLessOrEqualConstant extends AbstractBooleanBinding {

		private final float constant;

		IsLessOrEqualConstant(ObservableFloat operand, float constant) {
			super(operand);
			this.constant = constant;
		}

		@Override
		protected boolean compute() {
			return getArgAsFloat(0) <= constant;
		}

	}

	/** Implements the {@link #toInt()}-method. */
	private static class ToInt extends AbstractIntBinding {

		ToInt(ObservableFloat operand) {
			super(operand);
		}

		@Override
		protected int compute() {
			// Java's cast truncates toward zero and saturates: -2.7f gives -2, NaN gives 0, 1e20f
			// gives Integer.MAX_VALUE.
			return (int) getArgAsFloat(0);
		}

	}

	/** Implements the {@link #absolute()}-method. */
	private static class Absolute extends AbstractFloatBinding {

		private Absolute(ObservableValue operand) {
			super(operand);
		}

		@Override
		protected float compute() {
			return MathUtil.abs(getArgAsFloat(0));
		}

	}

	/** Implements the {@link #atLeast(float)}-method. */
	private static class AtLeastConstant extends AbstractFloatBinding {

		private final float constant;

		AtLeastConstant(ObservableFloat operand, float constant) {
			super(operand);
			this.constant = constant;
		}

		@Override
		public float compute() {
			// Taking the larger value raises the operand to the constant as a floor, e.g. operand
			// -1f with constant 0.5f gives 0.5f.
			return MathUtil.max(getArgAsFloat(0), constant);
		}

	}

	/** Implements the {@link #atMost(float)}-method. */
	private static class AtMostConstant extends AbstractFloatBinding {

		private final float constant;

		AtMostConstant(ObservableFloat operand, float constant) {
			super(operand);
			this.constant = constant;
		}

		@Override
		public float compute() {
			return MathUtil.min(getArgAsFloat(0), constant);
		}

	}

}
