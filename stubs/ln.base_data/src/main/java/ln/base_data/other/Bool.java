// Replacement for the module ln.base_data, which can't be had here.
package ln.base_data.other;

import ln.base_data.Data;

public final class Bool implements Data {

	private static final Bool TRUE = new Bool(true);
	private static final Bool FALSE = new Bool(false);

	private final boolean value;

	private Bool(boolean value) {
		this.value = value;
	}

	public static Bool valueOf(boolean value) {
		return value ? TRUE : FALSE;
	}

	public boolean isTrue() {
		return value;
	}

	public boolean booleanValue() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Bool b && b.value == value;
	}

	@Override
	public int hashCode() {
		return Boolean.hashCode(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
