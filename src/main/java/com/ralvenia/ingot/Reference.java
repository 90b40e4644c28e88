/*
 * Constant mod id, name and version read by the @Mod annotation and Chat.
 */
package com.ralvenia.ingot;

public class Reference {
	public static final String MOD_ID = "ingot";
	public static final String MOD_NAME = "Ingot Economy";
	public static final String VERSION = "0.2.0";
}
