// Replacement for the module ln.base_data, which can't be had here.
module ln.base_data {
	exports ln.base_data;
	exports ln.base_data.locale;
	exports ln.base_data.num;
	exports ln.base_data.other;
	exports ln.base_data.text;
}
