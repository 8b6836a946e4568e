// Replacement for the module ln.base_data, which can't be had here.
package ln.base_data.num;

import ln.base_data.Data;

public interface NumericData extends Data {

	double doubleValue();
}
