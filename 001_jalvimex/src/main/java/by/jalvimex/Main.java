/*
 * Runs an in-game check on whether a named player heals on their own using a single soup. The
 * command handler stores the target's inventory and armor in two static maps keyed by player name,
 * clears the inventory, places one renamed soup and drops the target to one health point. delay
 * waits 20 ticks and hands off to esperar, which waits another 20, judges by the target's health,
 * reports to the tester, then restores the stored items and full health. The name keys also act as
 * a lock, so one player cannot be tested twice at once.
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
		try {
			// Reflection failures from this call are only printed, so enabling carries on and the
			// listener is still registered.
			Modify.ModifyAllowedCharacters();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		getServer().getPluginManager().registerEvents(this, this);
	}

	/**
	 * Holds the target's main inventory from the start of a test until esperar's task removes it;
	 * a name present here marks a test in progress.
	 */
	public static HashMap<String, ItemStack[]> saveinv = new HashMap<String, ItemStack[]>();
	/**
	 * Armor slots, stored and removed together with saveinv under the same name key.
	 */
	public static HashMap<String, ItemStack[]> armadura = new HashMap<String, ItemStack[]>();

	@Override
	public void onDisable() {

	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Only a player can start a test, because the sender later receives the result as the
		// tester.
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cSomente jogadores podem testar um jogador");
			return true;
		}
		Player p = (Player) sender;
		// args[0] must hold the target name; without it the command ends before any state changes.
		if (args.length == 0 || args[0] == null) {
			p.sendMessage("§cVoce esqueceu de digitar o jogador para testar");
			return true;
		}
		// The permission is checked only when the command name is autosoup; any other command
		// routed here skips it.
		if (cmd.getName().equalsIgnoreCase("autosoup") && !p.hasPermission("testar.autosoup")) {
			p.sendMessage("§aVocê não tem permissão para testar esse jogador");
		} else {
			// An offline or unknown name gives null, which ends the command with the same
			// missing-player message.
			Player tPl = p.getServer().getPlayer(args[0]);
			if (tPl == null) {
				p.sendMessage("§cVoce esqueceu de digitar o jogador para testar");
				return true;
			}
			// Refusing a second test keeps the first stored inventory from being overwritten by
			// the cleared one.
			if (saveinv.containsKey(tPl.getName())) {
				p.sendMessage("§cEsse jogador já está sendo testado");
				return true;
			}
			// Pegar invent + armadura
			saveinv.put(tPl.getName(), tPl.getInventory().getContents());
			armadura.put(tPl.getName(), tPl.getInventory().getArmorContents());
			// Clearing comes after the contents are stored, so the soup is the only item the
			// player has during the test.
			tPl.getInventory().clear();
			p.sendMessage("§aFase 1 - §bCriando um item");
			ItemStack sopa = new ItemStack(Material.MUSHROOM_SOUP);
			ItemMeta msopa = sopa.getItemMeta();
			p.sendMessage("§aFase 2 - §bRenomeando o item");
			msopa.setDisplayName("§4§lTestando você para auto soup! §aA casa caiu!");
			sopa.setItemMeta(msopa);
			p.sendMessage("§aFase 3 - §bDando sopa criada para o jogador");
			// Slot 9 is the first main-inventory slot just above the hotbar, not a hotbar slot.
			tPl.getInventory().setItem(9, sopa);
			p.sendMessage("§aFase 4 - §bSetando vida do jogador para 0.5");
			// One health point is half a heart; esperar later compares health against 3 to see
			// whether it rose from here.
			tPl.setHealth(1);
			p.sendMessage("§aFase 5 - §bEnviar resultado...");
			// The tester is passed twice: once to receive the completion notice and once to
			// receive the verdict.
			delay(p, tPl, p);
		}
		return true;
	}

	/**
	 * Runs 20 ticks after being called, so the target has about two seconds in total since the
	 * command. Example: health rising from 1 to 7 gives the positive report, staying at 1 the
	 * negative one; both branches restore items and set health to 20.
	 */
	public void esperar(final Player tpl, final Player testador) {
		getServer().getScheduler().scheduleSyncDelayedTask(this,
				new Runnable() {
					public void run() {
						// Health above 3 means the player healed from 1 within that window, which
						// is reported as using autosoup.
						if (tpl.getHealth() > 3) {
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
							testador.sendMessage("§f██████████████\n" + " \n"
									+ "§e§lAntiAutoSoup Feito por Marcos" + "\n"
									+ "§cJogador testado: §b" + tpl.getName()
									+ "\n" + "§cResultado: " + "§b§lUsa autoSoup"
									+ "\n" + "§cTestador: §b"
									+ testador.getName() + "\n"
									+ "§e§lAntiAutoSoup Feito Por Marcos" + "\n"
									+ " \n" + "§f██████████████");
							// remove returns the stored contents and frees the name, so the player
							// can be tested again.
							tpl.getInventory().setContents(saveinv.remove(tpl.getName()));
							tpl.getInventory().setArmorContents(armadura.remove(tpl.getName()));
							tpl.updateInventory();
							tpl.setHealth(20);
						}

						else if (tpl.getHealth() <= 3) {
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
							testador.sendMessage("§f██████████████\n" + " \n"
									+ "§e§lAntiAutoSoup Feito por Marcos" + "\n"
									+ "§cJogador testado: §b" + tpl.getName()
									+ "\n" + "§cResultado: "
									+ "§b§lNão usa autoSoup" + "\n"
									+ "§cTestador: §b" + testador.getName()
									+ "\n" + "§e§lAntiAutoSoup Feito Por Marcos"
									+ "\n" + " \n" + "§f██████████████");
							tpl.getInventory().setContents(saveinv.remove(tpl.getName()));
							tpl.getInventory().setArmorContents(armadura.remove(tpl.getName()));
							tpl.updateInventory();
							tpl.setHealth(20);
							// Only the negative branch closes the tester's open inventory.
							testador.closeInventory();
						}
					}
				}, 20);
	}

	public void delay(final Player testador, final Player tpl, final Player tester) {
		getServer().getScheduler().scheduleSyncDelayedTask(this,
				new Runnable() {
					public void run() {
						testador.sendMessage("§aTeste concluido! §e§lResultado abaixo!");
						// Called from inside the first scheduled task, so esperar's own 20-tick
						// wait starts only after this one ends.
						esperar(tpl, tester);
					}
				}, 20);
	}

}
