// Stand-in for the Bukkit server API.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit{

	static Server server;

	/**
	 * Exact name only here; Bukkit also matches a name prefix ignoring case.
	 */
	public static Player getPlayer(String name){
		return server.players.get(name);
	}
}
