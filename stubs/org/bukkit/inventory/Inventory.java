// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

public class Inventory{

	Object holder;

	public Inventory(Object holder){
		this.holder = holder;
	}

	public Object getHolder(){
		return holder;
	}
}
