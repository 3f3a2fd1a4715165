/*
 * Prepares config.yml on enable, registers the ping listener, and then rebuilds every online
 * player's tab-list header and footer every 3 ticks from config templates, sending each player a
 * packet. The repeating task and the listener both reach the config through the static plugin
 * field, which onEnable assigns last.
 */
package me.kwp.tabmotd;

import java.io.File;
import java.lang.reflect.Field;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin {
	
	/**
	 * Only the first instance passed to onEnable is stored; it stays null until then.
	 */
	public static Plugin plugin = null;
	
	@Override
	public void onEnable() {
		config();
		BukkitScheduler scheduler = getServer().getScheduler();
		// Runs updateTab on the main thread with no initial delay and then every 3 ticks, which is
		// about 6 to 7 times a second at 20 ticks per second.
		scheduler.scheduleSyncRepeatingTask(this, new Runnable() {

			@Override
			public void run() {
				updateTab();
			}
		}, 0L, 3L);
		
		getServer().getPluginManager().registerEvents(new Listen(), this);
		
		if (plugin == null) {
			plugin = this;
		}
	}

	
	/**
	 * For each online player, fills the templates with that player's display name and the current
	 * counts, then sends the result only to that player. With 4 of 20 online,
	 * "{ONLINEPLAYERS}/{MAXPLAYERS}" becomes "4/20".
	 */
	public static void updateTab() {
		
		for(Player player : Bukkit.getOnlinePlayers()) {
			
		// The CraftPlayer cast reaches the server's internal player handle, which holds the
		// connection used below.
		CraftPlayer craftPlayer = (CraftPlayer)player;	
			
		
		String headerMsg = plugin.getConfig().getString("TablistHeader");
		String headerMsg2 = ChatColor.translateAlternateColorCodes('&', headerMsg);
		String footerMsg = plugin.getConfig().getString("TablistFooter");
		String footerMsg2 = ChatColor.translateAlternateColorCodes('&', footerMsg);
		
		int plrCount = Bukkit.getOnlinePlayers().size();
		String onlinePlayers = Integer.toString(plrCount);
		int maxCount = Bukkit.getMaxPlayers();
		String maxPlayers = Integer.toString(maxCount);
		
		String newHeaderMsg = headerMsg2.replace("{PLAYER}", player.getDisplayName()).replace("{ONLINEPLAYERS}", onlinePlayers).replace("{MAXPLAYERS}", maxPlayers);
		String newFooterMsg = footerMsg2.replace("{PLAYER}", player.getDisplayName()).replace("{ONLINEPLAYERS}", onlinePlayers).replace("{MAXPLAYERS}", maxPlayers);
		
		PlayerConnection connection = craftPlayer.getHandle().playerConnection;
	    IChatBaseComponent header = new ChatComponentText(newHeaderMsg); 
	    IChatBaseComponent footer = new ChatComponentText(newFooterMsg);
	    PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter();
	    
	    try {
	    	
	    	// The packet is filled through reflection: field "b" gets the footer component and "a"
	    	// gets the header.
	    	Field footerField = packet.getClass().getDeclaredField("b");
	    	footerField.setAccessible(true);
	    	footerField.set(packet, footer);
	    	// The flag was just set to true, so this sets it back to false.
	    	footerField.setAccessible(!footerField.isAccessible());
	    	
	    	Field headerField = packet.getClass().getDeclaredField("a");
	    	headerField.setAccessible(true);
	    	headerField.set(packet, header);
	    	headerField.setAccessible(!headerField.isAccessible());
	    	
	    }catch (Exception e) {
	    	// If reflection fails, the packet is still sent with whatever fields were set before
	    	// the error.
	    	e.printStackTrace();
	    }

	    connection.sendPacket(packet);
		  
	  }
		
	}
	
	/**
	 * Creates the data folder if it is absent and writes the bundled default config.yml only when
	 * no file exists. In both cases, it then saves the loaded config back to disk.
	 */
	public void config () {
		
		if (!getDataFolder().exists()) {
			getDataFolder().mkdirs();
			
		}
		
		File customConfigFile = new File(getDataFolder(), "config.yml");
		if (!customConfigFile.exists()) {
			getLogger().info("Config.yml not found, creating!");
			saveDefaultConfig();
			getConfig().options().copyDefaults(true);
			
		} else {
			getLogger().info("Config.yml found, loading!");
			
		}
		saveConfig();
		
	}
	
	
}
