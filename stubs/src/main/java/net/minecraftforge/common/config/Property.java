// Stand-in for Forge's configuration value with its comment.
package net.minecraftforge.common.config;

public class Property {
	private final String value;
	public String comment;

	public Property(String value) {
		this.value = value;
	}

	public String getString() {
		return value;
	}
}
