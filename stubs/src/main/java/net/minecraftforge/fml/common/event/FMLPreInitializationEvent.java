// Stand-in for Forge's first lifecycle event: where the mod's configuration goes.
package net.minecraftforge.fml.common.event;

import java.io.File;

import net.minecraftforge.fml.common.eventhandler.Event;

public class FMLPreInitializationEvent extends Event {
	private final File configDirectory;
	private final String modid;

	public FMLPreInitializationEvent(File configDirectory, String modid) {
		this.configDirectory = configDirectory;
		this.modid = modid;
	}

	public File getModConfigurationDirectory() {
		return configDirectory;
	}

	public File getSuggestedConfigurationFile() {
		return new File(configDirectory, modid + ".cfg");
	}
}
