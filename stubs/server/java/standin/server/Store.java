// Stand-in server for the app's backend: the seed data (seed.json) and the state kept while it runs.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

	public static class School {
		public String schoolID = "", schoolName = "";
	}

	public static class Grade {
		public String gradeId = "", gradeName = "", schoolID = "";
	}

	public static class Clazz {
		public String classID = "", className = "", gradeId = "", classMenId = "";
	}

	/** One class membership of a user. */
	public static class Member {
		public String classID = "", job = "", subjectNumber = "0";
	}

	public static class User {
		public String userID = "", phone = "", password = "", xmppPwd = "", type = "", trueName = "", pinyin = "";
		public String schoolID = "", department = "", subjectID = "", subjectName = "", textbookVersion = "";
		public String email = "", strongPoint = "", createTime = "", parentsName = "", headImgUrl = "";
		public List<Member> classes = new ArrayList<>();
		public List<String> children = new ArrayList<>();
	}

	static class Seed {
		Map<String, Object> services = new LinkedHashMap<>();
		Map<String, Object> newVersion = new LinkedHashMap<>();
		List<School> schools = new ArrayList<>();
		List<Grade> grades = new ArrayList<>();
		List<Clazz> classes = new ArrayList<>();
		List<User> users = new ArrayList<>();
		List<Map<String, String>> dictionary = new ArrayList<>();
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

	final Seed seed;
	/** sessionToken -> userID, one entry per login. */
	final Map<String, String> sessions = new HashMap<>();
	/** userID -> the last updateTokenInfo parameters. */
	final Map<String, Map<String, String>> deviceTokens = new HashMap<>();

	Store(Seed seed) {
		this.seed = seed;
	}

	static Store load(Path file) throws IOException {
		return new Store(GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8).replace("127.0.0.1", StandInServer.HOST), Seed.class));
	}

	/** Server path of a file under one of the bases checkV.o hands out, with repeated '/' collapsed. */
	String path(String base, String rel) {
		return StandInServer.normalize(URI.create((String) seed.services.get(base)).getPath() + "/" + rel);
	}

	synchronized User userByLogin(String name) {
		for (User u : seed.users) {
			if (!u.phone.isEmpty() && u.phone.equals(name)) {
				return u;
			}
		}
		return null;
	}

	synchronized User user(String userID) {
		for (User u : seed.users) {
			if (u.userID.equals(userID)) {
				return u;
			}
		}
		return null;
	}

	synchronized School school(String schoolID) {
		for (School s : seed.schools) {
			if (s.schoolID.equals(schoolID)) {
				return s;
			}
		}
		return null;
	}

	synchronized Clazz clazz(String classID) {
		for (Clazz c : seed.classes) {
			if (c.classID.equals(classID)) {
				return c;
			}
		}
		return null;
	}

	/** Number of users who are members of the class. */
	synchronized int classSize(String classID) {
		int n = 0;
		for (User u : seed.users) {
			for (Member m : u.classes) {
				if (m.classID.equals(classID)) {
					n++;
				}
			}
		}
		return n;
	}

	String schoolName(User u) {
		School s = school(u.schoolID);
		return s == null ? "" : s.schoolName;
	}
}
