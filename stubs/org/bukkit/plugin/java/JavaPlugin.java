// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin{

	public Server server;
	public PluginDescriptionFile description;

	public Server getServer(){
		return server;
	}

	public PluginDescriptionFile getDescription(){
		return description;
	}

	/**
	 * Unlike Bukkit's plugin logger, adds no plugin-name prefix to messages.
	 */
	public Logger getLogger(){
		return Logger.getLogger(description.getName());
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		return false;
	}
}
