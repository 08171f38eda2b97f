// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile{

	public Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in){
		// No check of required fields, unlike Bukkit.
		yaml = new Yaml().load(in);
	}

	public String getName(){
		return (String) yaml.get("name");
	}

	public String getVersion(){
		return (String) yaml.get("version");
	}
}
