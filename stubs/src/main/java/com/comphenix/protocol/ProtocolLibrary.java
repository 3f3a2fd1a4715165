package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

/**
 * Stand-in for ProtocolLib, installed in the server as the plug-in "ProtocolLib" and its own
 * manager: each packet the server sends goes to the listeners added for its type, in order.
 */
public class ProtocolLibrary extends JavaPlugin {

	public final List<PacketAdapter> listeners = new ArrayList<>();

	public static ProtocolLibrary getProtocolManager() {
		return (ProtocolLibrary) Bukkit.getServer().getPluginManager().getPlugin("ProtocolLib");
	}

	public void addPacketListener(PacketAdapter listener) {
		listeners.add(listener);
	}

	public void removePacketListeners(Plugin plugin) {
		listeners.removeIf(listener -> listener.plugin == plugin);
	}

	public void sending(PacketType type, PacketContainer packet) {
		for (PacketAdapter listener : new ArrayList<>(listeners)) {
			if (listener.types.contains(type)) {
				listener.onPacketSending(new PacketEvent(packet));
			}
		}
	}
}
