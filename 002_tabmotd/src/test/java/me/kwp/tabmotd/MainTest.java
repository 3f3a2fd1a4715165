package me.kwp.tabmotd;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class MainTest {

	/**
	 * JUnit gives each test a fresh, empty folder that serves as the plugins folder.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// Starts the part in the stand-in server, with this config.yml unless it is null.
	private Server start(String config, String... players) throws Exception {
		// Set back to null before each start, since one test starts two servers.
		Main.plugin = null;
		File file = new File(folder.getRoot(), "TabMOTD/config.yml");
		if (config != null) {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), config.getBytes("UTF-8"));
		}
		// The players join after the plug-in is enabled, and then four ticks run.
		return Server.start(folder.getRoot(), players);
	}

	@Test
	public void enableCreatesConfigOrKeepsItAndSavesItBack() throws Exception {
		start(null);
		File file = new File(folder.getRoot(), "TabMOTD/config.yml");
		Object bundled = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		// Compared as parsed YAML rather than byte for byte, since the written file may differ in
		// layout from the bundled one.
		assertEquals(bundled, new Yaml().load(Files.newInputStream(file.toPath())));
		// The comment line is gone afterwards, so enabling rewrites the file. Only MOTD remains,
		// so the bundled defaults are not copied into it.
		assertEquals("kept", start("# written back without this line\nMOTD: kept\n").ping().motd);
		assertEquals("MOTD: kept\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void motdFillsPlaceholdersColoursAndLines() throws Exception {
		// With two players, {ONLINEPLAYERS} is 2 and {MAXPLAYERS} is the server's 20; | splits the
		// MOTD into two lines.
		assertEquals("§a2/20\n§bnext", start("MOTD: '&a{ONLINEPLAYERS}/{MAXPLAYERS}|&bnext'\n", "Alice", "Bob").ping().motd);
	}

	@Test
	public void tabHeaderAndFooterFillPlaceholders() throws Exception {
		PlayerConnection connection = start("TablistHeader: '&a{PLAYER} {ONLINEPLAYERS}/{MAXPLAYERS}'\nTablistFooter: '&bbye'\n", "Alice").getOnlinePlayers().get(0).getHandle().playerConnection;
		// {PLAYER} takes the name of the player whose connection gets the header, here Alice.
		assertEquals("§aAlice 1/20", connection.header.getText());
		assertEquals("§bbye", connection.footer.getText());
	}
}
