/*
 * Stops players in creative mode from dropping items, from leaving drops on death, and from
 * clicking in chest, double-chest or horse inventories, unless they have opted in. Each of the
 * three lists holds the players who opted in to one of these actions. The toggle commands add a
 * player to a list only when they hold the matching bypass permission, and they remove a player
 * without any check. The event handlers block an action for any creative-mode player who is not on
 * that action's list. Quitting clears all three lists for that player, and the lists are held only
 * in memory.
 */
package com.dordera.StopCreativeDrop;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin implements Listener{

	public static Main plugin;
	
	/**
	 * Players who turned on chest and horse inventory clicks in creative mode. The click handler
	 * checks only this membership, so permission matters only at the moment of adding.
	 */
	public List<Player> Chest = new ArrayList<Player>();
	public List<Player> Drop = new ArrayList<Player>();
	public List<Player> Death = new ArrayList<Player>();
	
	public void onEnable(){	
		// Without this registration none of the @EventHandler methods below would be called.
		getServer().getPluginManager().registerEvents(this, this);
		PluginDescriptionFile pdfile = this.getDescription();
	    this.getLogger().info(pdfile.getName() + " was enabled" + " - version: " + pdfile.getVersion());
	}

	public void onDisable(){
		PluginDescriptionFile pdfile = this.getDescription();
		this.getLogger().info(pdfile.getName() + " was disabled" + " - version: " + pdfile.getVersion());
	}
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player){	
			if(cmd.getName().equalsIgnoreCase("SCDChest")){
				// The sender is looked up again by name to get a Player for the list, which works
				// because only player senders reach this branch.
				if(!Chest.contains(Bukkit.getPlayer(sender.getName()))){
					if(!sender.hasPermission("StopCreativeDrop.Bypass.Chest")){
						Bukkit.getPlayer(sender.getName()).sendMessage("§0[§aSCD§0] §4You are not allowed to interact with chests in creative mode!");
					}else{
						Chest.add(Bukkit.getPlayer(sender.getName()));
						Bukkit.getPlayer(sender.getName()).sendMessage("§0[§aSCD§0] §4You can now interact with chests in creative mode.");
					}
				}else{
					Chest.remove(Bukkit.getPlayer(sender.getName()));
					Bukkit.getPlayer(sender.getName()).sendMessage("§0[§aSCD§0] §4You can no longer interact with chests in creative mode.");
				}
			}
			if(cmd.getName().equalsIgnoreCase("SCDDrop")){
				if(!Drop.contains(Bukkit.getPlayer(sender.getName()))){
					if(!sender.hasPermission("StopCreativeDrop.Bypass.Drop")){
						Bukkit.getPlayer(sender.getName()).sendMessage("§0[§aSCD§0] §4You are not allowed to drop items in creative mode!");
					}else{
						Drop.add(Bukkit.getPlayer(sender.getName()));
						Bukkit.getPlayer(sender.getName()).sendMessage("§0[§aSCD§0] §4You can now drop items in creative mode.");
					}
				}else{
					Drop.remove(Bukkit.getPlayer(sender.getName()));
					Bukkit.getPlayer(sender.getName()).sendMessage("§0[§aSCD§0] §4You can no longer drop items in creative mode.");
				}
			}
			if(cmd.getName().equalsIgnoreCase("SCDDeath")){
				if(!Death.contains(Bukkit.getPlayer(sender.getName()))){
					if(!sender.hasPermission("StopCreativeDrop.Bypass.Death")){
						Bukkit.getPlayer(sender.getName()).sendMessage("§0[§aSCD§0] §4You are not allowed to have your items drop on death in creative mode!");
					}else{
						Death.add(Bukkit.getPlayer(sender.getName()));
						Bukkit.getPlayer(sender.getName()).sendMessage("§0[§aSCD§0] §4Your items now drop on death in creative mode.");
					}
				}else{
					Death.remove(Bukkit.getPlayer(sender.getName()));
					Bukkit.getPlayer(sender.getName()).sendMessage("§0[§aSCD§0] §4Your items no longer drop on death in creative mode.");
				}
			}
		}else{
			sender.sendMessage("This command can only be run by a player.");
		}
		// Returning true for every command, handled or not, stops Bukkit from printing the
		// command's usage text.
		return true;
	}
      
	@EventHandler
	public void onLeave(PlayerQuitEvent e){
	   // Dropping the player from every list on quit means each rejoin starts with all three
	   // bypasses off.
	   if(Chest.contains(e.getPlayer())){
		   Chest.remove(e.getPlayer());   
	   }
	   if(Death.contains(e.getPlayer())){
		   Death.remove(e.getPlayer());   
	   }
	   if(Drop.contains(e.getPlayer())){
		   Drop.remove(e.getPlayer());   
	   }
	}
	
	@EventHandler
	public void onChat(PlayerCommandPreprocessEvent event) {
	         // Matches only the exact text "/scd help" in any letter case, and only for operators.
	         // Anyone else's message, including this text from a non-operator, passes through to
	         // normal command handling.
	         if (event.getMessage().equalsIgnoreCase("/scd help") && event.getPlayer().isOp()) {
	        	  event.getPlayer().sendMessage("§0[§aSCD§0] §4 Permission nodes for Stop Creative Drop:");
	        	  event.getPlayer().sendMessage("§0[§aSCD§0] §4 StopCreativeDrop.Bypass.* - Allows a player, while in creative mode, to drop items, their items drop on death, and can edit chests.");
	        	  event.getPlayer().sendMessage("§0[§aSCD§0] §4 StopCreativeDrop.Bypass.Drop - Allows a player to drop items in creative mode.");
	        	  event.getPlayer().sendMessage("§0[§aSCD§0] §4 StopCreativeDrop.Bypass.Death - Allows a players items to drop on death, while in creative mode.");
	        	  event.getPlayer().sendMessage("§0[§aSCD§0] §4 StopCreativeDrop.Bypass.Chest - Allows a player to interact with chests in creative mode.");
	
	              // Cancelling keeps the server from also processing the text as a command once
	              // the help is shown.
	              event.setCancelled(true);
	         } 
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler   
	public void onItemDrop(PlayerDropItemEvent e) {
     	  Player play = e.getPlayer();
     	  // The drop is cancelled for every creative player not on the list. The permission check
     	  // below only picks which message to show.
     	  if(play.getGameMode() == GameMode.CREATIVE && !Drop.contains(play)){
     		  e.setCancelled(true);
     		if(!play.hasPermission("StopCreativeDrop.Bypass.Drop")){
     			play.sendMessage("§0[§aSCD§0] §4You are not allowed to drop items in creative mode!");
     		}else{
     			play.sendMessage("§0[§aSCD§0] §4You can not currently drop items in creative mode.");
     			play.sendMessage("§0[§aSCD§0] §4To toggle type /SCDDrop");
     		}
     	  }
       }
	@EventHandler   
		 public void onDead(PlayerDeathEvent e) {
	     	  Player play = e.getEntity();
	     	  if(play.getGameMode() == GameMode.CREATIVE && !Death.contains(play)){
	     		  // Emptying the drop list means no items are dropped into the world when the
	     		  // player dies in creative mode.
	     		  e.getDrops().clear();
	     	  }
	      }
	    @SuppressWarnings("deprecation")
		@EventHandler   
		 public void Chest(InventoryClickEvent e){
		     // Here Chest names the imported block type, not the list field, because instanceof
		     // requires a type. Only single chests, double chests and horses are guarded, so other
		     // inventory holders are not affected.
		     if(e.getInventory().getHolder() instanceof Chest || e.getInventory().getHolder() instanceof DoubleChest || e.getInventory().getHolder() instanceof Horse) {
		      String playername = e.getWhoClicked().getName();
		      // The clicking entity is resolved to a Player by name, giving the Player object that
		      // the list membership check below uses.
		      Player play = Bukkit.getPlayer(playername);
		      if(play.getGameMode() == GameMode.CREATIVE && !Chest.contains(play)){
	     		  e.setCancelled(true);
	     		  	if(!play.hasPermission("StopCreativeDrop.Bypass.Chest")){
	     		    	play.sendMessage("§0[§aSCD§0] §4You are not allowed to interact with chests in creative mode!");
	     		    }else{
	     		    	play.sendMessage("§0[§aSCD§0] §4You can not currently interact with chests in creative mode.");
	     		    	play.sendMessage("§0[§aSCD§0] §4To toggle type /SCDChest");
	     		    }
		      }
		     }
	    }  
}
