package com.comphenix.protocol.wrappers;

/**
 * Stand-in for ProtocolLib's player profile, as listed in a ping's player sample.
 */
public class WrappedGameProfile {

	public final String name;

	public WrappedGameProfile(String id, String name) {
		this.name = name;
	}
}
