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
		public String classID = "", className = "", gradeId = "", classMenId = "", joinYear = "";
	}

	/** A teacher group of a school (ContactsApi): its members' userIDs. */
	public static class TeacherGroup {
		public String groupID = "", groupName = "", schoolID = "";
		public List<String> members = new ArrayList<>();
	}

	/** A friend request (ContactsApi): status "0" pending, "1" accepted, "2" ignored. */
	public static class Apply {
		public String applyId = "", fromUserID = "", toUserID = "", createTime = "", status = "0";
	}

	/** A friendship of two users (ContactsApi). */
	public static class Friendship {
		public String relationId = "", userA = "", userB = "";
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

	/** A circle topic (ForumApi); goods and reads hold the userIDs of each like and each opening. */
	public static class Topic {
		public String topicId = "", topicType = "", title = "", topicContent = "", isDraft = "0", createTime = "";
		public String creatorId = "", imageUrl = "";
		public List<String> goods = new ArrayList<>();
		public List<String> reads = new ArrayList<>();
	}

	/** A reply to a topic, or to a reply (parentId set) when toCreateUserID is that reply's creator. */
	public static class TopicReply {
		public String repId = "", topicId = "", parentId = "", creatorId = "", toCreateUserID = "";
		public String replyContent = "", imageUrl = "", createTime = "";
	}

	/** A school notice (NoticeApi): the users it went to and those of them who have read it. */
	public static class Notice {
		public String messageID = "", fromUserid = "", title = "", content = "", imageUrl = "", messageType = "507201", sentTime = "";
		public boolean toTeachers, toStudents;
		public List<String> recipients = new ArrayList<>();
		public List<String> readBy = new ArrayList<>();
	}

	/** A private message (InboxApi); the messages of one conversation share a mailBoxId. */
	public static class Mail {
		public String mailBoxMessageId = "", mailBoxId = "", senderId = "", receiverId = "", content = "", createTime = "", receiverRead = "0";
	}

	static class Seed {
		Map<String, Object> services = new LinkedHashMap<>();
		Map<String, Object> newVersion = new LinkedHashMap<>();
		List<School> schools = new ArrayList<>();
		List<Grade> grades = new ArrayList<>();
		List<Clazz> classes = new ArrayList<>();
		List<User> users = new ArrayList<>();
		List<Map<String, String>> dictionary = new ArrayList<>();
		List<TeacherGroup> teacherGroups = new ArrayList<>();
		List<Map<String, String>> topicTypes = new ArrayList<>();
		List<Topic> topics = new ArrayList<>();
		List<TopicReply> replies = new ArrayList<>();
		List<Mail> mails = new ArrayList<>();
		/** A student's evaluation for an exam: studentID, examID, evaluate (EvaluateApi). */
		List<Map<String, String>> evaluations = new ArrayList<>();
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

	final Seed seed;
	/** sessionToken -> userID, one entry per login. */
	final Map<String, String> sessions = new HashMap<>();
	/** userID -> the last updateTokenInfo parameters. */
	final Map<String, Map<String, String>> deviceTokens = new HashMap<>();
	/** The last topic or reply id handed out (ForumApi). */
	long lastForumId;
	/** Friend requests and friendships (ContactsApi), in the order made. */
	public final List<Apply> applies = new ArrayList<>();
	final List<Friendship> friendships = new ArrayList<>();
	/** Uploaded files by the key the upload replied with (FileApi). */
	public final Map<String, byte[]> files = new HashMap<>();
	/** Notices sent (NoticeApi), the seeded ones from notices.json first. */
	public final List<Notice> notices = new ArrayList<>();
	/** Suggestions sent (SettingsApi): userId, suggest, time. */
	public final List<Map<String, String>> suggestions = new ArrayList<>();
	/** devtoken -> the text of the captcha last drawn for it (RegisterApi). */
	public final Map<String, String> captchas = new HashMap<>();
	/** phone -> the SMS code last sent to it; the SMS texts the server would send: phone, text (RegisterApi). */
	public final Map<String, String> smsCodes = new HashMap<>();
	public final List<Map<String, String>> outbox = new ArrayList<>();
	/** Private messages (InboxApi), the seeded ones first. */
	public final List<Mail> mails = new ArrayList<>();
	/** Application packages offered for download, by versionCode (ReleaseApi). */
	public final Map<String, byte[]> releases = new HashMap<>();
	/** Chat messages and class notices sent (ChatApi): each as the body pushed over XMPP, receiverId the person or class. */
	public final List<Map<String, Object>> messages = new ArrayList<>();
	/** The exams, their scores, points and answers records (seed-exams.json, loaded by StatsApi). */
	public ExamData exams;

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

	/** The whole number in s, 0 when it holds none. */
	static long number(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Page `page` (from 1) of `size` rows. */
	static <T> List<T> page(List<T> rows, int page, int size) {
		int from = Math.min(rows.size(), (page - 1) * size);
		return rows.subList(from, Math.min(rows.size(), from + size));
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
