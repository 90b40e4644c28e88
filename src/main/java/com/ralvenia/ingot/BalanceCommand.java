package com.ralvenia.ingot;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

//This class handles player command execution for /balance.
public class BalanceCommand implements ICommand {

private List aliases;

	/**
	 * Both names in the alias list reach this command; "balance" is also the name returned by the
	 * method below.
	 */
	public BalanceCommand() {
		this.aliases = new ArrayList();
		this.aliases.add("balance");
		this.aliases.add("bal");
	}
	
	/**
	 * Every command compares equal to any other.
	 */
	@Override
	public int compareTo(Object other) {
		return 0;
	}

	@Override
	public String func_71517_b() {
		return "balance";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return "/balance";
	}

	@Override
	public List func_71514_a() {
		return this.aliases;
	}

	@Override
	public void func_71515_b(ICommandSender sender, String[] args)
			throws CommandException {
		//If the sender is not a player, send them an error and return.
		if(sender instanceof EntityPlayerMP == false){
			Chat.sendChatMessage(sender, Chat.noConsole);
			return;
		}
		
		// Non-players have already returned above, so this cast cannot fail.
		EntityPlayerMP player = (EntityPlayerMP)sender;
		
		//If no arguments, give the sender their own balance.
		if(args.length == 0) {
			String senderName = sender.func_70005_c_();
			UUID senderUUID = player.func_110124_au();
			String UUIDString = senderUUID.toString();
			// An unknown UUID gets a new row, and its balance reads as 10.
			float playerBalance = 0;
			
			try {
				playerBalance = Database.getBalance(UUIDString);
			} catch (SQLException e) {
				e.printStackTrace();
				Chat.sendChatMessage(sender, Chat.databaseError);
				return;
			}
			
			
			// With the default config this reads like "Balance for <name>: $10.0 dollars". The
			// float always prints with a decimal part.
			ChatComponentText balanceDisplay = new ChatComponentText(EnumChatFormatting.GREEN + "Balance for " + senderName + ": " + IngotConfiguration.prefix
					+ playerBalance + " " + IngotConfiguration.currency);
			sender.func_145747_a(balanceDisplay);			
		}
		else if(sender instanceof EntityPlayerMP == false) {
			Chat.sendChatMessage(sender, Chat.noConsole);
		}
		//If one argument, look up the target player and return their balance to the sender.
		else if(args.length == 1){
			String name = args[0];
			String uuid = null;
			try {
				uuid = PlayerData.getUUIDFromName(name);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			//Verify that UUID for player was found and that player is in database. If not, return.
			if(uuid == null)
			{
				Chat.sendChatMessage(sender, Chat.playerNotFound);				
				return;
			}
			
			// Looking up a named player who has no ACCOUNTS row creates one with the starting
			// balance of 10.
			float playerBalance = 0;
			try {
				playerBalance = Database.getBalance(uuid);
			} catch (SQLException e) {
				e.printStackTrace();
				Chat.sendChatMessage(sender, Chat.databaseError);
				return;
			}
			
			ChatComponentText balanceDisplay = new ChatComponentText(EnumChatFormatting.GREEN + "Balance for " + name + ": " + IngotConfiguration.prefix
					+ playerBalance + " " + IngotConfiguration.currency);
			sender.func_145747_a(balanceDisplay);
		}
		else if(args.length > 1){
			// Two or more arguments only get the usage text.
			Chat.sendChatMessage(sender, Chat.balInvalidArgs);
		}
		else{
			System.out.println("Command execution for /balance was presented with an unknown exception");
		}
	}

	@Override
	public boolean func_71519_b(ICommandSender sender) {
		return true;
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
