package com.ralvenia.ingot;

import java.sql.SQLException;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Runs on every EntityJoinWorldEvent for a server player, so both checks repeat each time.
 */
public class PlayerJoinHandler {
	@SubscribeEvent
	public void onPlayerJoin(EntityJoinWorldEvent e) throws SQLException {
		if(e.entity instanceof EntityPlayerMP) {
			EntityPlayerMP playerEntity = (EntityPlayerMP)e.entity;
			//Check if player is in database, add them if they are not.
			if(!PlayerData.isPlayerInDatabase(playerEntity))
			{
				PlayerData.addPlayer(playerEntity);
			}
			//Update the stored name if the player changed it.
			if(PlayerData.didUsernameChange(playerEntity))
			{
				PlayerData.updatePlayer(playerEntity);
			}
			//Print out balance upon joining to verify.
			UUID playerUUID = playerEntity.func_110124_au();
			String UUIDString = playerUUID.toString();
		
			// getBalance adds an ACCOUNTS row with 10 if none exists, so after joining the player
			// has an account.
			float balance = Database.getBalance(UUIDString);
	 
			System.out.println("Balance found for " + playerEntity.func_70005_c_() + " at " + balance);
		}
	}
}
