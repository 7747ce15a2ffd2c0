/*
 * Stand-in for ksoap2's SoapObject (ksoap2 is not served by any registry here): a request's
 * method with its parameters, or an answer element with its child elements in document order.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	final String namespace;
	final String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public boolean hasProperty(String name) {
		return names.contains(name);
	}

	public String getPropertyAsString(String name) {
		int index = names.indexOf(name);
		if (index < 0)
			throw new RuntimeException("illegal property: " + name);
		return String.valueOf(values.get(index));
	}

	/** An element without content prints as anyType{}. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("anyType{");
		for (int i = 0; i < names.size(); i++)
			text.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		return text.append('}').toString();
	}
}
