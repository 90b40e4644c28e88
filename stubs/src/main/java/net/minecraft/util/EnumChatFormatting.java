// Stand-in for Minecraft's chat colours: each prints as its formatting code.
package net.minecraft.util;

public enum EnumChatFormatting {
	GREEN('a');

	private final char code;

	EnumChatFormatting(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
