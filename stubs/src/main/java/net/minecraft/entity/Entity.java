// Stand-in for Minecraft's entity, the type of EntityJoinWorldEvent.entity.
package net.minecraft.entity;

public class Entity {
}
