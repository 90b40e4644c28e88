// Stand-in for Forge's mod class loader: the mods' jars, and the files a mod adds at run time.
package net.minecraftforge.fml.common;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class ModClassLoader extends URLClassLoader {
	public ModClassLoader(ClassLoader parent) {
		super(new URL[0], parent);
	}

	public void addFile(File file) throws MalformedURLException {
		addURL(file.toURI().toURL());
	}
}
