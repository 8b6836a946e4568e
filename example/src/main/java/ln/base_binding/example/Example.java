package ln.base_binding.example;

import com.calnolio.binding.collection.list.W_ObservableList;

import ln.base_binding.bool.BooleanBinding;
import ln.base_binding.float64.DoubleBinding;
import ln.base_binding.float64.SimpleDoubleProperty;
import ln.base_binding.int32.IntBinding;
import ln.base_binding.int32.SimpleIntProperty;
import ln.base_binding.object.SimpleObjectProperty;

/**
 * Uses the library as a caller would: properties, derived bindings, listeners, a one-way binding
 * and an observable list, printing values before and after a few changes.
 */
public final class Example {

	/**
	 * Printed values follow from the starting values: total is 2.5 * 3 = 7.5, so expensive is
	 * false; after count becomes 5, doubled is 10, total 12.5 and expensive true.
	 */
	public static void main(String[] args) {
		// properties and bindings derived from them
		SimpleIntProperty count = new SimpleIntProperty(3);
		SimpleDoubleProperty price = new SimpleDoubleProperty(2.5);
		SimpleObjectProperty<String> name = new SimpleObjectProperty<>("apple");

		IntBinding doubled = count.multiply(2);
		DoubleBinding total = price.multiply(count);
		BooleanBinding expensive = total.isGreaterThan(10);
		IntBinding nameLength = name.boxedInt(String::length);

		// a binding is read while it has a listener; the change listener prints each change
		doubled.addChangeListener((o, oldValue, newValue) -> System.out.println("  doubled: " + oldValue.intValue() + " -> " + newValue.intValue()));
		// These no-op listeners only keep the bindings observed, so they track their sources
		// between the two prints.
		total.addChangeListener((o, oldValue, newValue) -> { });
		expensive.addChangeListener((o, oldValue, newValue) -> { });
		nameLength.addChangeListener((o, oldValue, newValue) -> { });

		System.out.println("count=" + count.get() + " doubled=" + doubled.get() + " total=" + total.get()
				+ " expensive=" + expensive.isTrue() + " nameLength=" + nameLength.get());
		count.set(5);
		name.set("banana");
		System.out.println("count=" + count.get() + " doubled=" + doubled.get() + " total=" + total.get()
				+ " expensive=" + expensive.isTrue() + " nameLength=" + nameLength.get());

		// one property bound to another follows it until unbound
		SimpleIntProperty copy = new SimpleIntProperty(0);
		// From here copy follows count, so the next print shows 7.
		copy.bindTo(count);
		count.set(7);
		System.out.println("bound copy=" + copy.get());
		copy.unbind();
		count.set(8);
		System.out.println("after unbind: count=" + count.get() + " copy=" + copy.get());

		// an observable list with a change listener and a size binding
		W_ObservableList<String> fruits = W_ObservableList.ofAll("apple", "cherry");
		fruits.addChangeListener((list, change, startIndex, endIndex, oldValue, newValue) -> {
			if (change.happened())
				System.out.println("  list " + change + " at " + Math.max(startIndex, endIndex) + ": " + (newValue != null ? newValue : oldValue));
		});
		IntBinding size = fruits.legacyObserveSize();
		size.addChangeListener((o, oldValue, newValue) -> System.out.println("  size: " + oldValue.intValue() + " -> " + newValue.intValue()));

		System.out.println("fruits=" + String.join(", ", fruits) + " size=" + size.get());
		// The list goes apple, cherry -> apple, banana, cherry -> banana, cherry, so size goes 2
		// -> 3 -> 2.
		fruits.injectAt(1, "banana");
		fruits.extract("apple");
		System.out.println("fruits=" + String.join(", ", fruits) + " size=" + size.get());
	}
}
