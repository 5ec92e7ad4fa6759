/*
 * Holds the logged-in user's session and profile in static fields shared by the whole app, backed
 * by private SharedPreferences files. fill copies a server login map into the fields and saves
 * them; logout blanks them and saves again. Most getters call load to refill empty fields from
 * storage before returning. The user identity and the main user id and name live in their own
 * preference files and are cached on first read. A context must be reachable before any storage
 * access, either set through setContext or fill or taken from the application.
 */
package com.fennorix.android.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fennorix.android.EduApplication;
import com.fennorix.android.util.PhoneInfo;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;

import java.util.Map;

import org.json.JSONObject;

/**
 * 用户登录后，会把后台返回的用户信息填充到此类中，以供客户端使用.
 */
public class Token {

    /**
     * Stored only when no other context is reachable; getContext falls back to the application's
     * context while this is null.
     */
    private static Context context = null;
    private static String netType = "";
    private static String userId = "";
    /**
     * Starts as "1" and load never changes it, so getTerminal returns "1" unless setTerminal
     * assigns another value.
     */
    private static String terminal = "1";// 默认传1
    private static String deviceModel = "";
    private static String deviceId = "";
    private static String os = "";
    private static String tokenKey = "";
    private static String appId = "";
    private static String versionCode = "";
    /**
     * Not persisted and not read by load; only setUpdateTime changes it.
     */
    private static Long updateTime = 0l;
    private static String xmppPwd = null;
    private static String mainUserId = "";
    private static String mainUserName = "";
    /**
     * The only per-instance state; every other field is static and shared across all Token
     * objects.
     */
    protected long id = 0;
    private static String subjectID = "";//科目ID
    private static String textbookVersion = "";
    private static String createTime = "";
    private static String strongPoint = "";
    private static String phone = "";
    private static String schoolName = "";
    private static String trueName = "";
    private static String schooliden = "";
    private static String weakAtCourse = "";
    private static String department = "";
    private static String introduce = "";
    private static String type = "";
    private static String trainingSchoolID = "";
    private static String country = "";
    private static String city = "";
    private static String provience = "";
    private static String honours = "";
    private static String parentsName = "";
    private static String email = "";
    private static String manifesto = "";
    private static String schoolID = "";
    private static String faceUrl = "";
    /**
     * Cached identity; null means it has not yet been read from its preference file.
     */
    private static Integer identity = null;
    /**
     * The preference key under which save and load keep the session token inside the KEY_TOKENDATA
     * file.
     */
    private static final String TOKEN_KEY = "TOKEN_KEY_V2";
    private static final String KEY_TOKENDATA = "KEY_TOKENDATA";
    /**
     * Each of these three names serves both as a preference file name and as the key inside that
     * file.
     */
    private static final String KEY_MAINUSERID_TOKENDATA = "KEY_MAINUSERID_TOKENDATA";
    private static final String KEY_MAINUSERNAME_TOKENDATA = "KEY_MAINUSERNAME_TOKENDATA";
    private static final String KEY_USERIDENTITY_TOKENDATA = "KEY_USERIDENTITY_TOKENDATA";

    private static final String DEF_APPID = "sh01";

    public static String getMainUserId() {
        // Identity 3 is the parent role, whose main user is the child, read once from its own
        // file; other roles use their own id. For example, identity 0 returns getUserId().
        if (Token.getUserIdentity() == 3) {//如果当前登录的是家长，使用孩子的id，否则使用自己id。
            if (StringUtil.isEmpty(Token.mainUserId)){
                Token.mainUserId = getContext().getSharedPreferences(KEY_MAINUSERID_TOKENDATA, Context.MODE_PRIVATE)
                        .getString(KEY_MAINUSERID_TOKENDATA, "");
            }
            return Token.mainUserId;
        } else {
            return getUserId();
        }
    }

    public static void setMainUserId(String mainUserId) {
        Token.mainUserId = mainUserId;
        // commit writes synchronously, so the value is on disk before this method returns.
        SharedPreferences.Editor editor = getContext().getSharedPreferences(KEY_MAINUSERID_TOKENDATA, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_MAINUSERID_TOKENDATA, mainUserId);
        editor.commit();
    }

    public static String getMainUserName() {
        // Same split as getMainUserId: a parent gets the stored child name, and any other role
        // gets its own trueName.
        if (Token.getUserIdentity() == 3) {
            if (StringUtil.isEmpty(Token.mainUserName)){
                Token.mainUserName = getContext().getSharedPreferences(KEY_MAINUSERNAME_TOKENDATA, Context.MODE_PRIVATE)
                        .getString(KEY_MAINUSERNAME_TOKENDATA, "");
            }
            return Token.mainUserName;
        } else {
            return getTrueName();
        }
    }

    public static void setMainUserName(String mainUserName) {
        Token.mainUserName = mainUserName;
        SharedPreferences.Editor editor = getContext().getSharedPreferences(KEY_MAINUSERNAME_TOKENDATA, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_MAINUSERNAME_TOKENDATA, mainUserName);
        editor.commit();
    }

    /**
     * 获取当前用户身份<br/>
     * 未保存过身份时返回-1
     * @return
     */
    public static int getUserIdentity() {
        // Read only once; a missing entry gives -1, and that -1 is cached, so later calls skip the
        // file until setUserIdentity or logout replaces it.
        if (identity == null){
            identity = getContext().getSharedPreferences(KEY_USERIDENTITY_TOKENDATA, Context.MODE_PRIVATE)
                    .getInt(KEY_USERIDENTITY_TOKENDATA, -1);
        }
        return identity;
    }

    /**
     * Updates the cache and its own file together, so later getUserIdentity calls need no read.
     */
    public static void setUserIdentity(int identity) {
        Token.identity = identity;
        SharedPreferences.Editor editor = getContext().getSharedPreferences(KEY_USERIDENTITY_TOKENDATA, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_USERIDENTITY_TOKENDATA, identity);
        editor.commit();
    }

    /**
     * Teacher = 1;Student = 0;Parent = 3;Principal = 8;
     * @return:身份名称
     */
    public static String getUserIdentityName() {
        // For example, an identity that was never saved reads as -1 and falls through to "未知".
        switch(getUserIdentity()){
            case 1:
                return "老师";
            case 0:
                return "学生";
            case 3:
                return "家长";
            case 8:
                return "校长";
            default:
                return "未知";
        }
    }

    private static Context getContext() {
        // The stored context takes precedence; otherwise the application's context is used, which
        // callers here still check for null.
        return context != null ? context : EduApplication.getContext();
    }

    public static void setContext(Context cont) {
        // Because the check goes through getContext, cont is kept only when neither a stored nor
        // an application context is available; later calls never replace an existing one.
        if (getContext() == null && cont != null) {
            Token.context = cont;
        }
    }

    /**
     * 根据后台返回的用户信息，填充该类
     *
     * @param cont 全局上下文
     * @param data 用户信息数据
     */
    public static void fill(Context cont, Map<String, Object> data) {
        // Same one-time context rule as setContext.
        if (getContext() == null && cont != null) {
            Token.context = cont;
        }
        // Each field is overwritten from the map key of the same name, except that headImgUrl goes
        // into faceUrl.
        Token.userId = Util.toString(data.get("userID"));
        Token.xmppPwd = Util.toString(data.get("xmppPwd"));
        Token.createTime = Util.toString(data.get("createTime"));
        Token.strongPoint = Util.toString(data.get("strongPoint"));
        Token.phone = Util.toString(data.get("phone"));
        Token.schoolName = Util.toString(data.get("schoolName"));
        Token.schoolID = Util.toString(data.get("schoolID"));
        Token.trueName = Util.toString(data.get("trueName"));
        Token.department = Util.toString(data.get("department"));
        Token.textbookVersion = Util.toString(data.get("textbookVersion"));
        Token.subjectID = Util.toString(data.get("subjectID"));
        Token.type = Util.toString(data.get("type"));
        Token.email = Util.toString(data.get("email"));
        Token.parentsName = Util.toString(data.get("parentsName"));
        Token.faceUrl = Util.toString(data.get("headImgUrl"));
        // The session token is replaced only when its key is present, so a map without it keeps
        // the current token.
        if (data.containsKey("sessionToken")) {
            tokenKey =  Util.toString(data.get("sessionToken"));
        }
        // Device id, model and OS version are taken once and then kept across later logins.
        if (Util.isEmpty(deviceId)) {
            deviceId = new PhoneInfo(getContext()).getPhoineSN();
        }
        if (Util.isEmpty(deviceModel)) {
            deviceModel = Build.MODEL;
        }
        if (Util.isEmpty(os)) {
            os = android.os.Build.VERSION.RELEASE;
        }
        // 保存到本地
        save();
    }

    /**
     * 当用户退出登录时，清空用户信息
     */
    public static void logout(Context context) {
        // Blanks the profile and token in memory, then persists the empty values so a later load
        // cannot restore them.
        Token.userId = "";
        Token.xmppPwd = "";
        Token.createTime = "";
        Token.strongPoint = "";
        Token.phone = "";
        Token.schoolName = "";
        Token.schoolID = "";
        Token.trueName = "";
        Token.department = "";
        Token.type = "";
        Token.identity = null;
        Token.email = "";
        Token.parentsName = "";
        Token.tokenKey = "";
        Token.faceUrl = "";
        // Identity ends as 0 in memory, and its own preference file is not written here.
        // getUserIdentity returns this cached 0 rather than rereading the file.
        Token.identity = 0;
        Token.mainUserId = "";
        Token.mainUserName = "";
        Token.subjectID = "";
        Token.textbookVersion = "";
        // These setters also clear the main user's separate preference files.
        setMainUserId("");
        setMainUserName("");
        // 保存到本地
        save();
    }

    /**
     * 判断用户是否已经登录
     *
     * @param cont 全局上下文
     * @return true:已登录；false:未登录
     */
    public static boolean tokenValid(Context cont) {
        // Logged in means a non-empty token, reloaded from storage if needed, plus a saved
        // identity other than -1.
        if (getContext() == null && cont != null) {
            Token.context = cont;
        }
        return !Util.isEmpty(Token.getTokenKey()) && getUserIdentity() != -1;
    }

    /**
     * 获取安全认证信息的json字符串
     *
     * @return 安全认证信息的json字符串
     */
    public static String getTokenJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            // The "ip" key carries the network type, and each getter may trigger load first.
            jsonObj.put("ip", getNetType());
            jsonObj.put("uid", getUserId());
            jsonObj.put("tm", getTerminal());
            jsonObj.put("dm", getDeviceModel());
            jsonObj.put("did", getDeviceId());
            jsonObj.put("os", getOs());
            jsonObj.put("token", getTokenKey());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * 保存信息到本地
     */
    private static void save() {
        // Identity and the main user fields are not written here because they live in their own
        // files. netType, terminal and the extra profile fields are not saved either.
        SharedPreferences.Editor data = getContext().getSharedPreferences(KEY_TOKENDATA, Context.MODE_PRIVATE).edit();
        data.putString("userId", Token.userId);
        data.putString("xmppPwd", Token.xmppPwd);
        data.putString("createTime", Token.createTime);
        data.putString("strongPoint", Token.strongPoint);
        data.putString("phone", Token.phone);
        data.putString("schoolName", Token.schoolName);
        data.putString("schoolID", Token.schoolID);
        data.putString("trueName", Token.trueName);
        data.putString("department", Token.department);
        data.putString("textbookVersion", Token.textbookVersion);
        data.putString("subjectID", Token.subjectID);
        data.putString("type", Token.type);
        data.putString("email", Token.email);
        data.putString("parentsName", Token.parentsName);
        // The token goes under TOKEN_KEY, while every other field uses its own name as the key.
        data.putString(TOKEN_KEY, Token.tokenKey);
        data.putString("faceUrl", Token.faceUrl);
        data.putString("deviceId", Token.deviceId);
        data.putString("deviceModel", Token.deviceModel);
        data.putString("os", Token.os);
        data.commit();
    }

    /**
     * 加载本地缓存的信息
     */
    private static void load() {
        // Without any context nothing can be read, so the fields stay as they are.
        if (getContext() == null) {
            return;
        }
        SharedPreferences sp = getContext().getSharedPreferences(KEY_TOKENDATA, Context.MODE_PRIVATE);
        // Only empty fields are filled, so values already in memory take precedence over stored
        // ones. A getter whose field is empty reruns this whole method.
        if (Util.isEmpty(Token.userId)) {
            Token.userId = sp.getString("userId", "");
        }
        if (Util.isEmpty(Token.xmppPwd)) {
            Token.xmppPwd = sp.getString("xmppPwd", "");
        }
        if (Util.isEmpty(Token.createTime)) {
            Token.createTime = sp.getString("createTime", "");
        }
        if (Util.isEmpty(Token.strongPoint)) {
            Token.strongPoint = sp.getString("strongPoint", "");
        }
        if (Util.isEmpty(Token.phone)) {
            Token.phone = sp.getString("phone", "");
        }
        if (Util.isEmpty(Token.schoolName)) {
            Token.schoolName = sp.getString("schoolName", "");
        }
        if (Util.isEmpty(Token.schoolID)) {
            Token.schoolID = sp.getString("schoolID", "");
        }
        if (Util.isEmpty(Token.trueName)) {
            Token.trueName = sp.getString("trueName", "");
        }
        if (Util.isEmpty(Token.department)) {
            Token.department = sp.getString("department", "");
        }
        if (Util.isEmpty(Token.textbookVersion)) {
            Token.textbookVersion = sp.getString("textbookVersion", "");
        }
        if (Util.isEmpty(Token.subjectID)) {
            Token.subjectID = sp.getString("subjectID", "");
        }
        if (Util.isEmpty(Token.type)) {
            Token.type = sp.getString("type", "");
        }
        if (Util.isEmpty(Token.email)) {
            Token.email = sp.getString("email", "");
        }
        if (Util.isEmpty(Token.parentsName)) {
            Token.parentsName = sp.getString("parentsName", "");
        }
        if (Util.isEmpty(Token.tokenKey)) {
            Token.tokenKey = sp.getString(TOKEN_KEY, "");
        }
        if (Util.isEmpty(Token.faceUrl)) {
            Token.faceUrl = sp.getString("faceUrl", "");
        }
        // Device values are recomputed from the device, not read from the file.
        if (Util.isEmpty(Token.deviceId)) {
            deviceId = new PhoneInfo(getContext()).getPhoineSN();
        }
        if (Util.isEmpty(Token.deviceModel)) {
            deviceModel = Build.MODEL;
        }
        if (Util.isEmpty(Token.os)) {
            os = android.os.Build.VERSION.RELEASE;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public static String getNetType() {
        // load never sets netType, so this stays empty until setNetType is called, and each call
        // rereads storage in the meantime.
        if (Util.isEmpty(netType)) {
            load();
        }
        return netType;
    }

    /**
     * Though it is an instance method, it writes the shared static field; the other non-static
     * setters here do the same.
     */
    public void setNetType(String netType) {
        Token.netType = netType;
    }

    public static String getUserId() {
        // An empty id pulls every empty field from storage; for example, after a process restart
        // all statics are back to "".
        if (Util.isEmpty(userId)) {
            load();
        }
        return userId;
    }

    public void setUserId(String userId) {
        Token.userId = userId;
    }

    public static String getTerminal() {
        if (Util.isEmpty(terminal)) {
            load();
        }
        return terminal;
    }

    public void setTerminal(String terminal) {
        Token.terminal = terminal;
    }

    public static String getDeviceModel() {
        if (Util.isEmpty(deviceModel)) {
            load();
        }
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        Token.deviceModel = deviceModel;
    }

    public static String getDeviceId() {
        if (Util.isEmpty(deviceId)) {
            load();
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        Token.deviceId = deviceId;
    }

    public static String getOs() {
        if (Util.isEmpty(os)) {
            load();
        }
        return os;
    }

    public void setOs(String os) {
        Token.os = os;
    }

    public static String getTokenKey() {
        // tokenValid relies on this reload to recognise a session saved before a restart.
        if (Util.isEmpty(tokenKey)) {
            load();
        }
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        Token.tokenKey = tokenKey;
    }

    public static Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        Token.updateTime = updateTime;
    }

    public static String getCreateTime() {
        if (Util.isEmpty(createTime)) {
            load();
        }
        return createTime;
    }

    public void setCreateTime(String createTime) {
        Token.createTime = createTime;
    }

    public static String getStrongPoint() {
        if (Util.isEmpty(strongPoint)) {
            load();
        }
        return strongPoint;
    }

    public void setStrongPoint(String strongPoint) {
        Token.strongPoint = strongPoint;
    }

    public static String getPhone() {
        if (Util.isEmpty(phone)) {
            load();
        }
        return phone;
    }

    public void setPhone(String phone) {
        Token.phone = phone;
    }

    public static String getSchoolName() {
        if (Util.isEmpty(schoolName)) {
            load();
        }
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        Token.schoolName = schoolName;
    }

    public static String getTrueName() {
        if (Util.isEmpty(trueName)) {
            load();
        }
        return trueName;
    }

    public void setTrueName(String trueName) {
        Token.trueName = trueName;
    }

    public static String getSchooliden() {
        // load does not read schooliden. The same holds for weakAtCourse, introduce,
        // trainingSchoolID, country, city, provience, honours and manifesto, which hold only what
        // their setters assign.
        if (Util.isEmpty(schooliden)) {
            load();
        }
        return schooliden;
    }

    public void setSchooliden(String schooliden) {
        Token.schooliden = schooliden;
    }

    public static String getTextbookVersion() {
        if (Util.isEmpty(textbookVersion)) {
            load();
        }
        return textbookVersion;
    }

    /**
     *
     * @return：功能描述:从Token里获取学科id
     */
    public static String getSubjectID() {
        if (Util.isEmpty(subjectID)) {
            load();
        }
        return subjectID;
    }
    /**
     * Returns the raw cache without reading storage, so it can be null before getUserIdentity
     * first runs.
     */
    public static Integer getIdentity() {

        return identity;
    }

    public static String getWeakAtCourse() {
        if (Util.isEmpty(weakAtCourse)) {
            load();
        }
        return weakAtCourse;
    }

    public void setWeakAtCourse(String weakAtCourse) {
        Token.weakAtCourse = weakAtCourse;
    }

    public static String getDepartment() {
        if (Util.isEmpty(department)) {
            load();
        }
        return department;
    }

    public void setDepartment(String department) {
        Token.department = department;
    }

    public static String getIntroduce() {
        if (Util.isEmpty(introduce)) {
            load();
        }
        return introduce;
    }

    public void setIntroduce(String introduce) {
        Token.introduce = introduce;
    }

    public static String getType() {
        if (Util.isEmpty(type)) {
            load();
        }
        return type;
    }

    public void setType(String type) {
        Token.type = type;
    }

    public static String getTrainingSchoolID() {
        if (Util.isEmpty(trainingSchoolID)) {
            load();
        }
        return trainingSchoolID;
    }

    public void setTrainingSchoolID(String trainingSchoolID) {
        Token.trainingSchoolID = trainingSchoolID;
    }

    public static String getCountry() {
        if (Util.isEmpty(country)) {
            load();
        }
        return country;
    }

    public void setCountry(String country) {
        Token.country = country;
    }

    public static String getCity() {
        if (Util.isEmpty(city)) {
            load();
        }
        return city;
    }

    public void setCity(String city) {
        Token.city = city;
    }

    public static String getProvience() {
        if (Util.isEmpty(provience)) {
            load();
        }
        return provience;
    }

    public void setProvience(String provience) {
        Token.provience = provience;
    }

    public static String getHonours() {
        if (Util.isEmpty(honours)) {
            load();
        }
        return honours;
    }

    public void setHonours(String honours) {
        Token.honours = honours;
    }

    public static String getParentsName() {
        if (Util.isEmpty(parentsName)) {
            load();
        }
        return parentsName;
    }

    public void setParentsName(String parentsName) {
        Token.parentsName = parentsName;
    }

    public static String getEmail() {
        if (Util.isEmpty(email)) {
            load();
        }
        return email;
    }

    public void setEmail(String email) {
        Token.email = email;
    }

    public static String getManifesto() {
        if (Util.isEmpty(manifesto)) {
            load();
        }
        return manifesto;
    }

    public void setManifesto(String manifesto) {
        Token.manifesto = manifesto;
    }

    public static String getSchoolID() {
        if (Util.isEmpty(schoolID)) {
            load();
        }
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        Token.schoolID = schoolID;
    }

    public static String getFaceUrl() {
        if (Util.isEmpty(faceUrl)) {
            load();
        }
        return faceUrl;
    }

    /**
     * Unlike the other setters, this one is static and saves every persisted field at once.
     */
    public static void setFaceUrl(String faceUrl) {
        Token.faceUrl = faceUrl;
        save();
    }

    /**
     * 获取 xmpp 登录密码.
     *
     * @return 密码
     */
    public static String getXmppPwd() {
        if (Util.isEmpty(xmppPwd)) {
            load();
        }
        return xmppPwd;
    }

    /**
     * 表示应用信息，读取清单中的appId元数据，未配置时返回默认值
     *
     * @return 应用ID
     */
    public static String getAppId() {
        if (Util.isEmpty(appId)) {
            try {
                // If the manifest has no meta-data bundle, the chained access throws and the catch
                // leaves appId empty. A missing value is looked up again on each call.
                appId = getContext().getPackageManager()
                        .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("appId");
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        // Still empty after the lookup means no value was found, so DEF_APPID is returned.
        return Util.isEmpty(appId) ? DEF_APPID : appId;
    }

    /**
     * 获取版本号.
     *
     * @return 版本号
     */
    public static String getVersionCode() {
        if (Util.isEmpty(versionCode)) {
            try {
                // The int code becomes a string, for example 12 gives "12"; once set, it is
                // cached.
                versionCode = getContext()
                        .getPackageManager()
                        .getPackageInfo(getContext().getPackageName(), 0).versionCode
                        + "";

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A failed lookup falls back to "1", which is then cached like a real value.
        if (Util.isEmpty(versionCode)) {
            versionCode = "1";
        }
        return versionCode;
    }

}
