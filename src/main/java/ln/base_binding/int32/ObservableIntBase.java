package ln.base_binding.int32;

import ln.base_binding._internal.AbstractObservableNullsafe;
import ln.base_binding.bool.AbstractBooleanBinding;
import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.float32.AbstractFloatBinding;
import ln.base_binding.float32.FloatBinding;
import ln.base_data.num.Int32;
import ln.base_util.MathUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Base implementation for an {@link ObservableInt}. Subclasses may override
 * the {@link #validateValue()} method to compute and return the current value when called.
 *
 */
abstract class ObservableIntBase extends AbstractObservableNullsafe<Int32> implements ObservableInt {

    /** Currently set value, might be invalid if {@link #validateValue()} wasn't called since the last invalidation */
    private int value;

    /**
     * Constructor for an object whose value is computed on first access.
     */
    ObservableIntBase() {
        // Passing false marks the value invalid, so 0 is only a placeholder until validateValue
        // runs.
        super(false);
        value = 0;
    }

    /**
     * Constructor. The passed value is the object's initial value.
     *
     * @param value         Initial value
     */
    ObservableIntBase(int value) {
        // Passing true marks the supplied value as already valid.
        super(true);
        this.value = value;
    }

    /**
     * Returns the current value. If the value is currently invalid, {@link #validateValue} is called before the
     * value is returned.
     *
     * @return Current value
     */
    @Override
    public final int get() {
        // Subclasses can forbid reads, for example AbstractIntBinding once it is unobserved.
        assertGetAllowed();

        if (!isValid()) {
            // The value is cached before markValid, so a validateValue that throws leaves the
            // value invalid and it is retried on the next get().
            value = validateValue();

            markValid();
        }

        return value;
    }

    /**
     * Returns the current value. If the value is currently invalid, {@link #validateValue} is called before the
     * value is returned.
     *
     * @return Boxed current value
     */
    @Override
    public final @NotNull Int32 getValueAsObject() {
        // A new boxed value is made on every call from the validated primitive.
        return Int32.valueOf(get());
    }

    //
    // RELATIVE BINDINGS
    //

    /**
     * Binding that represents the addition of {@code this} and {@code that}
     *
     * @param that the addend
     * @return total
     */
    @Override
    public final IntBinding add(ObservableInt that) {
        // Each call creates a new binding that registers itself on both inputs in its constructor.
        return new Add(this, that);
    }

    /**
     * Binding that represents the addition of {@code this} and a constant int.
     *
     * @param that the addend
     * @return total
     */
    @Override
    public final IntBinding add(int that) {
        return new AddConstant(this, that);
    }

    /**
     * Binding that represents the subtraction of {@code this} and {@code that}.
     *
     * @param that the subtrahend
     * @return difference
     */
    @Override
    public final IntBinding subtract(ObservableInt that) {
        return new Subtract(this, that);
    }

    /**
     * Binding that represents the subtraction of {@code this} and {@code that}.
     *
     * @param that the subtrahend
     * @return difference
     */
    @Override
    public final IntBinding subtract(int that) {
        // Subtraction is done as adding the negated constant, so subtracting MIN_VALUE adds
        // MIN_VALUE, since its negation overflows back to itself.
        return new AddConstant(this, -that);
    }

    /**
     * Binding that represents the multiplication of {@code this} and {@code that}.
     *
     * @param that the factor
     * @return product
     */
    @Override
    public final IntBinding multiply(ObservableInt that) {
        return new Multiply(this, that);
    }

    /**
     * Binding that represents the multiplication of {@code this} and {@code that}.
     *
     * @param that the factor
     * @return product
     */
    @Override
    public final IntBinding multiply(int that) {
        return new MultiplyConstant(this, that);
    }

    /**
     * Binding that represents the division of {@code this} and {@code that}.
     *
     * @param that the divisor
     * @return quotient
     */
    @Override
    public final IntBinding divide(ObservableInt that) {
        return new Divide(this, that);
    }

    /**
     * Binding that represents the division of {@code this} and {@code that}.
     *
     * @param that the divisor
     * @return quotient
     */
    @Override
    public final IntBinding divide(int that) {
        // A zero constant is accepted here, and the division fails only later, on get().
        return new DivideConstant(this, that);
    }

    /**
     * Binding that represents the smaller of {@code this} and {@code that}.
     *
     * @param that the upper limit
     * @return smaller
     */
    @Override
    public final IntBinding atMost(ObservableInt that) {
        return new Min(this, that);
    }

    /**
     * Binding that represents the negative representation of {@code this}.
     *
     * @return -this
     */
    @Override
    public IntBinding invert() {
        return new MultiplyConstant(this, -1);
    }

    /**
     * Binding that represents the larger of {@code this} and {@code that}.
     *
     * @param that the lower limit
     * @return larger
     */
    @Override
    public final IntBinding atLeast(ObservableInt that) {
        return new Max(this, that);
    }

    /**
     * Binding that represents the larger of {@code this} and 0.
     *
     * @return larger
     */
    @Override
    public final IntBinding atLeastZero() {
        return new AtLeastZero(this);
    }

    //
    // OPERATORS
    //

    /**
     * @return True, if this equals 0
     */
    @Override
    public final BooleanBinding isZero() {
        return new IsZero(this);
    }
    /**
     *
     * @return this == that
     */
    @Override
    public final BooleanBinding isEqualTo(ObservableInt that) {
        return new IsEqualTo(this, that);
    }

    /**
     *
     * @param that
     * @return this == that
     */
    @Override
    public BooleanBinding isEqualTo(int that) {
        return new IsEqualToConstant(this, that);
    }

    /**
     *
     * @param that
     * @return this > that
     */
    @Override
    public final BooleanBinding isGreaterThan(ObservableInt that) {
        return new IsGreaterThan(this, that);
    }
    /**
     *
     * @param that
     * @return this > that
     */
    @Override
    public BooleanBinding isGreaterThan(int that) {
        return new IsGreaterThanConstant(this, that);
    }

    /**
     * @param that
     * @return this >= that;
     */
    @Override
    public final BooleanBinding isGreaterThanOrEqualTo(ObservableInt that) {
        return new IsGreaterThanOrEqualTo(this, that);
    }
    /**
     * @param that
     * @return this >= that;
     */
    @Override
    public BooleanBinding isGreaterThanOrEqualTo(int that) {
        return new IsGreaterThanOrEqualToConstant(this, that);
    }

    /**
     * @param that
     * @return this < that;
     */
    @Override
    public final BooleanBinding isLessThan(ObservableInt that) {
        return new IsLessThan(this, that);
    }
    /**
     * @param that
     * @return this < that;
     */
    @Override
    public final BooleanBinding isLessThan(int that) {
        return new IsLessThanConstant(this, that);
    }

    /**
     * @param that
     * @return this <= that;
     */
    @Override
    public final BooleanBinding isLessThanOrEqualTo(ObservableInt that) {
        return new IsLessThanOrEqualTo(this, that);
    }
    /**
     * @param that
     * @return this <= that;
     */
    @Override
    public BooleanBinding isLessThanOrEqualTo(int that) {
        return new IsLessThanOrEqualToConstant(this, that);
    }

    /**
     * Converts this object to a {@link FloatBinding}.
     *
     * @return Binding evaluating to {@code float}
     */
    @Override
    public final FloatBinding toFloat() {
        return new ToFloat(this);
    }

    //
    // PROTECTED
    //

    /**
     * Sets the value and marks the object as invalid if the value changed
     *
     * @param value Value to set
     */
    protected final void setValue(int value) {
        // This early return means equal writes never cause invalidation or listener notification.
        if (this.value == value) {
            return;
        }

        this.value = value;

        // The new value is already stored, so for plain holders the next get() validates to the
        // same number.
        markInvalid();
    }

    /**
     * Validates the current value. Subclasses that compute their value override this method and return the
     * computed value.
     *
     * @return Current value
     */
    protected int validateValue() {
        // The default returns the stored field, which is why plain holders simply reuse their
        // cached value.
        return value;
    }

    private static class Add extends AbstractIntBinding {
        Add(ObservableInt operand, ObservableInt other) {
            super(operand, other);
        }

        @Override
        public int compute() {
            // The sum wraps on overflow, for example MAX_VALUE + 1 gives MIN_VALUE.
            return getArgAsInt(0) + getArgAsInt(1);
        }
    }

    private static class AddConstant extends AbstractIntBinding {
        private final int constant;

        AddConstant(ObservableInt operand, int constant) {
            super(operand);
            this.constant = constant;
        }

        @Override
        public int compute() {
            return getArgAsInt(0) + constant;
        }
    }

    private static class Subtract extends AbstractIntBinding {
        Subtract(ObservableInt operand, ObservableInt other) {
            super(operand, other);
        }

        @Override
        public int compute() {
            return getArgAsInt(0) - getArgAsInt(1);
        }
    }

    private static class Multiply extends AbstractIntBinding {
        Multiply(ObservableInt operand, ObservableInt other) {
            super(operand, other);
        }

        @Override
        public int compute() {
            // The product wraps on overflow, for example 65536 * 65536 gives 0.
            return getArgAsInt(0) * getArgAsInt(1);
        }
    }

    private static class MultiplyConstant extends AbstractIntBinding {
        private final int constant;

        MultiplyConstant(ObservableInt operand, int constant) {
            super(operand);

            this.constant = constant;
        }

        @Override
        protected int compute() {
            return getArgAsInt(0) * constant;
        }
    }

    private static class Divide extends AbstractIntBinding {
        Divide(ObservableInt operand, ObservableInt other) {
            super(operand, other);
        }

        @Override
        public int compute() {
            // This throws ArithmeticException on get() whenever the second input is 0.
            return getArgAsInt(0) / getArgAsInt(1);
        }
    }

    private static class DivideConstant extends AbstractIntBinding {
        private final int constant;

        DivideConstant(ObservableInt operand, int constant) {
            super(operand);

            this.constant = constant;
        }

        @Override
        protected int compute() {
            return getArgAsInt(0) / constant;
        }
    }

    private static class Min extends AbstractIntBinding {
        Min(ObservableInt operand, ObservableInt other) {
            super(operand, other);
        }

        @Override
        public int compute() {
            return MathUtil.min(getArgAsInt(0), getArgAsInt(1));
        }
    }

    private static class Max extends AbstractIntBinding {
        Max(ObservableInt operand, ObservableInt other) {
            super(operand, other);
        }

        @Override
        public int compute() {
            return MathUtil.max(getArgAsInt(0), getArgAsInt(1));
        }
    }

    private static class AtLeastZero extends AbstractIntBinding {
        AtLeastZero(ObservableInt operand) {
            super(operand);
        }

        @Override
        public int compute() {
            // Negative inputs clamp to 0, for example -7 gives 0 and 7 gives 7.
            return MathUtil.max(getArgAsInt(0), 0);
        }
    }

    private static class IsZero extends AbstractBooleanBinding {
        IsZero(ObservableInt operand) {
            super(operand);
        }

        @Override
        protected boolean compute() {
            return getArgAsInt(0) == 0;
        }
    }

    private static class IsEqualToConstant extends AbstractBooleanBinding {
        private final int constant;

        IsEqualToConstant(ObservableInt operand, int constant) {
            super(operand);

            this.constant = constant;
        }

        @Override
        protected boolean compute() {
            return getArgAsInt(0) == constant;
        }
    }

    private static class IsEqualTo extends AbstractBooleanBinding {
        IsEqualTo(ObservableInt operand, ObservableInt other) {
            super(operand, other);
        }

        @Override
        protected boolean compute() {
            return getArgAsInt(0) == getArgAsInt(1);
        }
    }

    private static class IsGreaterThan extends AbstractBooleanBinding {
        private IsGreaterThan(ObservableInt operand, ObservableInt other) {
            super(operand, other);
        }

        @Override
        protected boolean compute() {
            return getArgAsInt(0) > getArgAsInt(1);
        }
    }

    private static class IsGreaterThanOrEqualTo extends AbstractBooleanBinding {
        private IsGreaterThanOrEqualTo(ObservableInt operand, ObservableInt other) {
            super(operand, other);
        }

        @Override
        protected boolean compute() {
            return getArgAsInt(0) >= getArgAsInt(1);
        }
    }

    private static class IsGreaterThanConstant extends AbstractBooleanBinding {
        private final int constant;

        IsGreaterThanConstant(ObservableInt operand, int constant) {
            super(operand);

            this.constant = constant;
        }

        @Override
        protected boolean compute() {
            return getArgAsInt(0) > constant;
        }
    }

    private static class IsGreaterThanOrEqualToConstant extends AbstractBooleanBinding {
        private final int constant;

        IsGreaterThanOrEqualToConstant(ObservableInt operand, int constant) {
            super(operand);

            this.constant = constant;
        }

        @Override
        protected boolean compute() {
            return getArgAsInt(0) >= constant;
        }
    }

    private static class IsLessThan extends AbstractBooleanBinding {
        private IsLessThan(ObservableInt operand, ObservableInt other) {
            super(operand, other);
        }

        @Override
        protected boolean compute() {
            return getArgAsInt(0) < getArgAsInt(1);
        }
    }

    private static class IsLessThanConstant extends AbstractBooleanBinding {
        private final int constant;

        private IsLessThanConstant(ObservableInt operand, int constant) {
            super(operand);

            this.constant = constant;
        }

        @Override
        protected boolean compute() {
            return getArgAsInt(0) < constant;
        }
    }

    private static class IsLessThanOrEqualTo extends AbstractBooleanBinding {
        private IsLessThanOrEqualTo(ObservableInt operand, ObservableInt other) {
            super(operand, other);
        }

        @Override
        protected boolean compute() {
            return getArgAsInt(0) <= getArgAsInt(1);
        }
    }

    private static class IsLessThanOrEqualToConstant extends AbstractBooleanBinding {
        private final int constant;

        IsLessThanOrEqualToConstant(ObservableInt operand, int constant) {
            super(operand);

            this.constant = constant;
        }

        @Override
        protected boolean compute() {
            return getArgAsInt(0) <= constant;
        }
    }

    private static class ToFloat extends AbstractFloatBinding {
        ToFloat(ObservableInt operand) {
            super(operand);
        }

        @Override
        protected float compute() {
            // Widening to float loses precision above 2^24, for example 16777217 becomes
            // 16777216.0f.
            return getArgAsInt(0);
        }
    }
}
