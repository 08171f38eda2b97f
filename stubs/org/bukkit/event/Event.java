// Stand-in for the Bukkit server API.
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event{

	protected Player player;
	public boolean cancelled;

	public Event(Player player){
		this.player = player;
	}

	public Player getPlayer(){
		return player;
	}

	/**
	 * Unlike Bukkit, every event is cancellable.
	 */
	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
}
