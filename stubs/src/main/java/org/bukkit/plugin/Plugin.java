package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in for Bukkit's plug-in type.
 */
public interface Plugin {

	FileConfiguration getConfig();
}
