package org.bukkit.event.server;

/**
 * Stand-in for Bukkit's server-list ping: the server reads the MOTD and maximum back for its answer.
 */
public class ServerListPingEvent {

	private String motd;
	private int maxPlayers;

	public ServerListPingEvent(String motd, int maxPlayers) {
		this.motd = motd;
		this.maxPlayers = maxPlayers;
	}

	public String getMotd() {
		return motd;
	}

	public void setMotd(String motd) {
		this.motd = motd;
	}

	public int getMaxPlayers() {
		return maxPlayers;
	}

	public void setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}
}
