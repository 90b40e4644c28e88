// Stand-in for Minecraft's block position, only a parameter type of ICommand here.
package net.minecraft.util;

public class BlockPos {
}
