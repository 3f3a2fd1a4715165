package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the 1.8.8 tab list packet: field "a" is the header, shown at the top, and "b" the
 * footer.
 */
public class PacketPlayOutPlayerListHeaderFooter {

	private IChatBaseComponent a;
	private IChatBaseComponent b;

	IChatBaseComponent header() {
		return a;
	}

	IChatBaseComponent footer() {
		return b;
	}
}
