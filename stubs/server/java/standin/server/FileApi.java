// Stand-in server for the app's backend: the file service (uploads kept in Store.files, stored files and user heads served back).
package standin.server;

import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;
import standin.server.Store.User;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class FileApi {

	/** The head of a user who has not saved one: an 8x8 grey PNG. */
	static final byte[] DEFAULT_HEAD = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mM4gwMwDC0JAMg9mQGdaa52AAAAAElFTkSuQmCC");

	static void register(StandInServer server) {
		Store st = server.store;
		server.route(st.path("businessUrl", "f/uploadFile.se"), req -> upload(st, req, "path"));
		server.route(st.path("fileService", "file/upload.se"), req -> upload(st, req, "ids"));
		server.route(st.path("businessUrl", "m/f/loadImage.d"), req -> file(stored(st, req.p("filePath"))));
		server.route(st.path("fileService", "file/loadImage/"), req -> file(stored(st, name(req.path, ".r"))));
		server.route(st.path("businessUrl", "m/f/ufi/"), req -> {
			User u = st.user(name(req.path, ".se"));
			byte[] head = stored(st, u == null ? "" : u.headImgUrl);
			return file(head == null ? DEFAULT_HEAD : head);
		});
	}

	/** Stores each file part under a new key; replies the keys joined with "," in upload order ("" for none: an edit keeps its stored pictures). */
	static Reply upload(Store st, Req req, String replyKey) {
		List<String> keys = new ArrayList<>();
		for (Multipart.Part part : req.files) {
			String key = UUID.randomUUID().toString().replace("-", "");
			synchronized (st) {
				st.files.put(key, part.bytes);
			}
			keys.add(key);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put(replyKey, String.join(",", keys));
		return Reply.ok(data);
	}

	static byte[] stored(Store st, String key) {
		synchronized (st) {
			return st.files.get(key);
		}
	}

	/** The file's bytes with the type they show, or null (404) when there is none. */
	static Reply file(byte[] bytes) throws IOException {
		if (bytes == null) {
			return null;
		}
		String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
		return new Reply(type == null ? "application/octet-stream" : type, bytes);
	}

	/** The last path segment without its ending, e.g. "/mPsd/m/f/ufi/10001.se" -> "10001". */
	static String name(String path, String ending) {
		String last = path.substring(path.lastIndexOf('/') + 1);
		return last.endsWith(ending) ? last.substring(0, last.length() - ending.length()) : last;
	}
}
