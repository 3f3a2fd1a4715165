package me.kwp.tabmotd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

public class MainTest
{
	/**
	 * JUnit gives each test a fresh, empty folder and deletes it afterwards; here it serves as the
	 * server's plugins folder.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// Starts the part in the stand-in server, with this config.yml unless it is null.
	private Server start(String config, String... args) throws Exception
	{
		// Main.plugin is set back to null before each start, since several tests start a second
		// server within one test.
		Main.plugin = null;
		File file = new File(folder.getRoot(), "TabMOTD/config.yml");
		// The file must be in place before the server starts, because the plug-in reads its config
		// while being enabled; with null the folder stays empty, so the bundled config.yml gets
		// copied.
		if (config != null)
		{
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), config.getBytes("UTF-8"));
		}
		return Server.start(folder.getRoot(), args);
	}

	@Test
	public void enableCreatesConfigOnceAndUpdatesTabEveryThreeTicks() throws Exception
	{
		Server server = start(null, "Alice");
		File file = new File(folder.getRoot(), "TabMOTD/config.yml");
		// With no config present, the bundled config.yml is copied byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get(getClass().getResource("/config.yml").toURI())), Files.readAllBytes(file.toPath()));
		WrappedServerPing ping = server.ping();
		// The MOTD's second line and the footer read 1/20: one player against the server's maximum
		// of 20.
		assertEquals("§aA Minecraft Server\n§71/20 online", ping.motd);
		assertEquals("1.8.8", ping.versionName); // fake-version is on, but without ProtocolLib Listen2 is not registered

		PlayerConnection connection = server.getOnlinePlayers().get(0).getHandle().playerConnection;
		server.getOnlinePlayers().add(new CraftPlayer("Bob"));
		// Bob joins after start has run ticks 0 to 3. The footer still reads 1/20 after ticks 4
		// and 5 and changes on tick 6, which fits a task that repeats every three ticks and last
		// ran on tick 3.
		server.tick(2);
		assertEquals("§71/20 online", connection.footer.getText());
		server.tick(1);
		assertEquals("§72/20 online", connection.footer.getText());

		// An existing config is used as it is and left unchanged on disk, so no bundled defaults
		// are written into it.
		assertEquals("kept", start("MOTD: kept\n").ping().motd);
		assertEquals("MOTD: kept\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void motdFillsPlaceholdersColoursAndLines() throws Exception
	{
		// With two players online, | starts a second line, &a and &b become § colour codes,
		// {MAXPLAYERS} is the server's 20 and {ONLINE+1} gives 3.
		assertEquals("§a2/20 3\n§bnext", start("MOTD: '&a{ONLINEPLAYERS}/{MAXPLAYERS} {ONLINE+1}|&bnext'\n", "Alice", "Bob").ping().motd);
	}

	@Test
	public void shownMaximumIsOnlinePlusOneANumberOrTheServers() throws Exception
	{
		// A quoted placeholder is filled (2 online plus 1 gives 3) and a plain number is taken as
		// it is. An empty file, which YAML reads as nothing, falls back to the bundled defaults
		// and leaves the server's 20.
		assertEquals(3, start("show-max-players-as: '{ONLINE+1}'\n", "Alice", "Bob").ping().max);
		assertEquals(50, start("show-max-players-as: 50\n", "Alice").ping().max);
		assertEquals(20, start("", "Alice").ping().max);
	}

	@Test
	public void tabHeaderAndFooterKeepQuoteAndBackslash() throws Exception
	{
		// In YAML single quotes '' stands for one apostrophe and the backslash stays literal, so
		// the header must reach the client with both characters intact.
		Server server = start("TablistHeader: '&a{PLAYER}''s \\ {ONLINEPLAYERS}/{MAXPLAYERS}'\nTablistFooter: '&b{ONLINE+1}'\n", "Alice");
		PlayerConnection connection = server.getOnlinePlayers().get(0).getHandle().playerConnection;
		assertEquals("§aAlice's \\ 1/20", connection.header.getText());
		assertEquals("§b2", connection.footer.getText());
	}

	@Test
	public void tabNamesTakeFirstPermittedPrefix() throws Exception
	{
		// Only entries 0, 2 and 3 exist. Carol holds both permissions and gets entry 0's prefix,
		// so the lowest-numbered match wins. Alice, who holds neither, does not get entry 2's
		// prefix, even though it names no permission.
		List<CraftPlayer> players = start("number-of-prefixes: 3\n0: {permission: tab.admin, prefix: '&c[Admin] '}\n2: {prefix: '&7[None] '}\n3: {permission: tab.vip, prefix: '&6[VIP] '}\n",
				"Alice", "Bob:tab.vip", "Carol:tab.vip,tab.admin").getOnlinePlayers();
		assertEquals("§aAlice", players.get(0).playerListName);
		assertEquals("§6[VIP] Bob", players.get(1).playerListName);
		assertEquals("§c[Admin] Carol", players.get(2).playerListName);
	}

	@Test
	public void fakeVersionReplacesTheServersWithProtocolLib() throws Exception
	{
		String config = "fake-version-name: '&a{ONLINEPLAYERS}/{MAXPLAYERS}/{ONLINE+1}'\nfake-version: ";
		// The server is pinged twice so that the listener count shows earlier adapters do not pile
		// up.
		Server server = start(config + "true\n", "--protocollib", "Alice");
		server.ping();
		WrappedServerPing ping = server.ping();
		assertEquals(1, ProtocolLibrary.getProtocolManager().listeners.size()); // the last ping's adapter alone
		// With one player online, {MAXPLAYERS} comes out here as 2, the same as {ONLINE+1}.
		assertEquals("§a1/2/2", ping.versionName);
		// Protocol -1 matches no client, so a client shows the version name in place of the player
		// count; the players are hidden as well.
		assertEquals(-1, ping.versionProtocol);
		assertFalse(ping.playersVisible);
		// With fake-version false, the server's own version, protocol and visible players pass
		// through untouched.
		ping = start(config + "false\n", "--protocollib", "Alice").ping();
		assertEquals("1.8.8", ping.versionName);
		assertEquals(47, ping.versionProtocol);
		assertTrue(ping.playersVisible);
	}

	@Test
	public void hoverLinesBecomeThePlayerSample() throws Exception
	{
		// Each hover line becomes one sample entry in place of the joined players. An empty list
		// leaves the sample empty rather than listing Alice.
		List<WrappedGameProfile> sample = start("hover-name:\n- '&6Hi {ONLINEPLAYERS}'\n- '{MAXPLAYERS} {ONLINE+1}'\n", "--protocollib", "Alice").ping().players;
		assertEquals(2, sample.size());
		assertEquals("§6Hi 1", sample.get(0).name);
		assertEquals("2 2", sample.get(1).name);
		assertTrue(start("hover-name: []\n", "--protocollib", "Alice").ping().players.isEmpty());
	}
}
