/*
 * Holds a user's profile as plain strings and is Serializable, so whole instances can be passed or
 * stored in serialized form. With the no-arg constructor, fields start with defaults: mostly empty
 * strings, with age "18" and sex and both password flags "0". The full constructor instead
 * overwrites every field with its arguments, nulls included. The two avatar fields go through
 * AppUtils.replaceUrl on both set and get, so that helper also applies on read to values that came
 * in through the constructor. MALE and FEMALE give the sex codes, and the other upper-case
 * constants are fixed text labels kept next to the fields.
 */
package com.galvatra.mliao.model;

import com.galvatra.mliao.util.AppUtils;

import java.io.Serializable;

/*
 * 用户信息
 * 
 */
public class UserModel extends BaseModel implements Serializable {

	/**
	 * 用户序列号
	 */
	private static final long serialVersionUID = 50001;
	
	/**
	 * The empty-string defaults mean the no-arg constructor leaves the text fields non-null; only
	 * user_id lacks a default.
	 */
	private String jid = "";

	private String head = "";
	
	private String headOriginal = "";

	private String nickName = "";

	private String nickNamePY = "";
	
	/**
	 * Defaults to "18" as text; this class never parses it or checks its range.
	 */
	private String age = "18";
	
	/**
	 * "0" equals MALE below, so a new UserModel reads as male until setSex is called.
	 */
	private String sex = "0";
	
	private String province = "";

	private String city = "";

	private String video = "";

	private String voice = "";
	
	private String motto = "";

	private String onlinelv = "";
	
	private String onlineexp = "";
	
	private String background = "";
	
	private String tag = "";

	private String lick = "";
	
	private String credit = "";
	
	private String id = "";
	
	private String tel = "";

	/**
	 * No initializer, so user_id stays null after the no-arg constructor, unlike the other text
	 * fields.
	 */
	private String user_id;
	
	private String noSearch = "";
	
	/**
	 * Both password flags default to "0"; the class stores them as text without interpreting them.
	 */
	private String gesturesPwd = "0";
	
	private String fingerprintPwd = "0";

	public static final String MALE = "0";
	
	public static final String FEMALE = "1";
	
	public static final String JID = "JID";

	public static final String HEAD = "HEAD";
	
	/**
	 * The value HEADORIGINAL has no underscore, unlike the constant's Java name.
	 */
	public static final String HEAD_ORIGINAL = "HEADORIGINAL";

	public static final String SEX = "SEX";

	public static final String AGE = "AGE";
	
	public static final String PROVINCE = "PROVINCE";

	public static final String CITY = "CITY";
	
	public static final String VIDEO = "VIDEO";

	public static final String VOICE = "VOICE";

	public static final String MOTTO = "MOTTO";

	public static final String ONLINELV = "ONLINELV";
	
	public static final String ONLINEEXP = "ONLINEEXP";

	public static final String BACKGROUND = "BACKGROUND";
	
	public static final String TAG = "TAG";

	public static final String LICK = "LICK";
	
	public static final String CREDIT = "CREDIT";

	/**
	 * Named ID but holding NUMBERID, so code that matches on the text must use NUMBERID.
	 */
	public static final String ID = "NUMBERID";
	
	public static final String TEL = "TEL";

	public UserModel(){

	}

	/**
	 * Assigns every argument exactly as given, so null arguments replace the defaults, and head
	 * and headOriginal are stored without passing through replaceUrl.
	 */
	public UserModel(String jid, String head, String headOriginal, String nickName, String nickNamePY, String age, String sex, String province,
					 String city, String video, String voice, String motto, String onlinelv,
					 String onlineexp, String background, String tag, String lick, String credit, String id, String tel, String noSearch,
					 String gesturesPwd, String fingerprintPwd, String user_id) {
		super();
		this.jid = jid;
		this.head = head;
		this.headOriginal = headOriginal;
		this.nickName = nickName;
		this.nickNamePY = nickNamePY;
		this.age = age;
		this.sex = sex;
		this.province = province;
		this.city = city;
		this.video = video;
		this.voice = voice;
		this.motto = motto;
		this.onlinelv = onlinelv;
		this.onlineexp = onlineexp;
		this.background = background;
		this.tag = tag;
		this.lick = lick;
		this.credit = credit;
		this.id = id;
		this.tel = tel;
		this.noSearch = noSearch;
		this.gesturesPwd = gesturesPwd;
		this.fingerprintPwd = fingerprintPwd;
		this.user_id = user_id;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}
	
	public String getHead() {
		// Runs replaceUrl on every read, so a value stored raw by the constructor still passes
		// through it before it leaves the object.
		return AppUtils.replaceUrl(head);
	}

	public void setHead(String head) {
		// The value is stored already converted, and getHead converts it again on read, so a value
		// set here goes through replaceUrl twice before a caller sees it.
		this.head = AppUtils.replaceUrl(head);
	}

	public String getHeadOriginal() {
		// Treated the same way as head: converted on both write and read.
		return AppUtils.replaceUrl(headOriginal);
	}

	public void setHeadOriginal(String headOriginal) {
		this.headOriginal = AppUtils.replaceUrl(headOriginal);
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		// Not checked against MALE or FEMALE; any string is kept.
		this.sex = sex;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getVoice() {
		return voice;
	}
	
	public void setVoice(String voice) {
		this.voice = voice;
	}
	
	public String getMotto() {
		return motto;
	}

	public void setMotto(String motto) {
		this.motto = motto;
	}
	
	public String getOnlinelv() {
		return onlinelv;
	}

	public void setOnlinelv(String onlinelv) {
		this.onlinelv = onlinelv;
	}
	
	public String getOnlineexp() {
		return onlineexp;
	}

	public void setOnlineexp(String onlineexp) {
		this.onlineexp = onlineexp;
	}
	
	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}
	
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public String getLick() {
		return lick;
	}

	public void setLick(String lick) {
		this.lick = lick;
	}
	
	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getNickNamePY() {
		return nickNamePY;
	}

	public void setNickNamePY(String nickNamePY) {
		this.nickNamePY = nickNamePY;
	}

	public String getNoSearch() {
		return noSearch;
	}

	public void setNoSearch(String noSearch) {
		this.noSearch = noSearch;
	}

	public String getGesturesPwd() {
		return gesturesPwd;
	}

	public void setGesturesPwd(String gesturesPwd) {
		this.gesturesPwd = gesturesPwd;
	}

	public String getFingerprintPwd() {
		return fingerprintPwd;
	}

	public void setFingerprintPwd(String fingerprintPwd) {
		this.fingerprintPwd = fingerprintPwd;
	}

	/**
	 * Returns null for an instance built with the no-arg constructor whose user_id was never set.
	 */
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
