/*
 * Checks the autosoup command end to end on the stub server: Steve as operator tests Alex, who
 * carries a soup in slot 20 and a helmet in armour slot 3. verdict asserts the state during a
 * test, feeds a new health, advances the clock and expects the English verdict. assertUntouched
 * then requires the same item objects back and health 20.
 */
package by.jalvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

public class MainTest {

	private final Server server = new Server();
	private final ItemStack food = new ItemStack(Material.MUSHROOM_SOUP);
	/**
	 * A distinct object from food, so assertSame can tell the two apart.
	 */
	private final ItemStack helmet = new ItemStack(Material.MUSHROOM_SOUP);
	private Player tester;
	private Player target;

	@Before
	public void start() throws Exception {
		server.load();
		server.console("op Steve");
		tester = server.getPlayer("Steve");
		target = server.join("Alex");
		target.getInventory().setItem(20, food);
		target.getInventory().setArmorContents(new ItemStack[] { null, null, null, helmet });
	}

	private void verdict(String health, String result) {
		server.console("Steve /autosoup Alex");
		// During the test slot 9, just past the hotbar, holds an item with this name, and Alex's
		// health is pinned at exactly 1.
		assertEquals("§4§lTesting your to autosoup", target.getInventory().getContents()[9].getItemMeta().getDisplayName());
		assertEquals(1, target.getHealth(), 0);
		server.console("Steve /autosoup Alex");
		assertEquals("§cThis player is already being tested", last(tester));
		server.console("health Alex " + health);
		// The stub scheduler runs every task that falls due within these 20 ticks, so the verdict
		// must be sent within them.
		server.console("tick 20");
		assertTrue(last(tester).contains("Result: " + result));
		assertUntouched();
	}

	private void assertUntouched() {
		assertSame(food, target.getInventory().getContents()[20]);
		assertNull(target.getInventory().getContents()[9]);
		assertSame(helmet, target.getInventory().getArmorContents()[3]);
		assertEquals(20, target.getHealth(), 0);
	}

	private String last(Player player) {
		return player.getMessages().get(player.getMessages().size() - 1);
	}

	@Test
	public void reportsAutosoupWhenHealthRose() {
		verdict("8", "§4§lUSA AUTOSOUP");
	}

	@Test
	public void reportsNoAutosoupAtThreeOrBelow() {
		verdict("1", "§bNo use autosoup");
		verdict("3", "§bNo use autosoup");
	}

	@Test
	public void asksForAKnownPlayer() {
		for (String line : new String[] { "Steve /autosoup", "Steve /autosoup Nobody" }) {
			server.console(line);
			// A missing argument and a name of no online player both get this same Portuguese
			// message and leave Alex unchanged.
			assertEquals("§cVoce esqueceu de digitar o jogador para testar", last(tester));
			assertUntouched();
		}
	}

	@Test
	public void refusesTesterWithoutPermission() {
		server.console("Bob /autosoup Alex");
		// Bob comes online by typing the command but is no operator, and the stub grants
		// permissions to operators only.
		assertEquals("§aYour no have permission", last(server.getPlayer("Bob")));
		assertUntouched();
	}
}
