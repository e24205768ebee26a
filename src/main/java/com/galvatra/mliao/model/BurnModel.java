/*
 * Stores per-conversation burn-after-reading durations as a greenDAO entity persisted by
 * BurnModelDao, with separate values for one-to-one and group chats. getBurnTimeEx picks the one
 * that applies, and the overridden save and update log the record's fields around the inherited
 * persistence calls.
 */
package com.galvatra.mliao.model;

import android.util.Log;

import java.io.Serializable;

public class BurnModel extends BaseModel implements Serializable{

	private static final long serialVersionUID = 50001L;

	private Long id;

	//登陆jid
	private String userJid;
	//聊天对象jid
	private String chatJid;
	//阅后即焚时长-单聊
	private long burnTime;
	//阅后即焚时长-群聊
	private long groupBurnTime = 0L;
	//聊天chatType
	private String chatType;

	public BurnModel(Long id, String userJid, String chatJid, long burnTime,
					 long groupBurnTime, String chatType) {
		this.id = id;
		this.userJid = userJid;
		this.chatJid = chatJid;
		this.burnTime = burnTime;
		this.groupBurnTime = groupBurnTime;
		this.chatType = chatType;
	}

	public BurnModel() {
	}

	public String getUserJid() {
		return userJid;
	}

	public void setUserJid(String userJid) {
		this.userJid = userJid;
	}

	public String getChatJid() {
		return chatJid;
	}

	public void setChatJid(String chatJid) {
		this.chatJid = chatJid;
	}

	public long getBurnTime() {
		return burnTime;
	}

	public long getBurnTimeEx(){
		// Example: chatType "1" with groupBurnTime 30 and burnTime 10 returns 30; with
		// groupBurnTime 0, or any other chatType including null, it returns 10.
		if("1".equals(chatType) && groupBurnTime > 0){
			return groupBurnTime;
		}
		return burnTime;
	}

	public void setBurnTime(long burnTime) {
		this.burnTime = burnTime;
	}

	public String getChatType() {
		return chatType;
	}

	public void setChatType(String chatType) {
		this.chatType = chatType;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getGroupBurnTime() {
		Log.e("BurnModel", "getGroupBurnTime:"+groupBurnTime);
		return this.groupBurnTime;
	}

	public void setGroupBurnTime(long groupBurnTime) {
		Log.e("BurnModel", "setGroupBurnTime:"+groupBurnTime);
		this.groupBurnTime = groupBurnTime;
	}

	@Override
	public void update() {
		// The log runs only after super.update() returns, so an update that throws leaves no log
		// line.
		super.update();
		Log.e("google_play", "update---userJid:"+userJid + " chatJid:" + chatJid + " chatType:" + chatType+ " burnTime:"+ burnTime);
	}

	@Override
	public boolean save() {
		// Logging comes before the save, and the boolean from BaseModel.save is returned
		// unchanged.
		Log.e("google_play", "save---userJid:"+userJid + " chatJid:" + chatJid + " chatType:" + chatType+ " burnTime:"+ burnTime);
		return super.save();
	}
}
