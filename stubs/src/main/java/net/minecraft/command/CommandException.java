// Stand-in for Minecraft's command failure; the host tells the sender its message.
package net.minecraft.command;

public class CommandException extends Exception {
	public CommandException(String message) {
		super(message);
	}
}
