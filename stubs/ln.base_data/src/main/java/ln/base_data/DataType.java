// Replacement for the module ln.base_data, which can't be had here.
package ln.base_data;

public interface DataType<T extends Data> {

	Data convert(Data value);
}
