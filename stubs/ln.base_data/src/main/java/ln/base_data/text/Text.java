// Replacement for the module ln.base_data, which can't be had here.
package ln.base_data.text;

import java.util.Objects;

import ln.base_data.Data;

public final class Text implements Data {

	private final String content;

	private Text(String content) {
		this.content = content;
	}

	public static Text of(String content) {
		return new Text(Objects.requireNonNull(content));
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Text t && t.content.equals(content);
	}

	@Override
	public int hashCode() {
		return content.hashCode();
	}

	@Override
	public String toString() {
		return content;
	}
}
