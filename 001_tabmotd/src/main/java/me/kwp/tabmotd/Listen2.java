/*
 * Rewrites the server-list status reply through ProtocolLib. Each Bukkit ping event swaps this
 * plugin's packet listeners for a fresh adapter holding the current player counts. When the
 * outgoing server-info packet passes, the adapter can replace the version label with configured
 * text and hide the count, and can fill the hover list with configured lines. Both steps read
 * Main.plugin's config.
 */
package me.kwp.tabmotd;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class Listen2 implements Listener
{
	@EventHandler
	public void onPing (ServerListPingEvent event)
	{
		StartProtocolLibText();
	}

    public static void StartProtocolLibText()
    {
    	// Without this removal, an extra adapter would pile up on every ping and each would
    	// rewrite the same packet.
    	ProtocolLibrary.getProtocolManager().removePacketListeners(Main.plugin); // Drops the adapter of the last ping
    	ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(PacketAdapter.params(Main.plugin, PacketType.Status.Server.OUT_SERVER_INFO).optionAsync())
        {
    		// These counts are taken once when the adapter is built, so they reflect the moment of
    		// the Bukkit ping event, not of packet sending.
    		String online = String.valueOf(Bukkit.getServer().getOnlinePlayers().size()); //Gets online players
    		int onlineval = Bukkit.getServer().getOnlinePlayers().size()+1; //Online players plus one
    		String onlinePlusOneText = Integer.toString(onlineval); //Same
    		// Both {MAXPLAYERS} and {ONLINE+1} resolve to online plus one here, e.g. 5 online
    		// gives "6" for each.
    		String max = Integer.toString(onlineval); //Same

    		
    		  public void onPacketSending(PacketEvent event) 
    		  {
    		      // Get the server ping
    		      WrappedServerPing ping = event.getPacket().getServerPings().read(0);
    		      
    		      if(Main.plugin.getConfig().getBoolean("fake-version"))
    		      {
    		    	// A protocol number no client uses makes the client show the version name
    		    	// text.
    		    	ping.setVersionProtocol(-1);
    		        ping.setVersionName(Main.plugin.getConfig().getString("fake-version-name").replaceAll("&", "§").replace("{ONLINEPLAYERS}", online).replace("{MAXPLAYERS}", max).replace("{ONLINE+1}", onlinePlusOneText)); //Version name
    		        ping.setPlayersVisible(false); //Hides the player count
    		        ping.setVersionProtocol(-1);
    		      }
    		      
    		      if(Main.plugin.getConfig().getBoolean("hover-version"))
    		      {		    			
    		    	  handlePing(ping);
    		      }
    		  }
    		  
    	});
    }
    
    /**
     * Builds one profile per hover-name entry after placeholder replacement; with 2 online,
     * "&a{ONLINE+1}" becomes "§a3". An empty list gives an empty hover list.
     */
    private static void handlePing (WrappedServerPing ping)
    {
  		String online = String.valueOf(Bukkit.getServer().getOnlinePlayers().size()); //Gets online players
  		int onlineval = Bukkit.getServer().getOnlinePlayers().size()+1; //Online players plus one
		String onlinePlusOneText = Integer.toString(onlineval); //Same
    	String max = Integer.toString(onlineval); //Same
    	
    	List<String> hoverNames = Main.plugin.getConfig().getStringList("hover-name"); //Get all the entries in the configuration under hover-name:
    	List<WrappedGameProfile> players = new ArrayList<WrappedGameProfile>();

    	for (String string : hoverNames) 
    	{
    		players.add(new WrappedGameProfile("HoverText",string.replaceAll("&", "§").replace("{ONLINEPLAYERS}", online).replace("{MAXPLAYERS}", max).replace("{ONLINE+1}", onlinePlusOneText))); //Replace the values in the hoverable text		 
		}
    	
    	ping.setPlayers(players); //Set the hoverable text
      }
}
