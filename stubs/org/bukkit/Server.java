// Stand-in for the Bukkit server: runs the plug-in that plugin.yml names on typed lines.
package org.bukkit;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server{

	PrintStream out;
	public JavaPlugin plugin;
	public Map<String, Player> players = new HashMap<String, Player>();
	List<Listener> listeners = new ArrayList<Listener>();

	public static void main(String[] args) throws Exception{
		new Server(System.out).run(new Scanner(System.in));
	}

	public Server(PrintStream out) throws Exception{
		this.out = out;
		Bukkit.server = this;
		PluginDescriptionFile pdfile = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) pdfile.yaml.get("main")).getConstructor().newInstance();
		plugin.server = this;
		plugin.description = pdfile;
		plugin.onEnable();
	}

	/**
	 * Returns the server itself, where Bukkit returns a separate plugin manager.
	 */
	public Server getPluginManager(){
		return this;
	}

	/**
	 * The plugin argument is ignored here, unlike Bukkit.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	public void run(Scanner in) throws Exception{
		while(in.hasNextLine()){
			line(in.nextLine().trim());
		}
		plugin.onDisable();
	}

	@SuppressWarnings("unchecked")
	public void line(String line) throws Exception{
		String[] w = line.split(" +");
		Player p = players.get(w[0]);
		if(w[0].startsWith("/")){
			command(new CommandSender("CONSOLE", out), line);
		}else if(w[0].equals("join")){
			p = new Player(w[1], GameMode.valueOf(w[2].toUpperCase()), out);
			for(int i = 3; i < w.length; i++){
				if(w[i].equals("op")){
					p.op = true;
				}else{
					p.permissions.add(w[i]);
					// Adds every child one level deep even when its value is false, unlike Bukkit,
					// which honours child values.
					Map<String, Object> node = section("permissions").get(w[i]);
					if(node != null){
						p.permissions.addAll(((Map<String, Object>) node.get("children")).keySet());
					}
				}
			}
			players.put(w[1], p);
		}else if(w[1].startsWith("/")){
			String text = line.substring(w[0].length()).trim();
			if(!fire(new PlayerCommandPreprocessEvent(p, text)).cancelled){
				command(p, text);
			}
		}else if(w[1].equals("drop")){
			out.println(fire(new PlayerDropItemEvent(p)).cancelled ? "drop: cancelled" : "drop: " + w[2]);
		}else if(w[1].equals("die")){
			List<String> drops = new ArrayList<String>(Arrays.asList(w).subList(2, w.length));
			fire(new PlayerDeathEvent(p, drops));
			out.println("death drops: " + drops);
		}else if(w[1].equals("click")){
			Object holder = w[2].equals("chest") ? new Chest() : w[2].equals("doublechest") ? new DoubleChest() : w[2].equals("horse") ? new Horse() : p;
			out.println(fire(new InventoryClickEvent(p, new Inventory(holder))).cancelled ? "click: cancelled" : "click: done");
		}else if(w[1].equals("quit")){
			fire(new PlayerQuitEvent(p));
			players.remove(w[0]);
		}
	}

	@SuppressWarnings("unchecked")
	Map<String, Map<String, Object>> section(String key){
		return (Map<String, Map<String, Object>>) plugin.description.yaml.get(key);
	}

	void command(CommandSender sender, String text) throws Exception{
		String[] w = text.substring(1).split(" +");
		for(String name : section("commands").keySet()){
			if(name.equalsIgnoreCase(w[0])){
				if(!plugin.onCommand(sender, new Command(name), w[0], Arrays.copyOfRange(w, 1, w.length))){
					sender.sendMessage(((String) section("commands").get(name).get("usage")).replace("<command>", w[0]));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}

	<T extends Event> T fire(T event) throws Exception{
		// Handlers run in reflection order with no priority sorting, unlike Bukkit's
		// priority-ordered dispatch.
		for(Listener listener : listeners){
			for(Method m : listener.getClass().getMethods()){
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)){
					m.invoke(listener, event);
				}
			}
		}
		return event;
	}
}
