// Stand-in for the Minecraft server and its console, not the game: it loads the mods given as
// jars or class folders, fires their lifecycle events, then reads console lines:
//   join NAME [UUID] | leave NAME | op NAME | NAME /command args... | /command args... | stop
// The server is the console's command sender; all chat goes to standard output as "[NAME] text".
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftServer implements ICommandSender {
	private static MinecraftServer instance;
	private final PlayerListManager players = new PlayerListManager();
	private final Map<String, ICommand> commands = new HashMap<String, ICommand>();

	public static void main(String[] args) throws Exception {
		File[] mods = new File[args.length];
		for (int i = 0; i < args.length; i++) {
			mods[i] = new File(args[i]);
		}
		MinecraftServer server = start(new File("."), mods);
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
			server.handleLine(line);
		}
	}

	/** Starts a server in the folder dir: config files go to dir/config. */
	public static MinecraftServer start(File dir, File... modFiles) throws Exception {
		instance = new MinecraftServer();
		// Forge's EVENT_BUS is a final field made once; here each start replaces it, so handlers
		// registered before a later start get no more events.
		MinecraftForge.EVENT_BUS = new EventBus();
		File configDirectory = new File(dir, "config");
		configDirectory.mkdirs();
		List<EventBus> mods = new ArrayList<EventBus>();
		for (Object mod : Loader.instance().loadMods(modFiles)) {
			EventBus lifecycle = new EventBus(Mod.EventHandler.class);
			lifecycle.register(mod);
			mods.add(lifecycle);
			lifecycle.post(new FMLPreInitializationEvent(configDirectory, mod.getClass().getAnnotation(Mod.class).modid()));
		}
		for (EventBus lifecycle : mods) {
			lifecycle.post(new FMLInitializationEvent());
		}
		for (EventBus lifecycle : mods) {
			lifecycle.post(new FMLServerStartingEvent(instance.commands));
		}
		System.out.println("Server started with " + mods.size() + " mod(s)");
		return instance;
	}

	public void handleLine(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].equals("join")) {
				join(words[1], words.length > 2 ? UUID.fromString(words[2])
						: UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8)));
			} else if (words[0].equals("leave")) {
				players.field_72404_b.remove(player(words[1]));
			} else if (words[0].equals("op")) {
				player(words[1]).op = true;
			} else if (words[0].startsWith("/")) {
				command(this, words);
			} else if (words.length > 1 && words[1].startsWith("/")) {
				command(player(words[0]), Arrays.copyOfRange(words, 1, words.length));
			} else {
				System.out.println("Unknown console line: " + line);
			}
		} catch (IllegalArgumentException e) {
			System.out.println(e.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace(System.out);
		}
	}

	public EntityPlayerMP join(String name, UUID uuid) {
		EntityPlayerMP player = new EntityPlayerMP(name, uuid);
		players.field_72404_b.add(player);
		System.out.println(name + " joined the game");
		MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(player));
		return player;
	}

	/** Runs words[0], a command name after a slash, with the other words as its arguments. */
	public void command(ICommandSender sender, String[] words) {
		ICommand command = commands.get(words[0].substring(1));
		if (command == null) {
			sender.func_145747_a(new ChatComponentText("Unknown command " + words[0]));
		} else if (!command.func_71519_b(sender)) {
			sender.func_145747_a(new ChatComponentText("You do not have permission to use this command."));
		} else {
			try {
				command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
			} catch (CommandException e) {
				sender.func_145747_a(new ChatComponentText(e.getMessage()));
			}
		}
	}

	private EntityPlayerMP player(String name) {
		for (EntityPlayerMP player : players.field_72404_b) {
			if (player.func_70005_c_().equals(name)) {
				return player;
			}
		}
		throw new IllegalArgumentException(name + " is not online");
	}

	public static MinecraftServer func_71276_C() {
		return instance;
	}

	public PlayerListManager func_71203_ab() {
		return players;
	}

	public String func_70005_c_() {
		return "Server";
	}

	/**
	 * Minecraft's server writes chat sent to it to its log; this stub prints it to standard output
	 * with a [Server] prefix.
	 */
	public void func_145747_a(ChatComponentText message) {
		System.out.println("[Server] " + message);
	}

	public boolean func_70003_b(int level, String command) {
		return true;
	}
}
