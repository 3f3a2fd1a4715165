package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's YAML configuration: a file's values over the bundled config.yml as
 * defaults, read by dotted paths whose keys match by their text (YAML reads the key 0 as a number).
 */
public class FileConfiguration {

	private final Map<Object, Object> values;
	private final Map<Object, Object> defaults;
	private boolean copyDefaults;

	public FileConfiguration(InputStream values, InputStream defaults) {
		this.values = read(values);
		this.defaults = read(defaults);
	}

	private static Map<Object, Object> read(InputStream in) {
		Map<Object, Object> map = in == null ? null : new Yaml().load(in);
		return map == null ? new LinkedHashMap<>() : map;
	}

	/** The options are kept on the configuration itself. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object section, String path) {
		for (String key : path.split("\\.")) {
			Object next = null;
			if (section instanceof Map) {
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) section).entrySet()) {
					if (String.valueOf(entry.getKey()).equals(key)) {
						next = entry.getValue();
					}
				}
			}
			section = next;
		}
		return section;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : String.valueOf(value);
	}

	public int getInt(String path) {
		Object value = get(path);
		// A string such as "50" gives 0 here; Bukkit also parses numeric strings.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			// Every element is turned into text, maps and lists included; Bukkit keeps only
			// strings and primitive values.
			for (Object line : (List<?>) value) {
				list.add(String.valueOf(line));
			}
		}
		return list;
	}

	/** Writes the values, and the defaults that they lack once copyDefaults is set. */
	public void save(File file) throws IOException {
		Map<Object, Object> out = new LinkedHashMap<>(values);
		if (copyDefaults) {
			for (Map.Entry<Object, Object> entry : defaults.entrySet()) {
				out.putIfAbsent(entry.getKey(), entry.getValue());
			}
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.write(file.toPath(), new Yaml(options).dump(out).getBytes(StandardCharsets.UTF_8));
	}
}
