package ln.base_binding.float64;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.int32.ObservableInt;
import ln.base_binding.nullsafe.ObservableNullsafe;
import ln.base_data.num.Float64;

/**
 * observable {@link Float64} value
 * @see DoubleBinding
 * @see DoubleProperty
 */
public interface ObservableDouble extends ObservableNullsafe<Float64> {
    /** constant of {@code 0d} */
    ObservableDouble ZERO = new SimpleDouble(0d);

    /** constant of {@code 1d} */
    ObservableDouble ONE = new SimpleDouble(1d);

    /** constant of {@code 2d} */
    ObservableDouble TWO = new SimpleDouble(2d);

    /** constant of {@code 6d} */
    ObservableDouble SIX = new SimpleDouble(6d);

    /**
     * gets current value
     * @return value
     */
    double get();

    /**
     * adds arg to {@code this} value
     * @param arg arg
     * @return result
     */
    DoubleBinding add(ObservableDouble arg);

    /**
     * adds arg to {@code this} value
     * @param arg arg
     * @return result
     */
    DoubleBinding add(double arg);

    /**
     * subtracts arg from {@code this} value
     * @param arg arg
     * @return result
     */
    DoubleBinding subtract(ObservableDouble arg);

    /**
     * subtracts arg from {@code this} value
     * @param arg arg
     * @return result
     */
    DoubleBinding subtract(double arg);

    /**
     * multiplies {@code this} value with arg
     * @param arg arg
     * @return result
     */
    DoubleBinding multiply(ObservableDouble arg);

    /**
     * multiplies {@code this} value with arg
     * @param arg arg
     * @return result
     */
    DoubleBinding multiply(ObservableInt arg);

    /**
     * multiplies {@code this} value with arg
     * @param arg arg
     * @return result
     */
    DoubleBinding multiply(double arg);

    /**
     * divides {@code this} value by divisor
     * @param divisor divisor
     * @return result
     */
    DoubleBinding divide(ObservableDouble divisor);

    /**
     * divides {@code this} value by divisor
     * @param divisor divisor
     * @return result
     */
    DoubleBinding divide(double divisor);

    /**
     * creates new value that amounts to the absolute value of {@code this} value
     * @return absolute value
     */
    DoubleBinding absolute();

    /**
     * creates new value that is the negation ({@code -value}) of {@code this} value
     * @return negation
     */
    DoubleBinding invert();

    /**
     * creates new value of minimum A and B
     * @param max maximum
     * @return minimum
     */
    DoubleBinding atMost(ObservableDouble max);

    /**
     * creates new value of minimum A and B
     * @param max maximum
     * @return minimum
     */
    DoubleBinding atMost(double max);

    /**
     * creates new value of maximum A and B
     * @param min minimum
     * @return maximum
     */
    DoubleBinding atLeast(ObservableDouble min);

    /**
     * creates new value of maximum A and B
     * @param min minimum
     * @return maximum
     */
    DoubleBinding atLeast(double min);

    /**
     * creates new value of maximum of {@code this} value and {@code 0d}
     * @return maximum
     */
    DoubleBinding atLeastZero();

    /**
     * creates new value that rounds {@code this} value up to nearest integer
     * @return ceil
     */
    DoubleBinding ceil();

    /**
     * creates new value that rounds {@code this} value down to nearest integer
     * @return floor
     */
    DoubleBinding floor();

    /**
     * creates new value that rounds {@code this} value to nearest integer value
     * @return rounded value
     */
    DoubleBinding round();

    /**
     * creates new value that is {@code this} value in radians
     * @return value in radians
     */
    DoubleBinding toRadians();

    /**
     * creates new value that is sinus from {@code this} value in radians
     * @return sinus
     */
    DoubleBinding sin();

    /**
     * creates new value that is cosinus from {@code this} value in radians
     * @return cosinus
     */
    DoubleBinding cos();

    /**
     * returns new value that is remainder from dividing {@code this} value with {@code divisor}
     * @param divisor divisor
     * @return remainder
     */
    DoubleBinding modulo(int divisor);

    /**
     * returns wheter {@code this} value is zero
     * @return wheter {@code this} value is zero
     */
    BooleanBinding isZero();

    /**
     * returns wheter {@code this} value is equal to arg
     * @param arg arg
     * @return wheter {@code this} value is equal to arg
     */
    BooleanBinding isEqualTo(ObservableDouble arg);

    /**
     * returns wheter {@code this} value is equal to arg
     * @param arg arg
     * @return wheter {@code this} value is equal to arg
     */
    BooleanBinding isEqualTo(double arg);

    /**
     * returns wheter {@code this} value is greater than arg
     * @param arg arg
     * @return wheter {@code this} value is greater than arg
     */
    BooleanBinding isGreaterThan(ObservableDouble arg);

    /**
     * returns wheter {@code this} value is greater than arg
     * @param arg arg
     * @return wheter {@code this} value is greater than arg
     */
    BooleanBinding isGreaterThan(double arg);

    /**
     * returns wheter {@code this} value is greater than or equal to arg
     * @param arg arg
     * @return wheter {@code this} value is greater than or equal to arg
     */
    BooleanBinding isGreaterThanOrEqualTo(ObservableDouble arg);

    /**
     * returns wheter {@code this} value is greater than or equal to arg
     * @param arg arg
     * @return wheter {@code this} value is greater than or equal to arg
     */
    BooleanBinding isGreaterThanOrEqualTo(double arg);

    /**
     * returns wheter {@code this} value is less than arg
     * @param arg arg
     * @return wheter {@code this} value is less than arg
     */
    BooleanBinding isLessThan(ObservableDouble arg);

    /**
     * returns wheter {@code this} value is less than arg
     * @param arg arg
     * @return wheter {@code this} value is less than arg
     */
    BooleanBinding isLessThan(double arg);

    /**
     * returns wheter {@code this} value is less than or equal to arg
     * @param arg arg
     * @return wheter {@code this} value is less than or equal to arg
     */
    BooleanBinding isLessThanOrEqualTo(ObservableDouble arg);

    /**
     * returns wheter {@code this} value is less than or equal to arg
     * @param arg arg
     * @return wheter {@code this} value is less than or equal to arg
     */
    BooleanBinding isLessThanOrEqualTo(double arg);

    /**
     * creates new value that represents {@code this} value as {@code int}
     * @return int
     */
    IntBinding toInt();
}
