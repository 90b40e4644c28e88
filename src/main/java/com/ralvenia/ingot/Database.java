/*
 * Keeps each player's balance in a SQLite file inside the Ingot folder of the config directory. It
 * loads the JDBC driver from a jar that it extracts there when the jar is missing. All methods
 * share the static connection c: getConnection hands it back while it is open, and getBalance,
 * setPlayerBalance and createDatabase close it when done, so the next call opens it again.
 * createDatabase must run once on a fresh file before balances can be read or written.
 */
package com.ralvenia.ingot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModClassLoader;

public class Database {
	static String dbName = "accounts";
	static String databasePath = null;
	static String driverFile = "sqlite-jdbc-3.54.1.0.jar";
	static ResourceLocation driverLocation = new ResourceLocation( "ingot:Ingot/" + driverFile );
	static ResourceLocation databaseLocation = new ResourceLocation( "ingot:Ingot/" + dbName + ".db" );
	static Connection c = null;
	/**
	 * Set once the first open succeeds and never cleared; after that getConnection tests
	 * c.isClosed() instead.
	 */
	public static boolean madeConnection = false;
	
	/**
	 * Returns the stored ACCOUNT value. An unknown UUID gets a new row holding 10, and 10 is
	 * returned. An SQLException is passed on to the caller.
	 */
	public static float getBalance(String UUIDString) throws SQLException {
		
		PreparedStatement stmt = null;
		String query = "SELECT PLAYERID, ACCOUNT from ACCOUNTS where PLAYERID = ?";
		
		try{
			c = Database.getConnection();
			stmt = c.prepareStatement( query );
			stmt.setString(1, UUIDString);
			ResultSet rs = stmt.executeQuery();
			if(rs.next()){
				return rs.getFloat("ACCOUNT");
			}
			else
			{
				//Player doesn't have an account in the database yet. Add them.
				System.out.println(UUIDString + " not found in database!");
				float startingBalance = 10;
				String insertQuery = "INSERT INTO ACCOUNTS VALUES ( ?, ? )";
				// The select statement is closed before the variable is reused, so the finally
				// block only has the insert left to close.
				stmt.close();
				stmt = c.prepareStatement(insertQuery);
				stmt.setString(1, UUIDString);
				stmt.setFloat(2, startingBalance);
				stmt.executeUpdate();
				System.out.println("Gave " + UUIDString + " default balance");
				return startingBalance;
			}
		}catch (SQLException e ) {
			System.out.println("Exception while retrieving player balance");
			throw e;
		}
		finally {
		   if (stmt != null) { stmt.close(); }
		   // Closing the shared connection here means the next database call reopens it through
		   // getConnection.
		   c.close();
		}
	}

	/**
	 * Overwrites ACCOUNT in the row whose PLAYERID matches; with no matching row nothing changes
	 * and no row is added. SQLExceptions go to the caller, while other exceptions are only logged.
	 */
	public static void setPlayerBalance(String UUIDString, float newBalance) throws SQLException {
		PreparedStatement stmt = null;
		String update = "UPDATE ACCOUNTS set ACCOUNT = ? where PLAYERID = ?";
		try{
			System.out.println("Setting balance for " + UUIDString + " to " + newBalance);
			c = Database.getConnection();
			stmt = c.prepareStatement( update );
			stmt.setFloat(1, newBalance);
			stmt.setString(2, UUIDString);
			stmt.executeUpdate();
		} catch (SQLException e ) {
			throw e;
		} catch (Exception e) {
			System.out.println("Exception while setting player balance");
		}
		finally {
		   if (stmt != null) { stmt.close(); }
		   c.close();
		}
		
		System.out.println("Succesfully added " + newBalance + " to the table for UUID " + UUIDString);
		
	}
	
	/**
	 * Creates ACCOUNTS, keyed by PLAYERID with a non-null float ACCOUNT, and PLAYERS, keyed by
	 * UUID with a NAME. A failure on the first table is only logged and the second is still tried;
	 * a failure on the second reaches the caller.
	 */
	public static void createDatabase() throws SQLException {
		
		String createString = "create table ACCOUNTS " + "( PLAYERID varchar(40),"
					+ " ACCOUNT float NOT NULL, " + "PRIMARY KEY ( PLAYERID ) )";
		Statement statement = null;
		
		try {
		    statement = getConnection().createStatement();
		    statement.executeUpdate(createString);
		} catch (SQLException e ) {
			e.printStackTrace();
			System.out.println("Exception while creating database table");
		} finally {
		    if (statement != null) { statement.close(); }
		}
		
		String createPlayersString = "create table PLAYERS (UUID varchar(40), NAME varchar(20), PRIMARY KEY (UUID))";
		Statement stmt = null; 
		c = getConnection();
		try {
			stmt = c.createStatement();
			stmt.executeUpdate(createPlayersString);
		} finally {
			stmt.close();
			c.close();
		}
	}
	
	public static Connection getConnection()
	{	
		try {
			// With madeConnection false the || stops before c.isClosed(), so a null c is never
			// touched before the first open.
			if( madeConnection == false || c.isClosed())
			{
				//Open a new connection.
			}
			else
			{
				return c;
			}
		} catch (SQLException e1) {
			System.out.println("Something went wrong when determining whether the database connection is already open.");
			e1.printStackTrace();
		}

		//Check if driver file exists in mod directory
		databasePath = Ingot.configDirectory.getPath() + "/Ingot/";
		File driverFilepath = new File(databasePath + driverFile);
		if(driverFilepath.exists() == false) {
			System.out.println("No driver exists for the database! New driver will be extracted...");
			copyDriverFromJar();
		}
		
		//Load the driver jar and open the database
		try {
		    ((ModClassLoader) Loader.instance().getModClassLoader()).addFile(new File(databasePath + driverFile));
			// The jar was only just added to the mod class loader, so loading the driver class by
			// name here registers it with DriverManager for the jdbc:sqlite URL below.
			Class.forName("org.sqlite.JDBC");
			c = DriverManager.getConnection( "jdbc:sqlite:" + databasePath + dbName + ".db" );
		} catch ( Exception e ) {
			System.err.println( e.getClass().getName() + ": " + e.getMessage() );
			// On failure madeConnection stays unchanged and the old c is returned, which may be
			// null or closed.
			return c;
		}
		
		madeConnection = true;
		return c;
	}

	private static void copyDriverFromJar() {
        // open the output stream for writing to
        FileOutputStream output = null;
		try {
            InputStream input = null;
			try {
				output = new FileOutputStream(databasePath + driverFile);
			} catch (Exception e) {
				System.out.println("Unable to establish file output stream!");
			}
			// open the input stream to read from
			try {
				input = Database.class.getResourceAsStream("/" + driverFile);
			} catch (Exception e) {
				System.out.println("Unable to open stream for file! Stack trace follows:");
				e.printStackTrace();
			}

			// A null stream is only logged; the first read below then throws, and the outer catch
			// deletes the output file.
			if(input == null) {
				System.out.println("Unable to get resource for input!");
			}
			// read from input and write it to the output in chunks
			byte[] buffer = new byte[4096];
			int bytesRead = 0;
			try {
				bytesRead = input.read(buffer);
			} catch (Exception e) {
				System.out.println("Exception while reading buffer from input");
			}
			// read returns -1 at end of stream; each pass writes just the bytesRead bytes filled,
			// so a short last chunk is copied exactly.
			while (bytesRead != -1)
			{
			    output.write(buffer, 0, bytesRead);
                bytesRead = input.read(buffer);
			}

			output.close();
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Failed to extract driver!");
            // A partial driver file would count as extracted on the next start.
            try {
                if (output != null) { output.close(); }
            } catch (Exception e2) {
            }
            new File(databasePath + driverFile).delete();
        }
	}
}
