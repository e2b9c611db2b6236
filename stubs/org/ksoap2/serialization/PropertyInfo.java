/* Replacement for ksoap2-android's PropertyInfo (not served here): one named value of a call. */
package org.ksoap2.serialization;

public class PropertyInfo {
	String name;
	Object value;
	Object type;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * The type is never read when writing; ksoap2 serializes by it.
	 */
	public void setType(Object type) {
		this.type = type;
	}
}
