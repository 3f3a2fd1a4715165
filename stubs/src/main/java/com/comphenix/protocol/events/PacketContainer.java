package com.comphenix.protocol.events;

import java.util.Collections;

import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedServerPing;

/**
 * Stand-in for ProtocolLib's packet: only the server-info answer, which holds one ping.
 */
public class PacketContainer {

	private final WrappedServerPing ping;

	public PacketContainer(WrappedServerPing ping) {
		this.ping = ping;
	}

	public StructureModifier<WrappedServerPing> getServerPings() {
		return new StructureModifier<>(Collections.singletonList(ping));
	}
}
