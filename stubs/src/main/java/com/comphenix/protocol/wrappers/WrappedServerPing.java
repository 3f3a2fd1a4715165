package com.comphenix.protocol.wrappers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ProtocolLib's server-list answer: MOTD, players online and maximum, version,
 * whether the players are shown, and the player sample.
 */
public class WrappedServerPing {

	public String motd;
	public int online;
	public int max;
	public String versionName;
	public int versionProtocol;
	public boolean playersVisible = true;
	public List<WrappedGameProfile> players = new ArrayList<>();

	public void setVersionProtocol(int versionProtocol) {
		this.versionProtocol = versionProtocol;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setPlayersVisible(boolean playersVisible) {
		this.playersVisible = playersVisible;
	}

	public void setPlayers(List<WrappedGameProfile> players) {
		this.players = players;
	}
}
