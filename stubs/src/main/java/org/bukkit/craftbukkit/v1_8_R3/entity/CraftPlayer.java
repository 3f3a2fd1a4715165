package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.entity.Player;

/**
 * Stand-in for CraftBukkit's online player: a name, the permissions given when it joins, and its
 * tab list name.
 */
public class CraftPlayer implements Player {

	private final String name;
	private final List<String> permissions;
	private final EntityPlayer handle = new EntityPlayer();
	public String playerListName;

	public CraftPlayer(String name, String... permissions) {
		this.name = name;
		this.permissions = Arrays.asList(permissions);
		this.playerListName = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	/**
	 * Only the names given at join count here; Bukkit also weighs operator status and permission
	 * defaults.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void setPlayerListName(String name) {
		playerListName = name;
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
