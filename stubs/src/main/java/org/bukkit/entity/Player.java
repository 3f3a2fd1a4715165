package org.bukkit.entity;

/**
 * Stand-in for Bukkit's online player.
 */
public interface Player {

	String getName();

	String getDisplayName();

	boolean hasPermission(String permission);

	void setPlayerListName(String name);
}
