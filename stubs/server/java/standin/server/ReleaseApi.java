// Stand-in server for the app's backend: application packages offered for download (the update path of checkV.o).
package standin.server;

import standin.server.StandInServer.Reply;

import java.util.Map;

public class ReleaseApi {

	static void register(StandInServer server) {
		Store st = server.store;
		server.route(st.path("appService", "release/"), req -> {
			String name = req.path.substring(req.path.lastIndexOf('/') + 1);
			synchronized (st) {
				byte[] apk = st.releases.get(name.replaceFirst("\\.apk$", ""));
				return apk == null ? null : new Reply("application/vnd.android.package-archive", apk);
			}
		});
	}

	/** The version checkV.o offers (seed.json's newVersion); a test may change it to offer an update. */
	public static Map<String, Object> newVersion(Store st) {
		return st.seed.newVersion;
	}

	/** Keeps the package for download under its versionCode; returns its address, for newVersion's newDowUrl. */
	public static String publish(Store st, String versionCode, byte[] apk) {
		synchronized (st) {
			st.releases.put(versionCode, apk);
		}
		return st.seed.services.get("appService") + "release/" + versionCode + ".apk";
	}
}
