// Stand-in for the Minecraft server's SharedConstants: the characters allowed in chat.
package net.minecraft.server;

public class SharedConstants {

	public static String allowedCharacters = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";
}
