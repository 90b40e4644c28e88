// Stand-in for Minecraft's online player: a name, a UUID and an operator flag; chat goes to standard output.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.util.ChatComponentText;

public class EntityPlayerMP extends Entity implements ICommandSender {
	private final String name;
	private final UUID uuid;
	public boolean op;

	public EntityPlayerMP(String name, UUID uuid) {
		this.name = name;
		this.uuid = uuid;
	}

	public String func_70005_c_() {
		return name;
	}

	public UUID func_110124_au() {
		return uuid;
	}

	public void func_145747_a(ChatComponentText message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean func_70003_b(int level, String command) {
		return op;
	}
}
