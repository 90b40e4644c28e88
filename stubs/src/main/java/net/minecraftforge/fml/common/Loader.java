// Stand-in for Forge's mod loader: finds the @Mod classes in the given jars or class folders
// and creates one instance of each.
package net.minecraftforge.fml.common;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class Loader {
	private static final Loader INSTANCE = new Loader();
	private ModClassLoader modClassLoader;

	public static Loader instance() {
		return INSTANCE;
	}

	public ClassLoader getModClassLoader() {
		return modClassLoader;
	}

	public List<Object> loadMods(File... files) throws Exception {
		modClassLoader = new ModClassLoader(Loader.class.getClassLoader());
		List<Object> mods = new ArrayList<Object>();
		for (File file : files) {
			modClassLoader.addFile(file);
			List<String> paths = new ArrayList<String>();
			if (file.isDirectory()) {
				try (Stream<Path> walk = Files.walk(file.toPath())) {
					for (Path path : (Iterable<Path>) walk::iterator) {
						paths.add(file.toPath().relativize(path).toString().replace(File.separatorChar, '/'));
					}
				}
			} else {
				try (JarFile jar = new JarFile(file)) {
					for (JarEntry entry : Collections.list(jar.entries())) {
						paths.add(entry.getName());
					}
				}
			}
			for (String path : paths) {
				if (path.endsWith(".class")) {
					// This stub loads every class found to look for @Mod, whereas Forge reads the
					// annotations from the class bytes without loading the classes.
					Class<?> type = Class.forName(path.substring(0, path.length() - 6).replace('/', '.'), false, modClassLoader);
					if (type.isAnnotationPresent(Mod.class)) {
						mods.add(type.newInstance());
					}
				}
			}
		}
		return mods;
	}
}
