/*
 * Handles the operator command /ingot. With no arguments it shows version info, and "reload"
 * rereads the config file. "set <player> <amount>" stores a new positive balance for a player
 * known by name and tells that player if they are online. Any other shape of arguments gets the
 * usage text, and func_71519_b limits the command to senders with permission level 2.
 */
package com.ralvenia.ingot;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumChatFormatting;

public class IngotCommand implements ICommand {
	
	private List aliases;
	
	public IngotCommand() {
		this.aliases = new ArrayList();
		this.aliases.add("ingot");
	}
	
	@Override
	public int compareTo(Object other) {
		return 0;
	}

	@Override
	public String func_71517_b() {
		return "ingot";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return "/ingot";
	}

	@Override
	public List func_71514_a() {
		return this.aliases;
	}

	@Override
	public void func_71515_b(ICommandSender sender, String[] args)
			throws CommandException {
		
		//If only argument /ingot, return version info
		if(args.length == 0) {
			Chat.sendChatMessage(sender, Chat.ingotInfo);
			return;
		}
		else if(args.length == 1) {
			//If argument /ingot reload, reload configuration
			if(args[0].equalsIgnoreCase("reload")){
				IngotConfiguration.reloadConfig();
				return;
			}
			else
			{
			    Chat.sendChatMessage(sender, Chat.ingotUsage);
			    return;
			}
		}
		
		else if(args.length > 3)
		{
			Chat.sendChatMessage(sender, Chat.ingotUsage);
			return;
		}
		//If argument is ingot set <player> <balance>, set player balance.
		else if(args.length == 3 && args[0].equals("set")){
			String receiver = args[1];
			String receiverUUID = null;
			try {
				receiverUUID = PlayerData.getUUIDFromName(receiver);
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		
			// Null both for an unknown name and for a lookup that threw; the exception is printed
			// and the sender is then told the player was not found.
			if(receiverUUID == null)
			{
				Chat.sendChatMessage(sender, Chat.playerNotFound);				
				return;
			}
			
			String balance = args[2];
			float newBalance = 0;
			try {
				// parseFloat takes forms like "5", "2.5" or "1e3"; "NaN" parses but then fails the
				// check below.
				newBalance = Float.parseFloat(balance);
			} catch (java.lang.NumberFormatException e) {
				Chat.sendChatMessage(sender, Chat.notANumber);
				return;
			}
			// Zero counts as invalid too: "/ingot set Bob 0" gets the noNegative text.
			if(newBalance > 0){
				//newBalance is a valid float, do stuff
				try {
					Database.setPlayerBalance(receiverUUID, newBalance);
				} catch (SQLException e) {
					e.printStackTrace();
					Chat.sendChatMessage(sender, Chat.databaseError);
					return;
				}
				String senderMessage = EnumChatFormatting.GREEN + "You set " + receiver + "'s balance to " +
						IngotConfiguration.prefix + newBalance + " " + IngotConfiguration.currency;
				String receiverMessage = EnumChatFormatting.GREEN + "Your balance was set to " +
						IngotConfiguration.prefix + newBalance + " " + IngotConfiguration.currency;
				
				Chat.sendChatMessage(sender, senderMessage);
				
				//Attempt to send receiver the message. If not online, they will see their new balance when they log in.
				List<EntityPlayerMP> playerList = MinecraftServer.func_71276_C().func_71203_ab().field_72404_b;
				for(EntityPlayerMP onlinePlayer : playerList) {
					if(onlinePlayer.func_110124_au().toString().equals(receiverUUID))
					{
						Chat.sendChatMessage(onlinePlayer, receiverMessage);
					}
				}
				
				return;
			}
			else
			{
				Chat.sendChatMessage(sender, Chat.noNegative);
				return;
			}
		}
		else
		{
			Chat.sendChatMessage(sender, Chat.ingotUsage);
		}
	}

	@Override
	public boolean func_71519_b(ICommandSender sender) {
		//Check for appropriate permission level
		if(sender.func_70003_b(2, func_71517_b()))
		{
			return true;
		}
		else{
			return false;
		}
	}

	@Override
	public List func_180525_a(ICommandSender sender, String[] args,
			BlockPos pos) {
		return null;
	}

	@Override
	public boolean func_82358_a(String[] args, int index) {
		return false;
	}

	
	
}
