// Stand-in for Forge's configuration file. The file is plain text:
//   # category comment
//   [category]
//   # property comment
//   key=value
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration {
	private final File file;
	private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();
	private final Map<String, String> comments = new HashMap<String, String>();

	public Configuration(File file) {
		this.file = file;
	}

	public void load() {
		categories.clear();
		if (!file.exists()) {
			return;
		}
		try {
			Map<String, Property> category = null;
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				if (line.startsWith("[") && line.trim().endsWith("]")) {
					category = category(line.trim().substring(1, line.trim().length() - 1));
				} else if (category != null && !line.startsWith("#") && line.contains("=")) {
					category.put(line.substring(0, line.indexOf('=')).trim(), new Property(line.substring(line.indexOf('=') + 1)));
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Forge writes each category as a block in braces, with keys prefixed by their type such as
	 * S:. This stub writes [category] headers and bare key=value lines, and load reads only that
	 * form.
	 */
	public void save() {
		try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
			for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
				comment(out, comments.get(category.getKey()));
				out.println("[" + category.getKey() + "]");
				for (Map.Entry<String, Property> property : category.getValue().entrySet()) {
					comment(out, property.getValue().comment);
					out.println(property.getKey() + "=" + property.getValue().getString());
				}
				out.println();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public Property get(String category, String key, String defaultValue) {
		Map<String, Property> properties = category(category);
		if (!properties.containsKey(key)) {
			properties.put(key, new Property(defaultValue));
		}
		return properties.get(key);
	}

	public void addCustomCategoryComment(String category, String comment) {
		comments.put(category, comment);
	}

	private Map<String, Property> category(String name) {
		if (!categories.containsKey(name)) {
			categories.put(name, new LinkedHashMap<String, Property>());
		}
		return categories.get(name);
	}

	private static void comment(PrintWriter out, String comment) {
		if (comment != null) {
			out.println("# " + comment);
		}
	}
}
