/*
 * Answers each server-list ping by reading the MOTD template from the plugin config, filling in
 * the online and maximum player counts, and setting the colored text as the ping's MOTD.
 */
package me.kwp.tabmotd;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class Listen implements Listener {
	
    @EventHandler
    public void onPing(ServerListPingEvent event) {
		int plrCount = Bukkit.getOnlinePlayers().size();
		String onlinePlayers = Integer.toString(plrCount);
		 
        int maxCount = Bukkit.getMaxPlayers();
        String maxPlayers = Integer.toString(maxCount);
    	
		String MOTDmsg = Main.plugin.getConfig().getString("MOTD");
		// A '|' becomes a line break, and '&' becomes the section sign that marks color codes.
		String newMOTDmsg = MOTDmsg.replace("{ONLINEPLAYERS}", onlinePlayers).replace("{MAXPLAYERS}", maxPlayers).replace("&", "§").replace("|", "\n"); 
        event.setMotd(ChatColor.translateAlternateColorCodes('&', newMOTDmsg));
    	
    }
    
}
