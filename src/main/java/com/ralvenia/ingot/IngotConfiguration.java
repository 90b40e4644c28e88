package com.ralvenia.ingot;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;

public class IngotConfiguration {
	private static Configuration config;
	public static String prefix = "";
	public static String currency = "";
	
	/**
	 * setupConfig must have run first. Until then config is null, and load() throws
	 * NullPointerException.
	 */
	public static void reloadConfig(){
		config.load();
		setupConfig(config);
	}
	
	public static void setupConfig(Configuration conf){
		//Comment to be displayed for custom currency name/symbol category
		conf.addCustomCategoryComment("Custom Currency", "Change the prefix/name of your currency");
		
		//Setup currency symbol in the configuration
		Property prefixProp = conf.get("Custom Currency", "Prefix", "$");
		// With the defaults "$" and "dollars", a balance of 10.0 shows as "$10.0 dollars".
		prefix = prefixProp.getString();
		prefixProp.comment = "This will appear before the amount with no spaces.";
		
		//Setup currency name in the configuration
		Property currencyProp = conf.get("Custom Currency", "Currency Name", "dollars");
		currency = currencyProp.getString();
		currencyProp.comment = "This will appear after the amount.";
		
		//Saves configuration
		conf.save();
		
		//Keep the configuration for later reloads
		config = conf;
	}
}
