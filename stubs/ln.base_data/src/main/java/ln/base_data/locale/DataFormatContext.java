// Replacement for the module ln.base_data, which can't be had here.
package ln.base_data.locale;

import java.text.NumberFormat;
import java.util.Locale;

import ln.base_data.num.NumericData;
import ln.base_data.text.Text;

public final class DataFormatContext {

	private final Locale locale;

	private DataFormatContext(Locale locale) {
		this.locale = locale;
	}

	public static DataFormatContext of(Locale locale) {
		return new DataFormatContext(locale);
	}

	public Text format(Object value) {
		// NumberFormat is not thread-safe, so a fresh one is taken for each call.
		if (value instanceof NumericData n)
			return Text.of(NumberFormat.getNumberInstance(locale).format(n.doubleValue()));
		if (value instanceof Number n)
			return Text.of(NumberFormat.getNumberInstance(locale).format(n));
		return Text.of(String.valueOf(value));
	}
}
