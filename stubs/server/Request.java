// Stand-in for the app's own server (the product's backend, which can't be had): one request as the actions see it.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The query and the form or multipart body, merged into named params and posted files. */
public class Request {

	/** A file part of a multipart body. */
	public static class Upload {
		public final String fileName;
		public final byte[] data;

		public Upload(String fileName, byte[] data) {
			this.fileName = fileName;
			this.data = data;
		}
	}

	private final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
	private final Map<String, List<Upload>> files = new LinkedHashMap<String, List<Upload>>();

	void add(String name, String value) {
		List<String> values = params.get(name);
		if (values == null) {
			values = new ArrayList<String>();
			params.put(name, values);
		}
		values.add(value);
	}

	void addFile(String name, Upload upload) {
		List<Upload> list = files.get(name);
		if (list == null) {
			list = new ArrayList<Upload>();
			files.put(name, list);
		}
		list.add(upload);
	}

	/** The first value of a param, or "" when it is not sent. */
	public String get(String name) {
		List<String> values = params.get(name);
		return values == null || values.isEmpty() ? "" : values.get(0);
	}

	public boolean has(String name) {
		return params.containsKey(name);
	}

	/** The param as a number, or def when it is missing or not a number. */
	public int getInt(String name, int def) {
		try {
			return Integer.parseInt(get(name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The first file posted under name, or null. */
	public Upload file(String name) {
		List<Upload> list = files.get(name);
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	public List<Upload> files(String name) {
		List<Upload> list = files.get(name);
		return list == null ? new ArrayList<Upload>() : list;
	}
}
