// Stand-in for Forge's event posted when an entity, such as a joining player, enters the world.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.eventhandler.Event;

public class EntityJoinWorldEvent extends Event {
	public final Entity entity;

	public EntityJoinWorldEvent(Entity entity) {
		this.entity = entity;
	}
}
