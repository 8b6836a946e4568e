/*
 * Checks that the Bindings adapters convert between Bool, boolean, numeric data, float and double
 * values and follow their sources. Each adapter gets a counting invalidation listener and is read
 * once, then each source is set once; the count must reach one invalidation per adapter before the
 * new values are read.
 */
package ln.base_binding;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.bool.W_ObservableBoolean;
import ln.base_binding.float32.FloatBinding;
import ln.base_binding.float32.SimpleFloatProperty;
import ln.base_binding.float64.SimpleDoubleProperty;
import ln.base_binding.notnull.NotNullBinding;
import ln.base_binding.object.ObjectBinding;
import ln.base_binding.object.SimpleObjectProperty;
import ln.base_data.DataType;
import ln.base_data.num.Float64;
import ln.base_data.num.Int32;
import ln.base_data.num.NumericData;
import ln.base_data.other.Bool;

class BindingsTest {

	@Test
	void adaptersFollowTheirSource() {
		SimpleObjectProperty<Bool> bool = new SimpleObjectProperty<>(Bool.valueOf(true));
		W_ObservableBoolean flag = W_ObservableBoolean.of(false);
		SimpleObjectProperty<NumericData> number = new SimpleObjectProperty<>(Int32.valueOf(3));
		SimpleFloatProperty f = new SimpleFloatProperty(1.4f);
		SimpleDoubleProperty d = new SimpleDoubleProperty(7.2);
		// Rounds any numeric data to an Int32 with Math.round, which rounds halves up: 1.4 gives
		// 1, 7.2 gives 7, 2.6 gives 3 and -1.7 gives -2.
		DataType<Int32> rounded = value -> Int32.valueOf((int) Math.round(((NumericData) value).doubleValue()));

		BooleanBinding toBoolean = Bindings.toBoolean(bool);
		ObjectBinding<Bool> toBool = Bindings.toBool(flag);
		FloatBinding toFloat = Bindings.toFloat(number);
		NotNullBinding<Int32> fromFloat = Bindings.toNumericData(f, rounded), fromDouble = Bindings.toNumericData(d, rounded);
		List<ObservableValue<?>> all = List.of(toBoolean, toBool, toFloat, fromFloat, fromDouble);
		int[] invalidations = { 0 };
		all.forEach(b -> b.addInvalidationListener(obs -> invalidations[0]++));

		assertTrue(toBoolean.isTrue());
		assertEquals(Bool.valueOf(false), toBool.get());
		assertEquals(3f, toFloat.get());
		assertEquals(Int32.valueOf(1), fromFloat.get());
		assertEquals(Int32.valueOf(7), fromDouble.get());
		bool.set(Bool.valueOf(false));
		flag.set(true);
		// A Float64 of 2.5 replaces the Int32 3, so toFloat must convert a non-integer type too.
		number.set(Float64.valueOf(2.5));
		f.set(2.6f);
		d.set(-1.7);
		// Five, because every adapter was read and so valid before its source changed, and each
		// was invalidated exactly once.
		assertEquals(5, invalidations[0]);
		assertFalse(toBoolean.isTrue());
		assertEquals(Bool.valueOf(true), toBool.get());
		assertEquals(2.5f, toFloat.get());
		assertEquals(Int32.valueOf(3), fromFloat.get());
		assertEquals(Int32.valueOf(-2), fromDouble.get());
	}
}
