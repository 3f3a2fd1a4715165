package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the 1.8.8 server's player entity: its connection to the client.
 */
public class EntityPlayer {

	public PlayerConnection playerConnection = new PlayerConnection();
}
