// Stand-in for Forge's server start event: commands registered here are found by name and alias.
package net.minecraftforge.fml.common.event;

import java.util.Map;

import net.minecraft.command.ICommand;
import net.minecraftforge.fml.common.eventhandler.Event;

public class FMLServerStartingEvent extends Event {
	private final Map<String, ICommand> commands;

	public FMLServerStartingEvent(Map<String, ICommand> commands) {
		this.commands = commands;
	}

	public void registerServerCommand(ICommand command) {
		commands.put(command.func_71517_b(), command);
		for (Object alias : command.func_71514_a()) {
			commands.put((String) alias, command);
		}
	}
}
