/*
 * Holds a double that is cached and revalidated lazily, and builds bindings derived from it. get()
 * first checks that reading is allowed. If the superclass reports the cache invalid, it asks
 * validateValue() for a fresh value, stores it and marks it valid. setValue() stores a new value
 * and marks the cache invalid only when the value changed, so the next get() runs validateValue().
 * Subclasses can override validateValue() to compute or constrain the value. Each operation wraps
 * this instance, and an optional second operand, in a new private binding whose compute() reads
 * its arguments by index.
 */
package ln.base_binding.float64;

import ln.base_binding.ObservableValue;
import ln.base_binding._internal.AbstractObservableNullsafe;
import ln.base_binding.bool.AbstractBooleanBinding;
import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.int32.AbstractIntBinding;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.int32.ObservableInt;
import ln.base_data.num.Float64;
import ln.base_util.MathUtil;

import org.jetbrains.annotations.NotNull;

/**
 * The superclass gets false from the no-value constructor and true from the constructor that takes
 * an initial value.
 */
abstract class AbstractObservableDouble extends AbstractObservableNullsafe<Float64> implements ObservableDouble {

    /**
     * Cached value: what get() returns while the superclass considers it valid, replaced by
     * setValue() or by the result of validateValue().
     */
    private double value;



    // === Constructors =========================================================


    /**
     * Constructor without initial value.
     */
    protected AbstractObservableDouble() {
        super(false);
        // Stays zero until a setValue() call or a validation replaces it.
        this.value = 0;
    }


    /**
     * Constructor with initial value.
     *
     * @param initialValue the initial value
     */
    protected AbstractObservableDouble(final double initialValue) {
        super(true);

        this.value = initialValue;
    }



    // === Read Value ===========================================================

    @Override
    public final double get() {
        // The access check runs on every read, even when the cached value is valid and no
        // recomputation follows.
        assertGetAllowed();
        // The value is recomputed only while invalid, so repeated reads after one validation
        // return the cached field without calling validateValue() again.
        if (!isValid()) {
            // The result is stored before markValid(), so if validateValue() throws, the value
            // stays invalid and the next get() tries again.
            this.value = validateValue();
            markValid();
        }
        return this.value;
    }


    @NotNull
    @Override
    public final Float64 getValueAsObject() {
        // Boxes the result of get() on each call, so it obeys the same access check and lazy
        // validation as the primitive read.
        return Float64.valueOf(get());
    }



    // === General Operations ===================================================

    @Override
    public final DoubleBinding add(final ObservableDouble other) {
        // Argument order matters for every two-operand binding: this instance becomes argument 0
        // and the other operand becomes argument 1.
        return new AddBinding(this, other);
    }


    @Override
    public final DoubleBinding add(final double constant) {
        return new AddConstantBinding(this, constant);
    }


    @Override
    public final DoubleBinding subtract(final ObservableDouble other) {
        return new SubtractBinding(this, other);
    }


    @Override
    public final DoubleBinding subtract(final double constant) {
        // Reuses the constant-addition binding with the negated constant, for example subtract(3)
        // on 10 becomes add(-3), which yields 7.
        return add(-constant);
    }


    @Override
    public final DoubleBinding multiply(final ObservableDouble other) {
        return new MultiplyBinding(this, other);
    }


    @Override
    public DoubleBinding multiply(final ObservableInt operand) {
        // Unlike most operations here this one is not final, so subclasses may replace it.
        return new MultiplyIntBinding(this, operand);
    }


    @Override
    public final DoubleBinding multiply(final double constant) {
        return new MultiplyConstantBinding(this, constant);
    }


    @Override
    public final DoubleBinding divide(final ObservableDouble other) {
        return new DivideBinding(this, other);
    }


    @Override
    public final DoubleBinding divide(final double constant) {
        return new DivideConstantBinding(this, constant);
    }


    @Override
    public DoubleBinding invert() {
        // Negates rather than taking the reciprocal: a value of 2.5 yields -2.5 through
        // multiplication by -1.
        return new MultiplyConstantBinding(this, -1);
    }


    @Override
    public final DoubleBinding absolute() {
        return new AbsBinding(this);
    }


    @Override
    public final DoubleBinding ceil() {
        return new CeilBinding(this);
    }


    @Override
    public final DoubleBinding floor() {
        return new FloorBinding(this);
    }


    @Override
    public final DoubleBinding round() {
        return new RoundBinding(this);
    }


    @Override
    public final DoubleBinding toRadians() {
        return new ToRadiansBinding(this);
    }


    @Override
    public final DoubleBinding sin() {
        return new SinBinding(this);
    }


    @Override
    public final DoubleBinding cos() {
        return new CosBinding(this);
    }


    @Override
    public final DoubleBinding modulo(final int divisor) {
        // The divisor is fixed when the binding is built, and the remainder is computed with
        // Java's floating-point % operator.
        return new ModuloBinding(this, divisor);
    }


    @Override
    public final DoubleBinding atMost(final double constant) {
        // atMost caps the value from above through a minimum, for example 12 with atMost(10)
        // yields 10, while 7 stays 7.
        return new MinConstantBinding(this, constant);
    }


    @Override
    public final DoubleBinding atMost(final ObservableDouble other) {
        return new MinBinding(this, other);
    }


    @Override
    public final DoubleBinding atLeast(final ObservableDouble other) {
        // atLeast bounds the value from below through a maximum of the two operands.
        return new MaxBinding(this, other);
    }


    @Override
    public DoubleBinding atLeast(final double constant) {
        return new MaxConstantBinding(this, constant);
    }


    @Override
    public final DoubleBinding atLeastZero() {
        // Clamps negative values to 0.0 and passes zero and positive values through unchanged.
        return new MaxZeroBinding(this);
    }


    @Override
    public final BooleanBinding isZero() {
        return new IsZeroBinding(this);
    }


    @Override
    public final BooleanBinding isEqualTo(final ObservableDouble other) {
        return new IsEqualBinding(this, other);
    }


    @Override
    public final BooleanBinding isEqualTo(final double constant) {
        return new IsEqualConstantBinding(this, constant);
    }


    @Override
    public final BooleanBinding isGreaterThan(final ObservableDouble other) {
        return new IsGreaterBinding(this, other);
    }


    @Override
    public final BooleanBinding isGreaterThan(final double constant) {
        return new IsGreaterConstantBinding(this, constant);
    }


    @Override
    public final BooleanBinding isGreaterThanOrEqualTo(final ObservableDouble other) {
        return new IsGreaterOrEqualBinding(this, other);
    }


    @Override
    public final BooleanBinding isGreaterThanOrEqualTo(final double constant) {
        return new IsGreaterOrEqualConstantBinding(this, constant);
    }


    @Override
    public final BooleanBinding isLessThan(final ObservableDouble other) {
        return new IsLessBinding(this, other);
    }


    @Override
    public final BooleanBinding isLessThan(final double constant) {
        return new IsLessConstantBinding(this, constant);
    }


    @Override
    public final BooleanBinding isLessThanOrEqualTo(final ObservableDouble other) {
        return new IsLessOrEqualBinding(this, other);
    }


    @Override
    public final BooleanBinding isLessThanOrEqualTo(final double constant) {
        return new IsLessOrEqualConstantBinding(this, constant);
    }


    @Override
    public final IntBinding toInt() {
        return new ToIntBinding(this);
    }



    // === Write value ==========================================================

    /**
     * Set the value.
     *
     * @param newValue the new value
     */
    protected final void setValue(final double newValue) {
        // Uses primitive ==, so storing -0.0 over 0.0 counts as no change and leaves the cache
        // valid. NaN never equals itself, so setting NaN over NaN always invalidates.
        if (this.value == newValue) {
            return;
        }
        this.value = newValue;
        // Invalidation comes after the field is written, so the next get() passes the new value
        // through validateValue().
        markInvalid();
    }


    /**
     * Validate (and return) the value. The default implementation does not do anything,
     * but this may be overriden e.g. when computing a dependent value or when trying to constrain value.
     *
     * @return the value
     */
    protected double validateValue() {
        // Returning the stored field unchanged makes get() report exactly what was last set or
        // given at construction.
        return this.value;
    }



    // === Helper Binding Classes ===============================================

    private static class AddBinding extends AbstractDoubleBinding {

        AddBinding(final ObservableDouble operand, final ObservableDouble other) {
            super(operand, other);
        }


        @Override
        public double compute() {
            // Both operands are read on each computation: argument 0 is the receiver and argument
            // 1 the other operand.
            return getArgAsDouble(0) + getArgAsDouble(1);
        }

    }



    private static class AddConstantBinding extends AbstractDoubleBinding {

        private final double constant;


        AddConstantBinding(final ObservableDouble operand, final double constant) {
            super(operand);
            this.constant = constant;
        }


        @Override
        public double compute() {
            // The constant is captured at construction, so only the observed operand can change
            // the result.
            return getArgAsDouble(0) + this.constant;
        }

    }



    private static class SubtractBinding extends AbstractDoubleBinding {

        SubtractBinding(final ObservableDouble operand, final ObservableDouble other) {
            super(operand, other);
        }


        @Override
        public double compute() {
            // Order follows the constructor: the receiver minus the other operand, for example 10
            // and 4 yield 6.
            return getArgAsDouble(0) - getArgAsDouble(1);
        }

    }



    private static class MultiplyBinding extends AbstractDoubleBinding {

        MultiplyBinding(final ObservableDouble operand, final ObservableDouble other) {
            super(operand, other);
        }


        @Override
        public double compute() {
            return getArgAsDouble(0) * getArgAsDouble(1);
        }

    }



    private static class MultiplyConstantBinding extends AbstractDoubleBinding {

        private final double constant;


        /**
         * Accepts any ObservableValue, but compute() still reads argument 0 as a double.
         */
        private MultiplyConstantBinding(final ObservableValue value, final double constant) {
            super(value);
            this.constant = constant;
        }


        @Override
        public double compute() {
            return getArgAsDouble(0) * this.constant;
        }

    }



    private static class MultiplyIntBinding extends AbstractDoubleBinding {

        MultiplyIntBinding(final ObservableDouble operand, final ObservableInt other) {
            super(operand, other);
        }


        @Override
        public double compute() {
            // The int operand is read through getArgAsInt and widened to double before the
            // multiplication, for example 1.5 and 3 yield 4.5.
            return getArgAsDouble(0) * getArgAsInt(1);
        }

    }



    private static class DivideBinding extends AbstractDoubleBinding {

        DivideBinding(final ObservableDouble operand, final ObservableDouble other) {
            super(operand, other);
        }


        @Override
        public double compute() {
            // Floating-point division never throws: 1.0 / 0.0 yields Infinity and 0.0 / 0.0 yields
            // NaN.
            return getArgAsDouble(0) / getArgAsDouble(1);
        }

    }



    private static class DivideConstantBinding extends AbstractDoubleBinding {

        private final double constant;


        DivideConstantBinding(final ObservableDouble operand, final double constant) {
            super(operand);
            this.constant = constant;
        }


        @Override
        public double compute() {
            // A zero constant gives Infinity, -Infinity or NaN depending on the operand, as with
            // the two-operand division.
            return getArgAsDouble(0) / this.constant;
        }

    }



    private static class MinBinding extends AbstractDoubleBinding {

        MinBinding(final ObservableDouble operand, final ObservableDouble other) {
            super(operand, other);
        }


        @Override
        public double compute() {
            // Takes the smaller of the receiver and the other operand, as computed by MathUtil.
            return MathUtil.min(getArgAsDouble(0), getArgAsDouble(1));
        }

    }



    private static class MaxBinding extends AbstractDoubleBinding {

        MaxBinding(final ObservableDouble operand, final ObservableDouble other) {
            super(operand, other);
        }


        @Override
        public double compute() {
            return MathUtil.max(getArgAsDouble(0), getArgAsDouble(1));
        }

    }



    private static class MaxZeroBinding extends AbstractDoubleBinding {

        MaxZeroBinding(final ObservableDouble operand) {
            super(operand);
        }


        @Override
        public double compute() {
            // The literal 0.0 is the lower bound, so the result is the operand itself whenever
            // MathUtil reports it as the larger.
            return MathUtil.max(getArgAsDouble(0), 0.0);
        }

    }



    private static class CeilBinding extends AbstractDoubleBinding {

        CeilBinding(final ObservableDouble operand) {
            super(operand);
        }


        @Override
        public double compute() {
            // Rounding toward positive infinity is delegated entirely to MathUtil, so its
            // treatment of NaN and infinities applies here.
            return MathUtil.ceil(getArgAsDouble(0));
        }

    }



    private static class FloorBinding extends AbstractDoubleBinding {

        FloorBinding(final ObservableDouble operand) {
            super(operand);
        }


        @Override
        public double compute() {
            return MathUtil.floor(getArgAsDouble(0));
        }

    }



    private static class RoundBinding extends AbstractDoubleBinding {

        RoundBinding(final ObservableDouble operand) {
            super(operand);
        }


        @Override
        protected double compute() {
            // The rounding rule, including how halves are resolved, comes from MathUtil.round and
            // is not set here.
            return MathUtil.round(getArgAsDouble(0));
        }

    }



    private static class ToRadiansBinding extends AbstractDoubleBinding {

        ToRadiansBinding(final ObservableDouble operand) {
            super(operand);
        }


        @Override
        protected double compute() {
            // Treats the operand as degrees and converts it through MathUtil, so sin() and cos()
            // built on the result receive radians.
            return MathUtil.toRadians(getArgAsDouble(0));
        }

    }



    private static class SinBinding extends AbstractDoubleBinding {

        SinBinding(final ObservableDouble operand) {
            super(operand);
        }


        @Override
        protected double compute() {
            // The operand is passed to MathUtil.sin as is, with no conversion from degrees.
            return MathUtil.sin(getArgAsDouble(0));
        }

    }



    private static class CosBinding extends AbstractDoubleBinding {

        CosBinding(final ObservableDouble operand) {
            super(operand);
        }


        @Override
        protected double compute() {
            return MathUtil.cos(getArgAsDouble(0));
        }

    }



    private static class ModuloBinding extends AbstractDoubleBinding {

        private final int divisor;


        ModuloBinding(final ObservableDouble operand, final int divisor) {
            super(operand);
            this.divisor = divisor;
        }


        @Override
        protected double compute() {
            // Java's % keeps the sign of the dividend: -7.5 % 2 yields -1.5 and 7.5 % 2 yields
            // 1.5. A divisor of 0 yields NaN.
            return getArgAsDouble(0) % this.divisor;
        }

    }



    private static class IsZeroBinding extends AbstractBooleanBinding {

        IsZeroBinding(final ObservableDouble operand) {
            super(operand);
        }


        @Override
        protected boolean compute() {
            // Primitive comparison, so both 0.0 and -0.0 count as zero, while NaN does not.
            return getArgAsDouble(0) == 0;
        }

    }



    private static class IsEqualBinding extends AbstractBooleanBinding {

        IsEqualBinding(final ObservableDouble operand, final ObservableDouble other) {
            super(operand, other);
        }


        @Override
        protected boolean compute() {
            // Two NaN operands count as equal here, although NaN == NaN is false in Java. Without
            // this branch, two NaN sources would never compare equal.
            if (Double.isNaN(getArgAsDouble(0)) && Double.isNaN(getArgAsDouble(1))) {
                return true;
            }
            else {
                // Otherwise plain == applies, so 0.0 and -0.0 are equal, and a single NaN operand
                // makes the result false.
                return getArgAsDouble(0) == getArgAsDouble(1);
            }
        }

    }



    private static class IsEqualConstantBinding extends AbstractBooleanBinding {

        private final double constant;


        IsEqualConstantBinding(final ObservableDouble operand, final double constant) {
            super(operand);
            this.constant = constant;
        }


        @Override
        protected boolean compute() {
            // No NaN branch here: an operand of NaN gives false for every constant, including NaN.
            return getArgAsDouble(0) == this.constant;
        }

    }



    private static class IsGreaterBinding extends AbstractBooleanBinding {

        IsGreaterBinding(final ObservableDouble operand, final ObservableDouble other) {
            super(operand, other);
        }


        @Override
        protected boolean compute() {
            // Each ordering comparison yields false when either side is NaN, for example NaN > 1
            // and 1 > NaN are both false.
            return getArgAsDouble(0) > getArgAsDouble(1);
        }

    }



    private static class IsGreaterConstantBinding extends AbstractBooleanBinding {

        private final double constant;


        IsGreaterConstantBinding(final ObservableDouble operand, final double constant) {
            super(operand);
            this.constant = constant;
        }


        @Override
        protected boolean compute() {
            return getArgAsDouble(0) > this.constant;
        }

    }



    private static class IsGreaterOrEqualBinding extends AbstractBooleanBinding {

        IsGreaterOrEqualBinding(final ObservableDouble operand, final ObservableDouble other) {
            super(operand, other);
        }


        @Override
        protected boolean compute() {
            // Greater-or-equal on primitives treats 0.0 and -0.0 as equal, so 0.0 >= -0.0 yields
            // true.
            return getArgAsDouble(0) >= getArgAsDouble(1);
        }

    }



    private static class IsGreaterOrEqualConstantBinding extends AbstractBooleanBinding {

        private final double constant;


        IsGreaterOrEqualConstantBinding(final ObservableDouble operand, final double constant) {
            super(operand);
            this.constant = constant;
        }


        @Override
        protected boolean compute() {
            return getArgAsDouble(0) >= this.constant;
        }

    }



    private static class IsLessBinding extends AbstractBooleanBinding {

        IsLessBinding(final ObservableDouble operand, final ObservableDouble other) {
            super(operand, other);
        }


        @Override
        protected boolean compute() {
            return getArgAsDouble(0) < getArgAsDouble(1);
        }

    }



    private static class IsLessConstantBinding extends AbstractBooleanBinding {

        private final double constant;


        /**
         * Takes an ObservableValue and reads argument 0 as a double on each computation.
         */
        IsLessConstantBinding(final ObservableValue value, final double constant) {
            super(value);
            this.constant = constant;
        }


        @Override
        protected boolean compute() {
            return getArgAsDouble(0) < this.constant;
        }

    }



    private static class IsLessOrEqualBinding extends AbstractBooleanBinding {

        IsLessOrEqualBinding(final ObservableDouble operand, final ObservableDouble other) {
            super(operand, other);
        }


        @Override
        protected boolean compute() {
            // Less-or-equal between the receiver and the other operand, and false if either is
            // NaN.
            return getArgAsDouble(0) <= getArgAsDouble(1);
        }

    }



    private static class IsLessOrEqualConstantBinding extends AbstractBooleanBinding {

        private final double constant;


        IsLessOrEqualConstantBinding(final ObservableValue value, final double constant) {
            super(value);
            this.constant = constant;
        }


        @Override
        protected boolean compute() {
            return getArgAsDouble(0) <= this.constant;
        }

    }



    private static class ToIntBinding extends AbstractIntBinding {

        ToIntBinding(final ObservableDouble operand) {
            super(operand);
        }


        @Override
        protected int compute() {
            // The cast truncates toward zero: 2.7 yields 2 and -2.7 yields -2. NaN yields 0, and
            // values beyond the int range saturate to Integer.MAX_VALUE or Integer.MIN_VALUE.
            return (int)getArgAsDouble(0);
        }

    }



    private static class AbsBinding extends AbstractDoubleBinding {

        private AbsBinding(final ObservableValue value) {
            super(value);
        }


        @Override
        protected double compute() {
            // The absolute value is computed by MathUtil from the operand read as a double.
            return MathUtil.abs(getArgAsDouble(0));
        }

    }



    private static class MaxConstantBinding extends AbstractDoubleBinding {

        private final double constant;


        MaxConstantBinding(final ObservableDouble operand, final double constant) {
            super(operand);
            this.constant = constant;
        }


        @Override
        public double compute() {
            // Lower bound fixed at construction: with constant 5, an operand of 3 yields 5 and 8
            // yields 8.
            return MathUtil.max(getArgAsDouble(0), this.constant);
        }

    }



    private static class MinConstantBinding extends AbstractDoubleBinding {

        private final double constant;


        MinConstantBinding(final ObservableDouble operand, final double constant) {
            super(operand);
            this.constant = constant;
        }


        @Override
        public double compute() {
            // Upper bound fixed at construction: with constant 5, an operand of 8 yields 5 and 3
            // yields 3.
            return MathUtil.min(getArgAsDouble(0), this.constant);
        }

    }

}
