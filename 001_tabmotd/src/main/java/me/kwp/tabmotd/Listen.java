package me.kwp.tabmotd;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class Listen implements Listener
{
	
	@EventHandler
	public void onPing(ServerListPingEvent e)
    {
        if(Main.plugin.getConfig().getString("show-max-players-as") != null) //Checks if the show max players option is set
        {
        	if(Main.plugin.getConfig().getString("show-max-players-as").contains("{ONLINE+1}")) //Checks for {ONLINE+1} in the configuration file
        	{	
        		
    		  	// With {ONLINE+1} in the setting, the shown maximum is one above the current
    		  	// count, so 5 players online show as 5/6.
    		  	e.setMaxPlayers(Bukkit.getOnlinePlayers().size() + 1);	        		
    		  		
            }
        	
        	else
        	{
        		// Any other value is read as a whole number and sent unchanged as the maximum.
        		e.setMaxPlayers(Main.plugin.getConfig().getInt("show-max-players-as"));
        	} 
        		
        }
        
        //Gets online players
	    int plrCount = Bukkit.getOnlinePlayers().size();
	    String online = Integer.toString (plrCount);
	  
	    //Gets max players
	    int maxCount = Bukkit.getMaxPlayers();
	    String max = Integer.toString (maxCount);
		  	
		String motd1 = Main.plugin.getConfig().getString("MOTD"); //Gets the MOTD
		// Placeholders use the server's real maximum, not the one set above; "|" splits the MOTD
		// into lines.
		String motd = motd1.replace("{ONLINEPLAYERS}", online).replace("{MAXPLAYERS}", max).replace("&", "§").replace("|", "\n").replace("{ONLINE+1}", Integer.toString(Bukkit.getOnlinePlayers().size() + 1));//Replace the placeholders with the actual values
		e.setMotd(ChatColor.translateAlternateColorCodes('&', motd));//sends the motd
	 }
}
