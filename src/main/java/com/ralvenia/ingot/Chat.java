/*
 * Holds the fixed chat texts that the commands send, plus one helper that wraps a string in a chat
 * component and sends it to any command sender. Every text except noConsole starts with green
 * formatting, and texts with a line break repeat the green code after it.
 */
package com.ralvenia.ingot;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

public class Chat {
	public static String playerNotFound = EnumChatFormatting.GREEN + "Player not found!";
	public static String noConsole = "This command must be executed by a player!";
	public static String payHelp = EnumChatFormatting.GREEN + "Pay another player with money from your balance. \n" + EnumChatFormatting.GREEN + "/pay <player> <amount>";
    public static String payTooManyArgs = EnumChatFormatting.GREEN + "Too many arguments! Correct usage is:\n" + 
    			EnumChatFormatting.GREEN + "/pay <player> <amount>";
    public static String payInvalidArgs = EnumChatFormatting.GREEN + "Invalid arguments! Correct usage is:\n" + 
    			EnumChatFormatting.GREEN + "/pay <player> <amount>";
    public static String payNotEnough = EnumChatFormatting.GREEN + "You don't have enough!";
    public static String payYourself = EnumChatFormatting.GREEN + "You cannot pay yourself!";
	public static String balInvalidArgs = EnumChatFormatting.GREEN + "Invalid arguments! Correct usage is:\n" + 
                 EnumChatFormatting.GREEN + "/balance";
	public static String balHelp = EnumChatFormatting.GREEN + "Check your balance with /balance";
	/**
	 * Built once when the class loads, from the version constant in Reference.
	 */
	public static String ingotInfo = EnumChatFormatting.GREEN + "Ingot Economy version " + Reference.VERSION + "\n" + EnumChatFormatting.GREEN + "Authored by Example Author";
	public static String databaseError = EnumChatFormatting.GREEN + "Something went wrong with the database!";
	public static String notANumber = EnumChatFormatting.GREEN + "The number you entered was not valid";
	/**
	 * Sent by /ingot set for any amount that is not above zero, including 0.
	 */
	public static String noNegative = EnumChatFormatting.GREEN + "You cannot set balances toa  negative number!";
	public static String ingotUsage = EnumChatFormatting.GREEN + "The correct usage for setting a player balance is:\n"
			+ EnumChatFormatting.GREEN + "/ingot set <player> <amount>";
	/**
	 * Works for console and player senders alike, so commands use it for errors before they check
	 * the sender's type.
	 */
	public static void sendChatMessage(ICommandSender sender, String message) {
		ChatComponentText chat = new ChatComponentText(message);
    	sender.func_145747_a(chat);
	}
}
