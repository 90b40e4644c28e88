// Stand-in for Minecraft's command sender: a player or the console.
package net.minecraft.command;

import net.minecraft.util.ChatComponentText;

public interface ICommandSender {
	/** The sender's name. */
	String func_70005_c_();

	/** Sends the sender a chat message. */
	void func_145747_a(ChatComponentText message);

	/** Whether the sender has the permission level for the command. */
	boolean func_70003_b(int level, String command);
}
