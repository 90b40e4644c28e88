/*
 * Forge entry point that wires the mod together in load order. preInitialization reads the config
 * into IngotConfiguration, records the config directory and makes its Ingot folder. initialization
 * opens the database and creates its tables on a fresh file, and onStart registers the /pay,
 * /balance and /ingot commands. configDirectory must be set before Database builds any path from
 * it.
 */
package com.ralvenia.ingot;

import java.io.File;
import java.sql.SQLException;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

/**
 * The "*" remote-version rule lets clients without this mod join.
 */
@Mod(modid = Reference.MOD_ID, name = Reference.MOD_NAME, version = Reference.VERSION, acceptableRemoteVersions = "*", acceptedMinecraftVersions = "[1.8]")
public class Ingot {

	Configuration config;
	public static File directory = null; 
	public static File configDirectory = null;
	public static boolean newDatabase = false;

	@EventHandler
	public void preInitialization(FMLPreInitializationEvent event) {
		config = new Configuration(event.getSuggestedConfigurationFile());
		config.load();
		
		//Print out the directory where the configuration file was loaded from (for debugging purposes)
		System.out.println("Configuration loaded from " + event.getModConfigurationDirectory().getPath());
		
		IngotConfiguration.setupConfig(config);
		
		configDirectory = event.getModConfigurationDirectory();
		
		//Create the directory for the database.
		createDatabaseDirectory(configDirectory);
	}
	
	@EventHandler
	public void initialization(FMLInitializationEvent event) {
		// Checked before getConnection below, because opening a SQLite URL creates the file and
		// would hide that it was new.
		if(new File(configDirectory.getPath() + "/Ingot/" + Database.dbName + ".db").exists())
		{
			//Database exists.
		}
		else 
		{
			newDatabase = true;
			System.out.println("No database detected! A new one will be created");
		}
		
		MinecraftForge.EVENT_BUS.register(new PlayerJoinHandler());
		Database.getConnection();
		if(newDatabase == true) {
			System.out.println("Initializing database creation...");
			try {
				Database.createDatabase();
			} catch (SQLException e) {
				System.out.println("Exception when creating database tables!");
			}
			// Cleared whether or not creation succeeded; the SQLException itself is not printed.
			newDatabase = false;
		}
	}

	@EventHandler
	public void onStart(FMLServerStartingEvent event){
		event.registerServerCommand(new PayCommand());
		event.registerServerCommand(new BalanceCommand());
		event.registerServerCommand(new IngotCommand());
	}
	
	private void createDatabaseDirectory(File configDirectory)
	{
		// mkdir makes only this last folder, and its result is not checked.
		File directory = new File(configDirectory + "/Ingot/");
		if(!directory.exists())
		{
			directory.mkdir();
			System.out.println("No directory found! Creating one at " + directory.getPath());
		}
	}
}
