/*
 * Carries every field of one stored chat message. These cover identity and routing (ids, jids,
 * sender, time), delivery state, and optional payloads for text, images, voice, files, video, burn
 * settings and group operations; most of them stay null or zero for any single message. The
 * no-argument constructor gives a fresh object a generated track id. The all-argument constructor
 * copies each value as given, trackId included, and generates nothing. The remaining members are
 * unchecked getters and setters, so keeping fields consistent with one another is up to the
 * callers.
 */
package com.galvatra.mliao.model;

import com.galvatra.mliao.util.TextTransferUtil;

import java.io.Serializable;

/**
 * A chat message, stored by MessageModelDao in table "message" (the constructor takes the columns
 * in the DAO's order). msgType 1 is sent by this login, 0 received; sendState -1 failed, 0 sending,
 * 1 sent, 2 delivered, 3 read; isRead 0 is unread.
 */
public class MessageModel extends BaseModel implements Serializable {

    /**
     * A fixed UID keeps the serialized form stable. Changing it makes previously serialized
     * instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 50091L;

    /**
     * Boxed so a message can have a null id. The primitive fields below cannot be null and start
     * at 0 or false.
     */
    private Long id;
    private int msgType;
    private String chatType;
    private String bodyType;
    private String userJid;
    private String chatJid;
    private String sender;
    /**
     * time and readTime are plain longs; this class applies no unit or range to them.
     */
    private long time;
    private String trackId;
    private int sendState;
    /**
     * isRead is an int rather than a boolean, so values other than 0 and 1 can be stored and are
     * not rejected here.
     */
    private int isRead;
    private boolean isAt;
    private boolean privateMsg;
    private boolean decryptErr;
    private long readTime;
    private String deviceMac;
    private boolean handlerType;
    private String text;
    private String robot;
    private String title;
    private String thumbnail;
    private String thumbUrl;
    private String originalUrl;
    private String original;
    private int thuWidth;
    private int thuHeight;
    private boolean isPlay;
    private String voice;
    private String voiceUrl;
    private int voiceTime;
    private String groupName;
    private String fileUrl;
    private String fileName;
    /**
     * fileSize is text, like videoSize and videoTime below, so numeric comparisons need parsing
     * first; voiceTime, by contrast, is an int.
     */
    private String fileSize;
    private String savePath;
    private boolean isUp;
    private boolean isCancel;
    private boolean isDownload;
    private boolean isFriendReq;
    /**
     * Not transient, so it is written out along with the other fields when the object is
     * serialized.
     */
    private String aesKey;
    private String videoUrl;
    private String videoName;
    private String videoSize;
    private String videoSavePath;
    private String videoTime;
    private String targetid;
    private String user;
    private String type;
    private String referenceContent;
    private boolean burn;
    /**
     * burnTime is a long while groupBurnTime further down is a String; this class does not keep
     * the two in step.
     */
    private long burnTime;
    private String order;
    /**
     * group_id and group are separate fields, and setting one does not change the other.
     */
    private String group_id;
    private String data;
    private String group;
    private String transpond;
    private int fake;
    private String doList;
    private String doType;
    private String groupPassword;
    private String doer;
    private boolean isUgent;
    private String groupBurnTime;
    private boolean isAdvanceBurn;
    /**
     * New fields must also be inserted into the all-argument constructor at the position matching
     * their column, because that constructor takes values purely by position.
     */
    private int from;

    /**
     * A new message gets its own track id, which becomes the stanza id when it is sent (see
     * MsgFactory.modelToMessage) and is what delivery and read receipts refer to. Received
     * messages overwrite it with the stanza id they arrived with.
     */
    public MessageModel() {
        trackId = TextTransferUtil.getUUID();
    }

    /**
     * Copies the 65 arguments verbatim with no checks. Many neighbouring parameters share a type
     * (runs of String or boolean), so swapped arguments still compile, and callers must follow the
     * declaration order exactly.
     */
    public MessageModel(Long id, int msgType, String chatType, String bodyType, String userJid, String chatJid, String sender, long time, String trackId, int sendState, int isRead, boolean isAt, boolean privateMsg, boolean decryptErr, long readTime, String deviceMac, boolean handlerType, String text, String robot, String title, String thumbnail, String thumbUrl, String originalUrl, String original, int thuWidth, int thuHeight, boolean isPlay, String voice, String voiceUrl, int voiceTime, String groupName, String fileUrl, String fileName, String fileSize, String savePath, boolean isUp, boolean isCancel, boolean isDownload, boolean isFriendReq, String aesKey, String videoUrl, String videoName, String videoSize, String videoSavePath, String videoTime, String targetid, String user, String type, String referenceContent, boolean burn, long burnTime, String order, String group_id, String data, String group, String transpond, int fake, String doList, String doType, String groupPassword, String doer, boolean isUgent, String groupBurnTime, boolean isAdvanceBurn, int from) {
        this.id = id;
        this.msgType = msgType;
        this.chatType = chatType;
        this.bodyType = bodyType;
        this.userJid = userJid;
        this.chatJid = chatJid;
        this.sender = sender;
        this.time = time;
        // Taken as passed, so a null here leaves the message without a track id, unlike the
        // no-argument constructor.
        this.trackId = trackId;
        this.sendState = sendState;
        this.isRead = isRead;
        this.isAt = isAt;
        this.privateMsg = privateMsg;
        this.decryptErr = decryptErr;
        this.readTime = readTime;
        this.deviceMac = deviceMac;
        this.handlerType = handlerType;
        this.text = text;
        this.robot = robot;
        this.title = title;
        this.thumbnail = thumbnail;
        this.thumbUrl = thumbUrl;
        this.originalUrl = originalUrl;
        this.original = original;
        this.thuWidth = thuWidth;
        this.thuHeight = thuHeight;
        this.isPlay = isPlay;
        this.voice = voice;
        this.voiceUrl = voiceUrl;
        this.voiceTime = voiceTime;
        this.groupName = groupName;
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.savePath = savePath;
        this.isUp = isUp;
        this.isCancel = isCancel;
        this.isDownload = isDownload;
        this.isFriendReq = isFriendReq;
        this.aesKey = aesKey;
        this.videoUrl = videoUrl;
        this.videoName = videoName;
        this.videoSize = videoSize;
        this.videoSavePath = videoSavePath;
        this.videoTime = videoTime;
        this.targetid = targetid;
        this.user = user;
        this.type = type;
        this.referenceContent = referenceContent;
        this.burn = burn;
        this.burnTime = burnTime;
        this.order = order;
        this.group_id = group_id;
        this.data = data;
        this.group = group;
        this.transpond = transpond;
        this.fake = fake;
        this.doList = doList;
        this.doType = doType;
        this.groupPassword = groupPassword;
        this.doer = doer;
        this.isUgent = isUgent;
        this.groupBurnTime = groupBurnTime;
        this.isAdvanceBurn = isAdvanceBurn;
        this.from = from;
    }

    /**
     * Null for an object built with the no-argument constructor until setId is called.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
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

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Set for objects from the no-argument constructor; it may be null for ones built with the
     * all-argument constructor.
     */
    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public int getSendState() {
        return sendState;
    }

    /**
     * Any int is accepted; no range check is made.
     */
    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    /**
     * Returns the raw int, not a boolean, so callers compare it against the stored codes
     * themselves.
     */
    public int getIsRead() {
        return isRead;
    }

    /**
     * Any int is accepted, as with sendState.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public boolean getIsAt() {
        return isAt;
    }

    public void setIsAt(boolean isAt) {
        this.isAt = isAt;
    }

    public boolean getPrivateMsg() {
        return privateMsg;
    }

    public void setPrivateMsg(boolean privateMsg) {
        this.privateMsg = privateMsg;
    }

    public boolean getDecryptErr() {
        return decryptErr;
    }

    public void setDecryptErr(boolean decryptErr) {
        this.decryptErr = decryptErr;
    }

    public long getReadTime() {
        return readTime;
    }

    /**
     * Stored as given; setting it does not change isRead or sendState.
     */
    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public boolean getHandlerType() {
        return handlerType;
    }

    public void setHandlerType(boolean handlerType) {
        this.handlerType = handlerType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRobot() {
        return robot;
    }

    public void setRobot(String robot) {
        this.robot = robot;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public int getThuWidth() {
        return thuWidth;
    }

    /**
     * Width and height default to 0 when no thumbnail data has been set.
     */
    public void setThuWidth(int thuWidth) {
        this.thuWidth = thuWidth;
    }

    public int getThuHeight() {
        return thuHeight;
    }

    public void setThuHeight(int thuHeight) {
        this.thuHeight = thuHeight;
    }

    public boolean getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    /**
     * An int, unlike the String used for videoTime.
     */
    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    /**
     * Any string is accepted; nothing checks that it is numeric.
     */
    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public boolean getIsUp() {
        return isUp;
    }

    public void setIsUp(boolean isUp) {
        this.isUp = isUp;
    }

    /**
     * Reads the same field as isCancel(), so both getter names always agree.
     */
    public boolean getIsCancel() {
        return isCancel;
    }

    /**
     * The same field is also written by setCancel.
     */
    public void setIsCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    /**
     * Reads the same field as isDownload().
     */
    public boolean getIsDownload() {
        return isDownload;
    }

    /**
     * The same field is also written by setDownload.
     */
    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public boolean getIsFriendReq() {
        return isFriendReq;
    }

    public void setIsFriendReq(boolean isFriendReq) {
        this.isFriendReq = isFriendReq;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoSavePath() {
        return videoSavePath;
    }

    public void setVideoSavePath(String videoSavePath) {
        this.videoSavePath = videoSavePath;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReferenceContent() {
        return referenceContent;
    }

    public void setReferenceContent(String referenceContent) {
        this.referenceContent = referenceContent;
    }

    public boolean getBurn() {
        return burn;
    }

    /**
     * Sets only the flag; burnTime and groupBurnTime are set separately and are not checked
     * against it.
     */
    public void setBurn(boolean burn) {
        this.burn = burn;
    }

    public long getBurnTime() {
        return burnTime;
    }

    /**
     * Any long is accepted, including 0 and negative values.
     */
    public void setBurnTime(long burnTime) {
        this.burnTime = burnTime;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getTranspond() {
        return transpond;
    }

    public void setTranspond(String transpond) {
        this.transpond = transpond;
    }

    public int getFake() {
        return fake;
    }

    /**
     * fake is an int, so it can carry values other than 0 and 1.
     */
    public void setFake(int fake) {
        this.fake = fake;
    }

    public String getDoList() {
        return doList;
    }

    public void setDoList(String doList) {
        this.doList = doList;
    }

    public String getDoType() {
        return doType;
    }

    public void setDoType(String doType) {
        this.doType = doType;
    }

    public String getGroupPassword() {
        return groupPassword;
    }

    public void setGroupPassword(String groupPassword) {
        this.groupPassword = groupPassword;
    }

    public String getDoer() {
        return doer;
    }

    public void setDoer(String doer) {
        this.doer = doer;
    }

    public boolean getIsUgent() {
        return isUgent;
    }

    public void setIsUgent(boolean isUgent) {
        this.isUgent = isUgent;
    }

    public String getGroupBurnTime() {
        return groupBurnTime;
    }

    /**
     * Kept as a String, independent of the long burnTime.
     */
    public void setGroupBurnTime(String groupBurnTime) {
        this.groupBurnTime = groupBurnTime;
    }

    public boolean getIsAdvanceBurn() {
        return isAdvanceBurn;
    }

    public void setIsAdvanceBurn(boolean isAdvanceBurn) {
        this.isAdvanceBurn = isAdvanceBurn;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /** Same flag as getIsCancel: a failed download marks the message cancelled. */
    public boolean isCancel() {
        return isCancel;
    }

    /**
     * Writes the same isCancel field as setIsCancel, so either setter changes what both getters
     * return.
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    /**
     * Alias of getIsDownload; both return the isDownload field.
     */
    public boolean isDownload() {
        return isDownload;
    }

    /**
     * Writes the same isDownload field as setIsDownload.
     */
    public void setDownload(boolean download) {
        isDownload = download;
    }
}
