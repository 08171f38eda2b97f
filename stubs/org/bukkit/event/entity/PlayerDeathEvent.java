// Stand-in for the Bukkit server API.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDeathEvent extends Event{

	/**
	 * Holds item names, not ItemStacks.
	 */
	List<String> drops;

	public PlayerDeathEvent(Player player, List<String> drops){
		super(player);
		this.drops = drops;
	}

	public Player getEntity(){
		return player;
	}

	public List<String> getDrops(){
		return drops;
	}
}
