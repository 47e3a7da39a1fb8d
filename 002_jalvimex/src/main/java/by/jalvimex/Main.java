/*
 * Runs a chat-command check for automatic soup eating: the tester names an online player, whose
 * inventory and armor are saved, whose inventory is cleared, who gets one soup and whose health
 * drops to 1.0. One second later a scheduled task reads the player's health to decide the verdict,
 * then restores the saved items and sets health to 20. The two static maps carry the snapshot from
 * onCommand to the delayed task and block a second test on the same player until it ends.
 */
package by.jalvimex;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor, Listener {
	
	
	@Override
	public void onLoad() {
	
	}
	@Override
	public void onEnable() {
		// Registers this object as a listener.
		this.getServer().getPluginManager().registerEvents(this, this);
	}	
	/**
	 * Snapshots keyed by player name, written in onCommand and taken back out in esperar, so a
	 * player is tested once at a time.
	 */
	public static HashMap<String, ItemStack[]> saveinv = new HashMap<String, ItemStack[]>();
	/**
	 * Armor snapshots under the same player-name keys as saveinv, restored by the same delayed
	 * task.
	 */
	public static HashMap<String, ItemStack[]> armadura = new HashMap<String, ItemStack[]>();
	@Override
	public void onDisable() {
			
	}
	@EventHandler
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Only a player can start a test, since the tester receives the result messages later.
		if(!(sender instanceof Player)){
			sender.sendMessage("§cOnly players can test a player");
			return true;
		}
		Player testador = (Player) sender;
		// Stops here when no name was given or no online player matches it, so args[0] is never
		// read on an empty array.
		if(args.length == 0 || testador.getServer().getPlayer(args[0]) == null){
			testador.sendMessage("§cVoce esqueceu de digitar o jogador para testar");
			return true;
		}
		// The permission is checked only when the command name is autosoup; under any other name
		// the test runs without it.
		if(cmd.getName().equalsIgnoreCase("autosoup") && !testador.hasPermission("testar.autosoup")){
			testador.sendMessage("§aYour no have permission");
		}else{
			final Player tpl = testador.getServer().getPlayer(args[0]);
			// A name still present in saveinv means a test is still waiting.
			if(saveinv.containsKey(tpl.getName())){
				testador.sendMessage("§cThis player is already being tested");
				return true;
			}
			// The snapshot must be taken before clear(), or the saved contents would already be
			// empty.
			saveinv.put(tpl.getName(), tpl.getInventory().getContents());
			armadura.put(tpl.getName(), tpl.getInventory().getArmorContents());
			tpl.getInventory().clear();
			ItemStack sopa = new ItemStack(Material.MUSHROOM_SOUP);
			ItemMeta msopa = sopa.getItemMeta();
			msopa.setDisplayName("§4§lTesting your to autosoup");
			sopa.setItemMeta(msopa);
			// Slot 9 is the first main-inventory slot above the hotbar, so the soup is not in
			// hand.
			tpl.getInventory().setItem(9, sopa);
			// 1.0 of 20 health is half a heart, which the tester message reports as 0.5.
			tpl.setHealth(1.0);
			testador.sendMessage("§aTesting player...");
			testador.sendMessage("§eGived Soup");
			testador.sendMessage("§cSet health to 0.5");
			
			// Returns at once.
			esperar(tpl,testador);
			
		}
		return true;
	}

	// After one second, a health above 3 means the soup was eaten without the player opening the inventory
	public void esperar( final Player tpl, final Player testador){
		// Delay of 1*20 ticks, about one second at 20 ticks per second.
		this.getServer().getScheduler().scheduleSyncDelayedTask(this,new Runnable(){
			public void run () {
		                        tpl.sendMessage("§4Testing your to autosoup!");
					if(tpl.getHealth() > 3){
						// Blank lines push older chat out of view so the report stands alone.
						testador.sendMessage("");
		            testador.sendMessage("");
		            testador.sendMessage("");
		            testador.sendMessage("");
		            testador.sendMessage("");
		            testador.sendMessage("");
		            testador.sendMessage("");
		            testador.sendMessage("");
		            testador.sendMessage("");
		            testador.sendMessage("");
		            testador.sendMessage("");
		            testador.sendMessage("");
		            testador.sendMessage("");
		            testador.sendMessage("");
		            testador.sendMessage("");
		            testador.sendMessage("");
		            testador.sendMessage("");
						testador.sendMessage("§e§lAntiAutoSoup by Rowan\n§cPlayer tested: §b"+tpl.getName()+"\n§cResult: §4§lUSA AUTOSOUP\n§cTester: §b"+testador.getName()+"\n§e§lAntiAutoSoup by Rowan");
						// remove() returns the snapshot and frees the name, so the player can be
						// tested again.
						tpl.getInventory().setContents(saveinv.remove(tpl.getName()));
						tpl.getInventory().setArmorContents(armadura.remove(tpl.getName()));
						tpl.updateInventory();
						tpl.setHealth(20.0);
					}else if(tpl.getHealth() <= 3){
						testador.sendMessage("");
            testador.sendMessage("");
            testador.sendMessage("");
            testador.sendMessage("");
            testador.sendMessage("");
            testador.sendMessage("");
            testador.sendMessage("");
            testador.sendMessage("");
            testador.sendMessage("");
            testador.sendMessage("");
            testador.sendMessage("");
            testador.sendMessage("");
            testador.sendMessage("");
            testador.sendMessage("");
            testador.sendMessage("");
            testador.sendMessage("");
            testador.sendMessage("");
						testador.sendMessage("§e§lAntiAutoSoup by Rowan\n§cPlayer tested: §b"+tpl.getName()+"\n§cResult: §bNo use autosoup\n§cTester: §b"+testador.getName()+"\n§e§lAntiAutoSoup by Rowan");
						tpl.getInventory().setContents(saveinv.remove(tpl.getName()));
						tpl.getInventory().setArmorContents(armadura.remove(tpl.getName()));
						tpl.updateInventory();
						tpl.setHealth(20.0);
						// Only this branch closes the tester's inventory.
						testador.closeInventory();
					}
		        }},1*20);
	}
}
