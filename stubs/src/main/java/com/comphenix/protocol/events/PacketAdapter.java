package com.comphenix.protocol.events;

import java.util.Arrays;
import java.util.List;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.PacketType;

/**
 * Stand-in for ProtocolLib's packet listener: it gets the packets of its types as they are sent.
 */
public abstract class PacketAdapter {

	public final Plugin plugin;
	public final List<PacketType> types;

	public PacketAdapter(Parameters params) {
		this.plugin = params.plugin;
		this.types = params.types;
	}

	public static Parameters params(Plugin plugin, PacketType... types) {
		return new Parameters(plugin, Arrays.asList(types));
	}

	public void onPacketSending(PacketEvent event) {
	}

	public static class Parameters {

		private final Plugin plugin;
		private final List<PacketType> types;

		Parameters(Plugin plugin, List<PacketType> types) {
			this.plugin = plugin;
			this.types = types;
		}

		/** The stand-in runs every listener where the server sends the packet, with no thread of its own. */
		public Parameters optionAsync() {
			return this;
		}
	}
}
