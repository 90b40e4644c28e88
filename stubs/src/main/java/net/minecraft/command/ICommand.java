// Stand-in for Minecraft's command type: only the members the mod implements.
package net.minecraft.command;

import java.util.List;

import net.minecraft.util.BlockPos;

public interface ICommand extends Comparable {
	/** The command's name. */
	String func_71517_b();

	/** The usage text. */
	String func_71518_a(ICommandSender sender);

	/** The names that reach the command. */
	List func_71514_a();

	/** Runs the command. */
	void func_71515_b(ICommandSender sender, String[] args) throws CommandException;

	/** Whether the sender may use the command. */
	boolean func_71519_b(ICommandSender sender);

	/** Tab completions. */
	List func_180525_a(ICommandSender sender, String[] args, BlockPos pos);

	/** Whether the argument at index is a player name. */
	boolean func_82358_a(String[] args, int index);
}
