package com.comphenix.protocol;

import org.bukkit.Bukkit;

/**
 * Stand-in for ProtocolLib's entry point: the manager of the plug-in the server installed as
 * "ProtocolLib".
 */
public class ProtocolLibrary {

	public static ProtocolManager getProtocolManager() {
		return (ProtocolManager) Bukkit.getServer().getPluginManager().getPlugin("ProtocolLib");
	}
}
