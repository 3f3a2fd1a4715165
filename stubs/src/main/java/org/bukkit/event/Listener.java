package org.bukkit.event;

/**
 * Stand-in for Bukkit's listener type: a holder of @EventHandler methods.
 */
public interface Listener {
}
