// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender{

	GameMode mode;
	public boolean op;

	public Player(String name, GameMode mode, PrintStream out){
		super(name, out);
		this.mode = mode;
	}

	public GameMode getGameMode(){
		return mode;
	}

	public boolean isOp(){
		return op;
	}
}
