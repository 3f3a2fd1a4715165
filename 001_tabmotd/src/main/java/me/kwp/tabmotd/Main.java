package me.kwp.tabmotd;

import java.io.File;
import java.lang.reflect.Field;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin implements Listener
{
/**
 * Set at the end of onEnable; the listeners and tab task read the config through it.
 */
public static Plugin plugin = null;

	public void onEnable()
	{
		//Runs the config function which creates a config file if it doesn't exist
		config();
		
		//This sets up a scheduler so the tab menu updates every 3 ticks
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
  	  	// Delay 0, period 3 ticks (about 0.15 s at 20 TPS); the first run comes only after
  	  	// onEnable returns, when plugin is already set.
  	  	scheduler.scheduleSyncRepeatingTask(this, new Runnable() 
  	  	{
  	  		@Override
  	  		public void run() 
  	  		{
  	  			updateTab();
  	  		}
  	  	}, 0L, 3L);
  	  	
  	   if (getServer().getPluginManager().getPlugin("ProtocolLib") != null)
       {
           getServer().getPluginManager().registerEvents(new Listen2(), this); //If ProtocolLib is present, register Listen2 for the fake version and hoverable text
       }
  	   
       getServer().getPluginManager().registerEvents(new Listen(), this); //Registers the MOTD listener
	  
	   if(plugin == null)
	   {
		   plugin = this;
	   } 
	}

	public void updateTab()
	{
		   for(Player p: Bukkit.getOnlinePlayers())
		   {
	    	  CraftPlayer cplayer = (CraftPlayer) p;
	    	  String header0 = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("TablistHeader")); //Gets the Tablist Header
	    	  String footer0 = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("TablistFooter")); //Gets the Tablist Footer
	   	     

		    int plrCount = Bukkit.getOnlinePlayers().size();
		    String online = Integer.toString (plrCount);
		  
		    //Gets max players
		    int maxCount = Bukkit.getMaxPlayers();
		    String max = Integer.toString (maxCount);
		    
		    
			String header = header0.replace("{PLAYER}", p.getDisplayName()).replace("{ONLINEPLAYERS}", online).replace("{MAXPLAYERS}", max).replace("{ONLINE+1}", Integer.toString(Bukkit.getOnlinePlayers().size() + 1));//Replace the header placeholders with the actual values
			String footer = footer0.replace("{PLAYER}", p.getDisplayName()).replace("{ONLINEPLAYERS}", online).replace("{MAXPLAYERS}", max).replace("{ONLINE+1}", Integer.toString(Bukkit.getOnlinePlayers().size() + 1));//Replace the footer placeholders with the actual values
	   	     
			PlayerConnection connection = cplayer.getHandle().playerConnection;
		
			//Create the chat components, escaping backslashes and quotes inside the text
			IChatBaseComponent bottom = IChatBaseComponent.ChatSerializer.a("{text: '" + footer.replace("\\", "\\\\").replace("'", "\\'") + "'}");
			// Backslashes are doubled before quotes are escaped; reversed, the backslash added for
			// ' would be doubled again, giving \\' and ending the string early.
			IChatBaseComponent top = IChatBaseComponent.ChatSerializer.a("{text: '" + header.replace("\\", "\\\\").replace("'", "\\'") + "'}");	
			
			PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter();		
	    	try 
	    	{
	            // Field names "b" and "a" belong to the v1_8_R3 classes imported above; on another
	            // server version they are not found and the catch below runs.
	            Field footerField = packet.getClass().getDeclaredField("b"); //Grab the declared field "b" from the packet
	            footerField.setAccessible(true);
	            footerField.set(packet, bottom); //Set the value of the packet
	            // The flag is true here, so this sets it back to false.
	            footerField.setAccessible(!footerField.isAccessible()); 
	
	            Field headerField = packet.getClass().getDeclaredField("a"); //Grab the declared field "a" from the packet
	            headerField.setAccessible(true);
	            headerField.set(packet, top); //Set the value of the packet
	            headerField.setAccessible(!headerField.isAccessible());
		     }
	    	catch (Exception ex) 
	    	{
		         // The packet is still sent below, without the fields that failed.
		         ex.printStackTrace();
		    }
               
                // Default name, overwritten when a prefix permission matches.
                p.setPlayerListName(ChatColor.GREEN + p.getName()); //Colors the names on the Tablist
                
                int numb = plugin.getConfig().getInt("number-of-prefixes"); //Gets the number of prefixes
                 
		    	// Keys run from 0 to number-of-prefixes inclusive, so 3 checks four entries; the
		    	// first match wins, so lower numbers take priority.
		    	for(int i = 0; i <= numb;i++)
		    	{
		    		if(plugin.getConfig().getString(i + ".permission") == null) //Checks if the number in the config actually contains an entry
		    		{
		    			continue;
		    		}
		    		
		    		else
		    		{
				    	String perm = plugin.getConfig().getString(i + ".permission"); //Gets the permission name
				    	// An entry with a permission must also have a prefix, or this line throws.
				    	String prefix = plugin.getConfig().getString(i + ".prefix").replaceAll("&", "§"); //Gets the prefix according to the permission
				    	
				    	if(p.hasPermission(perm)) //If the user has the permission set the prefix
				    	{		    		
				    	   p.setPlayerListName(prefix + p.getName());			    		   
				    	   break;
				    	}
			    	}
		    	}
		    	
			connection.sendPacket(packet);
			   }
	}
	
public void config()
{
    if(!getDataFolder().exists()) //Checks if the configuration folder already exists
    {
       getDataFolder().mkdirs(); //Creates it if needed
    }
        
    File file = new File(getDataFolder(), "config.yml"); //Points to the configuration file
        
    if(!file.exists()) //Checks if the configuration file already exists
    {
       getLogger().info("Config.yml not found, creating!");
       // Writes the bundled config.yml only when no file exists.
       saveDefaultConfig(); //Creates Default Configuration File
       getConfig().options().copyDefaults(true); //Copies Default Values
    }
    
    else
    {
       getLogger().info("Config.yml found, loading!");
    }
        
    saveDefaultConfig();
 }

}
