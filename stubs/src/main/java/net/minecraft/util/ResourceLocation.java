// Stand-in for Minecraft's "domain:path" resource name; the mod only creates it.
package net.minecraft.util;

public class ResourceLocation {
	public ResourceLocation(String location) {
	}
}
