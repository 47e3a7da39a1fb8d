// Stand-in for the Bukkit API's PlayerInventory: 36 slots (0 to 8 the hotbar) and 4 armour slots.
package org.bukkit.inventory;

public class PlayerInventory {

	private ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];

	public ItemStack[] getContents() {
		return contents.clone();
	}

	/**
	 * Takes an array of any length as the new slots with no size check, unlike Bukkit, which
	 * throws IllegalArgumentException when given more items than the inventory holds.
	 */
	public void setContents(ItemStack[] items) {
		contents = items.clone();
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = items.clone();
	}

	public void setItem(int index, ItemStack item) {
		contents[index] = item;
	}

	public void clear() {
		contents = new ItemStack[36];
		armor = new ItemStack[4];
	}
}
