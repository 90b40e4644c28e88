package com.ralvenia.ingot;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

//This class handles player command execution for /pay.
public class PayCommand implements ICommand {

	private List aliases;
	
	public PayCommand()	{
		this.aliases = new ArrayList();
		this.aliases.add("pay");
	}
	
	@Override
	public int compareTo(Object other) {
		return 0;
	}

	@Override
	public String func_71517_b() {
		return "pay";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return "/pay <player> <amount>";
	}

	@Override
	public List func_71514_a() {
		return this.aliases;
	}

	/**
	 * Moves amount from the sender to the named player. Both balances are read first, then written
	 * in two separate updates, sender first. If the receiver's update fails, the sender's old
	 * balance is written back.
	 */
	@Override
	public void func_71515_b(ICommandSender sender, String[] args)
			throws CommandException {
		//If sender is not a player, return an error message and return.
		if(sender instanceof EntityPlayerMP == false) {
			Chat.sendChatMessage(sender, Chat.noConsole);
		}
		else
		{
		//If sender is a player, proceed.
		EntityPlayerMP player = (EntityPlayerMP)sender;
		
		//Too few arguments, return usage info
		if(args.length == 0 || args.length == 1) {
			Chat.sendChatMessage(sender, Chat.payInvalidArgs);
			return;
		}
		else if(args.length > 2)
		{
			Chat.sendChatMessage(sender, Chat.payTooManyArgs);
			return;
		}
		//If two arguments, first argument must be recognized and be a player, second arg must be a valid number.
		else if(args.length == 2)
		{
			String amountString = args[1];
			float amount = 0;
			
			try {
				amount = Float.parseFloat(amountString);
			} catch (java.lang.NumberFormatException e) {
				Chat.sendChatMessage(sender, Chat.payInvalidArgs);
				return;
			}
			
			// Written as !(amount > 0) so that zero, negatives and "NaN" are all rejected. "NaN"
			// parses but fails every comparison.
			if(!(amount > 0))
			{
				Chat.sendChatMessage(sender, Chat.payInvalidArgs);
				return;
			}
			
			String receiver = args[0];
			String receiverUUID = null;
			try {
				receiverUUID = PlayerData.getUUIDFromName(receiver);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			//Verify that UUID for player was found and that player is in database. If not, return.
			if(receiverUUID == null)
			{
				Chat.sendChatMessage(sender, Chat.playerNotFound);				
				return;
			}

			float receiverBalance = 0;
			try {
				// Reading an unknown receiver's balance first creates their account with 10.
				receiverBalance = Database.getBalance(receiverUUID);
			} catch (SQLException e3) {
				e3.printStackTrace();
				Chat.sendChatMessage(sender, Chat.databaseError);
				return;
			}
			
			String senderName = sender.func_70005_c_();
			UUID senderUUID = player.func_110124_au();
			String UUIDStringSender = senderUUID.toString();

			float senderBalance = 0;
			try {
				senderBalance = Database.getBalance(UUIDStringSender);
			} catch (SQLException e2) {
				e2.printStackTrace();
				Chat.sendChatMessage(sender, Chat.databaseError);
				return;
			}
		
			//Proper usage of /pay command, first arg is player, second arg is valid number.
			float newSenderBalance = 0;
			float newReceiverBalance = 0;

			// Example: sender 10, amount 4 gives 6 for the sender and 14 for the receiver.
			// "Infinity" passes the check above but makes this negative, so it is refused as not
			// enough.
			newSenderBalance = senderBalance - amount;
			
			if(newSenderBalance<0)
			{
				//Sender doesn't have enough to pay receiver.
				Chat.sendChatMessage(sender, Chat.payNotEnough);
			}
			else
			{
				//newSenderBalance is >= 0, so do the transaction.
				if(UUIDStringSender.equals(receiverUUID)) {
					// Self-payment is caught only after the funds check, so a self-payer without
					// enough sees the not-enough message instead. Without this check, the receiver
					// write would overwrite the sender write: 10 paying 4 would end at 14.
					Chat.sendChatMessage(sender, Chat.payYourself);
					return;
				}
				
				newReceiverBalance = receiverBalance + amount;
				try {
					Database.setPlayerBalance(UUIDStringSender, newSenderBalance);
				} catch (SQLException e) {
					e.printStackTrace();
					Chat.sendChatMessage(sender, Chat.databaseError);
					return;
				}

				try {
					Database.setPlayerBalance(receiverUUID, newReceiverBalance);
				} catch (SQLException e) {
					e.printStackTrace();
					try {
						Database.setPlayerBalance(UUIDStringSender, senderBalance);
					} catch (SQLException e2) {
						e2.printStackTrace();
					}
					Chat.sendChatMessage(sender, Chat.databaseError);
					return;
				}
				
				//Create messages for both sender/receiver that correspond with transaction
				ChatComponentText sendMoney = new ChatComponentText(EnumChatFormatting.GREEN + "You sent " + 
				                    IngotConfiguration.prefix + amount + " " + IngotConfiguration.currency + " to " + receiver + "\n"
				                    + EnumChatFormatting.GREEN + "Your new balance is " + IngotConfiguration.prefix + newSenderBalance
				                    + " " + IngotConfiguration.currency);
				
				ChatComponentText gotMoney = new ChatComponentText(EnumChatFormatting.GREEN + "You received " 
									+ IngotConfiguration.prefix + amount + " " + IngotConfiguration.currency + " from " + senderName +
									"\n" + EnumChatFormatting.GREEN + "Your new balance is " + IngotConfiguration.prefix 
									+ newReceiverBalance + " " + IngotConfiguration.currency);
				
				sender.func_145747_a(sendMoney);
				
				//Attempt to send receiver the message. If not online, they will see their new balance when they log in.
				List<EntityPlayerMP> playerList = MinecraftServer.func_71276_C().func_71203_ab().field_72404_b;
				// Only an online receiver is told, matched by UUID string.
				for(EntityPlayerMP onlinePlayer : playerList) {
					if(onlinePlayer.func_110124_au().toString().equals(receiverUUID))
					{
						onlinePlayer.func_145747_a(gotMoney);
					}
				}
			}
		}
		}
	}

	@Override
	public boolean func_71519_b(ICommandSender sender) {
		// Any sender may run /pay. Non-players are turned away inside the command.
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
