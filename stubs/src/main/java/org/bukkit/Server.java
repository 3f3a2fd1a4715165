package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

/**
 * Stand-in for the 1.8.8 server: it loads the plug-in whose plugin.yml is on the classpath, lets
 * players join, runs ticks and answers server-list pings. Its main is the start of a part.
 */
public class Server {

	private final File pluginsFolder;
	private final int maxPlayers;
	private final List<CraftPlayer> players = new ArrayList<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();

	public Server(File pluginsFolder, int maxPlayers) {
		this.pluginsFolder = pluginsFolder;
		this.maxPlayers = maxPlayers;
		Bukkit.server = this;
	}

	public Collection<CraftPlayer> getOnlinePlayers() {
		return players;
	}

	public int getMaxPlayers() {
		return maxPlayers;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void installProtocolLib() {
		pluginManager.install("ProtocolLib", new ProtocolManager());
	}

	/** Creates the main class that plugin.yml names and enables it. */
	public void enable() throws Exception {
		Map<String, Object> description;
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(pluginsFolder, name));
		pluginManager.install(name, plugin);
		plugin.onEnable();
	}

	/** A player joins as Name or Name:perm1,perm2. */
	public CraftPlayer join(String player) {
		String[] nameAndPermissions = player.split(":", 2);
		CraftPlayer joined = new CraftPlayer(nameAndPermissions[0], nameAndPermissions.length > 1 ? nameAndPermissions[1].split(",") : new String[0]);
		players.add(joined);
		return joined;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	/** The answer to a server-list ping, made from the ping event and passed through ProtocolLib when it is installed. */
	public WrappedServerPing ping() {
		ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server", maxPlayers);
		pluginManager.callEvent(event);
		WrappedServerPing ping = new WrappedServerPing();
		ping.motd = event.getMotd();
		ping.online = players.size();
		ping.max = event.getMaxPlayers();
		ping.setVersionName("1.8.8");
		ping.setVersionProtocol(47);
		for (CraftPlayer player : players) {
			ping.players.add(new WrappedGameProfile(player.getName(), player.getName()));
		}
		ProtocolManager protocolLib = (ProtocolManager) pluginManager.getPlugin("ProtocolLib");
		if (protocolLib != null) {
			protocolLib.sending(PacketType.Status.Server.OUT_SERVER_INFO, new PacketContainer(ping));
		}
		return ping;
	}

	/** Starts the part on the classpath: java org.bukkit.Server [--protocollib] [Name[:perm1,perm2] ...] */
	public static void main(String[] args) throws Exception {
		List<String> joining = new ArrayList<>(Arrays.asList(args));
		Server server = new Server(new File("plugins"), 20);
		if (joining.remove("--protocollib")) {
			server.installProtocolLib();
		}
		server.enable();
		for (String player : joining) {
			server.join(player);
		}
		server.tick(6);
		for (CraftPlayer player : server.players) {
			PlayerConnection connection = player.getHandle().playerConnection;
			System.out.println(player.getName() + ": tab list name " + player.playerListName);
			System.out.println("  header: " + (connection.header == null ? null : connection.header.getText()));
			System.out.println("  footer: " + (connection.footer == null ? null : connection.footer.getText()));
		}
		WrappedServerPing ping = server.ping();
		System.out.println("Ping MOTD: " + ping.motd);
		System.out.println("Ping players: " + ping.online + "/" + ping.max + (ping.playersVisible ? ", shown" : ", hidden"));
		System.out.println("Ping version: " + ping.versionName + " (protocol " + ping.versionProtocol + ")");
		for (WrappedGameProfile player : ping.players) {
			System.out.println("Ping sample: " + player.name);
		}
	}
}
