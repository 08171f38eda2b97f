// Stand-in for the Bukkit server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerCommandPreprocessEvent extends Event{

	String message;

	public PlayerCommandPreprocessEvent(Player player, String message){
		super(player);
		this.message = message;
	}

	public String getMessage(){
		return message;
	}
}
