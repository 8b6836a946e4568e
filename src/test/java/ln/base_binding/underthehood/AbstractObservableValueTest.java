/*
 * Checks operations shared by all observable values: equality bindings that follow both sides,
 * formatting to text through a locale context or a function, conversion through a data type, and a
 * debug name. record attaches a change listener that logs "old>new", which also allows reading the
 * bindings it watches.
 */
package ln.base_binding.underthehood;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import ln.base_binding.ObservableValue;
import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.float64.SimpleDoubleProperty;
import ln.base_binding.int32.SimpleIntProperty;
import ln.base_binding.notnull.ObservableNotNull;
import ln.base_binding.notnull.SimpleNotNullProperty;
import ln.base_binding.object.SimpleObjectProperty;
import ln.base_data.DataType;
import ln.base_data.locale.DataFormatContext;
import ln.base_data.num.Int32;
import ln.base_data.text.Text;

class AbstractObservableValueTest {

	/** Records changes as "old>new"; the listener also allows reading a binding. */
	static <T> List<String> record(ObservableValue<T> value) {
		List<String> events = new ArrayList<>();
		value.addChangeListener((obs, old, now) -> events.add(old + ">" + now));
		return events;
	}

	@Test
	void isEqualToFollowsBothSides() {
		SimpleObjectProperty<String> a = new SimpleObjectProperty<>("x"), b = new SimpleObjectProperty<>("y");
		// toB compares with another property and must react to changes on either side, while toY
		// compares with a constant.
		BooleanBinding toB = a.isEqualTo(b), toY = a.isEqualTo("y");
		List<String> toBEvents = record(toB), toYEvents = record(toY);
		assertFalse(toB.isTrue());
		assertFalse(toY.isTrue());
		a.set("y");
		assertTrue(toB.isTrue());
		assertTrue(toY.isTrue());
		b.set("z");
		assertFalse(toB.isTrue());
		assertTrue(toY.isTrue());
		// With b null and a still "y" the result stays false and no event fires. After a is also
		// set to null, both sides are null and compare equal.
		b.set(null);
		a.set(null);
		assertTrue(toB.isTrue());
		assertFalse(toY.isTrue());
		// Three flips for toB. toY flipped only on a's writes, since b does not affect it.
		assertEquals(List.of("false>true", "true>false", "false>true"), toBEvents);
		assertEquals(List.of("false>true", "true>false"), toYEvents);
	}

	@Test
	void formatFollowsValueAndContext() {
		SimpleDoubleProperty d = new SimpleDoubleProperty(1234.5);
		// German formatting groups with "." and uses "," as the decimal separator; the US context
		// swaps them.
		SimpleNotNullProperty<DataFormatContext> context = new SimpleNotNullProperty<>(DataFormatContext.of(Locale.GERMANY));
		ObservableNotNull<Text> byContext = d.format(context);
		List<String> events = record(byContext);
		assertEquals("1.234,5", byContext.get().toString());
		context.set(DataFormatContext.of(Locale.US));
		assertEquals("1,234.5", byContext.get().toString());
		d.set(2);
		assertEquals("2", byContext.get().toString());
		// Both the context change and the value change each produce one event.
		assertEquals(List.of("1.234,5>1,234.5", "1,234.5>2"), events);

		SimpleObjectProperty<String> o = new SimpleObjectProperty<>("a");
		ObservableNotNull<Text> byFunction = o.format(s -> Text.of("<" + s + ">"));
		List<String> functionEvents = record(byFunction);
		o.set("b");
		assertEquals("<b>", byFunction.get().toString());
		assertEquals(List.of("<a>><b>"), functionEvents);
	}

	@Test
	void convertFollowsValue() {
		// The data type receives the int boxed as Int32 and repeats "I" that many times, so 2
		// becomes "II".
		DataType<Text> roman = value -> Text.of("I".repeat(((Int32) value).intValue()));
		SimpleIntProperty i = new SimpleIntProperty(2);
		ObservableNotNull<Text> converted = i.convert(roman);
		List<String> events = record(converted);
		assertEquals("II", converted.get().toString());
		i.set(3);
		assertEquals("III", converted.get().toString());
		assertEquals(List.of("II>III"), events);
	}

	@Test
	void debugName() {
		SimpleIntProperty named = new SimpleIntProperty(0), other = new SimpleIntProperty(0);
		named.setDebugName("count");
		assertEquals("count", named.getDebugName());
		// A property given no debug name reports null.
		assertNull(other.getDebugName());
	}
}
