package com.tallara.xhdic.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads a properties file (UTF-8) into a map of its keys and values.
 */
public class LoadFile {

	public Map<String, String> getMapFromFile(InputStream inputStream) throws IOException {
		Properties properties = new Properties();
		properties.load(new InputStreamReader(inputStream, "UTF-8"));
		Map<String, String> map = new HashMap<String, String>();
		for (String key : properties.stringPropertyNames()) {
			map.put(key, properties.getProperty(key));
		}
		return map;
	}
}
