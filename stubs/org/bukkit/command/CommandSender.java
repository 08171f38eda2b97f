// Stand-in for the Bukkit server API.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

public class CommandSender{

	String name;
	PrintStream out;
	public Set<String> permissions = new HashSet<String>();

	public CommandSender(String name, PrintStream out){
		this.name = name;
		this.out = out;
	}

	public String getName(){
		return name;
	}

	/**
	 * Unlike Bukkit, ignores operator status and permission defaults.
	 */
	public boolean hasPermission(String permission){
		return permissions.contains(permission);
	}

	public void sendMessage(String message){
		out.println("[" + name + "] " + message);
	}
}
