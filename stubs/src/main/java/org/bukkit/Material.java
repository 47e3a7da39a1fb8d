// Stand-in for the Bukkit API's Material: only the item the plug-ins use.
package org.bukkit;

public enum Material {
	MUSHROOM_SOUP
}
