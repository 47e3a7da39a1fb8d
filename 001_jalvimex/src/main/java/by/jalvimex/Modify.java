package by.jalvimex;

import java.lang.reflect.Field;

import net.minecraft.server.SharedConstants;

public class Modify {

	// Adds the full block that the report prints to the server's allowed characters.
	public static void ModifyAllowedCharacters() throws NoSuchFieldException, SecurityException,
			IllegalArgumentException, IllegalAccessException {
		Field allowed = SharedConstants.class.getDeclaredField("allowedCharacters");
		allowed.setAccessible(true);
		allowed.set(null, allowed.get(null) + "█");
	}
}
