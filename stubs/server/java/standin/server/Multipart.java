// Stand-in server for the app's backend: multipart/form-data bodies (uploads), text parts to params, file parts to files.
package standin.server;

import standin.server.StandInServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Multipart {

	/** One uploaded file part, in the order sent. */
	public static class Part {
		public final String name, filename;
		public final byte[] bytes;

		Part(String name, String filename, byte[] bytes) {
			this.name = name;
			this.filename = filename;
			this.bytes = bytes;
		}
	}

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
	private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

	/** Splits the body on the boundary of its Content-Type; parts with a filename are files, the rest params. */
	static void parse(String contentType, byte[] body, Req req) {
		Matcher b = BOUNDARY.matcher(contentType);
		if (!b.find()) {
			return;
		}
		byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int from = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, from);
			if (next < 0) {
				return;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
			if (headEnd >= 0 && headEnd < next) {
				String head = new String(body, from, headEnd - from, StandardCharsets.UTF_8);
				byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
				Matcher name = NAME.matcher(head);
				Matcher filename = FILENAME.matcher(head);
				if (filename.find()) {
					req.files.add(new Part(name.find() ? name.group(1) : "", filename.group(1), value));
				} else if (name.find()) {
					req.params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
				}
			}
			start = next;
		}
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
