package com.comphenix.protocol.reflect;

import java.util.List;

/**
 * Stand-in for ProtocolLib's access to the fields of one type in a packet.
 */
public class StructureModifier<T> {

	private final List<T> fields;

	public StructureModifier(List<T> fields) {
		this.fields = fields;
	}

	public T read(int index) {
		return fields.get(index);
	}
}
