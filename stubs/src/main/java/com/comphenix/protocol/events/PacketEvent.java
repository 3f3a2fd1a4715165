package com.comphenix.protocol.events;

/**
 * Stand-in for ProtocolLib's event of a packet being sent.
 */
public class PacketEvent {

	private final PacketContainer packet;

	public PacketEvent(PacketContainer packet) {
		this.packet = packet;
	}

	public PacketContainer getPacket() {
		return packet;
	}
}
