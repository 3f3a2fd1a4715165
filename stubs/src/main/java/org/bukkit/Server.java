package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

/**
 * Stand-in for the 1.8.8 server: it enables the plug-in whose plugin.yml is on the classpath, lets
 * players join, runs ticks and answers server-list pings. Its main is the start of a part.
 */
public class Server {

	private final List<CraftPlayer> players = new ArrayList<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();

	/**
	 * Returns the live, changeable list, so tests can add players; Bukkit gives a read-only view
	 * of the online players.
	 */
	public List<CraftPlayer> getOnlinePlayers() {
		return players;
	}

	/**
	 * Always 20 here, whereas Bukkit reports the server's max-players setting.
	 */
	public int getMaxPlayers() {
		return 20;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Installs ProtocolLib when args hold --protocollib, enables the plug-in with its data folder in
	 * pluginsFolder, lets the other args join (Name or Name:perm1,perm2) and runs 4 ticks.
	 */
	public static Server start(File pluginsFolder, String... args) throws Exception {
		Server server = new Server();
		Bukkit.server = server;
		List<String> joining = new ArrayList<>(Arrays.asList(args));
		if (joining.remove("--protocollib")) {
			server.pluginManager.install("ProtocolLib", new ProtocolLibrary());
		}
		Map<String, Object> description;
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, name, new File(pluginsFolder, name));
		server.pluginManager.install(name, plugin);
		plugin.onEnable();
		for (String player : joining) {
			String[] nameAndPermissions = player.split(":", 2);
			server.players.add(new CraftPlayer(nameAndPermissions[0], nameAndPermissions.length > 1 ? nameAndPermissions[1].split(",") : new String[0]));
		}
		server.tick(4);
		return server;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	/** The answer to a server-list ping, made from the ping event and passed through ProtocolLib when it is installed. */
	public WrappedServerPing ping() {
		ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server", getMaxPlayers());
		pluginManager.callEvent(event);
		WrappedServerPing ping = new WrappedServerPing();
		ping.motd = event.getMotd();
		ping.online = players.size();
		ping.max = event.getMaxPlayers();
		ping.versionName = "1.8.8";
		ping.versionProtocol = 47;
		// Every online player goes into the sample, in join order; the vanilla 1.8 server sends at
		// most 12, starting from a random offset.
		for (CraftPlayer player : players) {
			ping.players.add(new WrappedGameProfile(null, player.getName()));
		}
		ProtocolLibrary protocolLib = (ProtocolLibrary) pluginManager.getPlugin("ProtocolLib");
		if (protocolLib != null) {
			protocolLib.sending(PacketType.Status.Server.OUT_SERVER_INFO, new PacketContainer(ping));
		}
		return ping;
	}

	public static void main(String[] args) throws Exception {
		Server server = start(new File("plugins"), args);
		for (CraftPlayer player : server.players) {
			System.out.println(player.getName() + ": tab list name " + player.playerListName);
			System.out.println("  header: " + player.getHandle().playerConnection.header.getText());
			System.out.println("  footer: " + player.getHandle().playerConnection.footer.getText());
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
