package com.ralvenia.ingot;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Players' names and UUIDs in the PLAYERS table made by Database.createDatabase. Like Database,
 * each call closes the statement and the connection in finally.
 */
public class PlayerData {

	public static boolean isPlayerInDatabase(EntityPlayerMP player) throws SQLException {
		return query("SELECT NAME from PLAYERS where UUID = ?", player.func_110124_au().toString()) != null;
	}

	public static void addPlayer(EntityPlayerMP player) throws SQLException {
		update("INSERT INTO PLAYERS (NAME, UUID) VALUES ( ?, ? )", player);
	}

	public static boolean didUsernameChange(EntityPlayerMP player) throws SQLException {
		String storedName = query("SELECT NAME from PLAYERS where UUID = ?", player.func_110124_au().toString());
		return storedName != null && !storedName.equals(player.func_70005_c_());
	}

	public static void updatePlayer(EntityPlayerMP player) throws SQLException {
		update("UPDATE PLAYERS set NAME = ? where UUID = ?", player);
	}

	/**
	 * Returns the stored UUID as a string, or null when no player of that name is stored.
	 */
	public static String getUUIDFromName(String name) throws SQLException {
		return query("SELECT UUID from PLAYERS where NAME = ?", name);
	}

	/**
	 * Returns the first column of the first row, or null when there is no row.
	 */
	private static String query(String query, String value) throws SQLException {
		Connection c = Database.getConnection();
		PreparedStatement stmt = null;
		try {
			stmt = c.prepareStatement(query);
			stmt.setString(1, value);
			ResultSet rs = stmt.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			if (stmt != null) { stmt.close(); }
			c.close();
		}
	}

	/**
	 * Runs the statement with the player's name and UUID as its two parameters, in that order.
	 */
	private static void update(String update, EntityPlayerMP player) throws SQLException {
		Connection c = Database.getConnection();
		PreparedStatement stmt = null;
		try {
			stmt = c.prepareStatement(update);
			stmt.setString(1, player.func_70005_c_());
			stmt.setString(2, player.func_110124_au().toString());
			stmt.executeUpdate();
		} finally {
			if (stmt != null) { stmt.close(); }
			c.close();
		}
	}
}
