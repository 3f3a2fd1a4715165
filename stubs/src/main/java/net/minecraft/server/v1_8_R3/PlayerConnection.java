package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the 1.8.8 server's connection to a client: it keeps the tab list header and footer
 * that the client now shows.
 */
public class PlayerConnection {

	public IChatBaseComponent header;
	public IChatBaseComponent footer;

	public void sendPacket(PacketPlayOutPlayerListHeaderFooter packet) {
		header = packet.header();
		footer = packet.footer();
	}
}
