package edu.fenmeno.mir.utility.parameter;

/**
 * An int setting that can be replaced as a whole, such as a search result limit.
 */
public class IntParameter {

	/**
	 * Final: changing the setting means replacing the whole object.
	 */
	private final int value_;

	public IntParameter(int value) {
		value_ = value;
	}

	public int getValue() {
		return value_;
	}
}
