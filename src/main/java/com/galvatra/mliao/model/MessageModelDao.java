/*
 * Maps MessageModel objects to rows of the SQLite table "message" and back, as a greenDAO
 * AbstractDao keyed by a Long id. The Properties ordinals, the column list in createTable, the
 * 1-based bind indexes in both bindValues overloads and the cursor offsets in both readEntity
 * overloads all describe the same 65 columns in the same order, so they must change together. On
 * insert, AbstractDao binds an entity through bindValues and then hands the new row id to
 * updateKeyAfterInsert. On load, it calls readEntity to build objects, or the three-argument
 * readEntity to refill a cached one. Boolean fields become INTEGER 0/1 columns, and null Strings
 * become SQL NULL.
 */
package com.galvatra.mliao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "message".
 */
public class MessageModelDao extends AbstractDao<MessageModel, Long> {

    /**
     * Table name exposed to callers; createTable and dropTable spell "message" literally rather
     * than reading this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "message";

    /**
     * Properties of entity MessageModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key (fourth argument true) and maps to
         * column "_id", not "ID". Ordinal n is read from cursor column offset + n and bound at
         * statement index n + 1, so id is bind index 1 and cursor column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Worked mapping: ordinal 1 means msgType is bound at index 2 and read from offset + 1.
         * Because the type is the primitive int, the column is declared NOT NULL and is read
         * without an isNull check.
         */
        public final static Property MsgType = new Property(1, int.class, "msgType", false, "MSG_TYPE");
        public final static Property ChatType = new Property(2, String.class, "chatType", false, "CHAT_TYPE");
        public final static Property BodyType = new Property(3, String.class, "bodyType", false, "BODY_TYPE");
        public final static Property UserJid = new Property(4, String.class, "userJid", false, "USER_JID");
        public final static Property ChatJid = new Property(5, String.class, "chatJid", false, "CHAT_JID");
        public final static Property Sender = new Property(6, String.class, "sender", false, "SENDER");
        /**
         * Primitive long column declared NOT NULL. It is bound at index 8 and read with
         * cursor.getLong(offset + 7).
         */
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        /**
         * The column is created with a UNIQUE constraint, so inserting a second row with an equal
         * non-null trackId fails in SQLite. Rows whose trackId is null are bound as NULL, and
         * SQLite does not treat NULLs as equal under UNIQUE.
         */
        public final static Property TrackId = new Property(8, String.class, "trackId", false, "TRACK_ID");
        public final static Property SendState = new Property(9, int.class, "sendState", false, "SEND_STATE");
        /**
         * Typed as int, not boolean, so it is stored and read as a plain integer and may hold
         * values other than 0 and 1, unlike the boolean flags beside it.
         */
        public final static Property IsRead = new Property(10, int.class, "isRead", false, "IS_READ");
        /**
         * Boolean property: bindValues writes 1L for true and 0L for false, and readEntity turns
         * any non-zero stored value back into true.
         */
        public final static Property IsAt = new Property(11, boolean.class, "isAt", false, "IS_AT");
        public final static Property PrivateMsg = new Property(12, boolean.class, "privateMsg", false, "PRIVATE_MSG");
        public final static Property DecryptErr = new Property(13, boolean.class, "decryptErr", false, "DECRYPT_ERR");
        public final static Property ReadTime = new Property(14, long.class, "readTime", false, "READ_TIME");
        public final static Property DeviceMac = new Property(15, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property HandlerType = new Property(16, boolean.class, "handlerType", false, "HANDLER_TYPE");
        public final static Property Text = new Property(17, String.class, "text", false, "TEXT");
        public final static Property Robot = new Property(18, String.class, "robot", false, "ROBOT");
        public final static Property Title = new Property(19, String.class, "title", false, "TITLE");
        public final static Property Thumbnail = new Property(20, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property ThumbUrl = new Property(21, String.class, "thumbUrl", false, "THUMB_URL");
        public final static Property OriginalUrl = new Property(22, String.class, "originalUrl", false, "ORIGINAL_URL");
        public final static Property Original = new Property(23, String.class, "original", false, "ORIGINAL");
        public final static Property ThuWidth = new Property(24, int.class, "thuWidth", false, "THU_WIDTH");
        public final static Property ThuHeight = new Property(25, int.class, "thuHeight", false, "THU_HEIGHT");
        public final static Property IsPlay = new Property(26, boolean.class, "isPlay", false, "IS_PLAY");
        public final static Property Voice = new Property(27, String.class, "voice", false, "VOICE");
        public final static Property VoiceUrl = new Property(28, String.class, "voiceUrl", false, "VOICE_URL");
        public final static Property VoiceTime = new Property(29, int.class, "voiceTime", false, "VOICE_TIME");
        public final static Property GroupName = new Property(30, String.class, "groupName", false, "GROUP_NAME");
        public final static Property FileUrl = new Property(31, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FileName = new Property(32, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSize = new Property(33, String.class, "fileSize", false, "FILE_SIZE");
        public final static Property SavePath = new Property(34, String.class, "savePath", false, "SAVE_PATH");
        public final static Property IsUp = new Property(35, boolean.class, "isUp", false, "IS_UP");
        public final static Property IsCancel = new Property(36, boolean.class, "isCancel", false, "IS_CANCEL");
        public final static Property IsDownload = new Property(37, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property IsFriendReq = new Property(38, boolean.class, "isFriendReq", false, "IS_FRIEND_REQ");
        public final static Property AesKey = new Property(39, String.class, "aesKey", false, "AES_KEY");
        public final static Property VideoUrl = new Property(40, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoName = new Property(41, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property VideoSize = new Property(42, String.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property VideoSavePath = new Property(43, String.class, "videoSavePath", false, "VIDEO_SAVE_PATH");
        public final static Property VideoTime = new Property(44, String.class, "videoTime", false, "VIDEO_TIME");
        /**
         * The field name "targetid" uses a lowercase "id", so the getter and setter are
         * getTargetid and setTargetid, and the column is TARGETID.
         */
        public final static Property Targetid = new Property(45, String.class, "targetid", false, "TARGETID");
        public final static Property User = new Property(46, String.class, "user", false, "USER");
        public final static Property Type = new Property(47, String.class, "type", false, "TYPE");
        public final static Property ReferenceContent = new Property(48, String.class, "referenceContent", false, "REFERENCE_CONTENT");
        public final static Property Burn = new Property(49, boolean.class, "burn", false, "BURN");
        public final static Property BurnTime = new Property(50, long.class, "burnTime", false, "BURN_TIME");
        /**
         * Column name ORDER is an SQL keyword; createTable wraps every identifier in double
         * quotes, which is what lets SQLite accept it as a column name. Queries written by hand
         * against this column need the same quoting.
         */
        public final static Property Order = new Property(51, String.class, "order", false, "ORDER");
        /**
         * The property name keeps its underscore, so the accessors are getGroup_id and
         * setGroup_id, while the column is GROUP_ID.
         */
        public final static Property Group_id = new Property(52, String.class, "group_id", false, "GROUP_ID");
        public final static Property Data = new Property(53, String.class, "data", false, "DATA");
        /**
         * GROUP is also an SQL keyword and relies on the same double-quoting in the table
         * definition.
         */
        public final static Property Group = new Property(54, String.class, "group", false, "GROUP");
        public final static Property Transpond = new Property(55, String.class, "transpond", false, "TRANSPOND");
        public final static Property Fake = new Property(56, int.class, "fake", false, "FAKE");
        public final static Property DoList = new Property(57, String.class, "doList", false, "DO_LIST");
        public final static Property DoType = new Property(58, String.class, "doType", false, "DO_TYPE");
        public final static Property GroupPassword = new Property(59, String.class, "groupPassword", false, "GROUP_PASSWORD");
        public final static Property Doer = new Property(60, String.class, "doer", false, "DOER");
        public final static Property IsUgent = new Property(61, boolean.class, "isUgent", false, "IS_UGENT");
        public final static Property GroupBurnTime = new Property(62, String.class, "groupBurnTime", false, "GROUP_BURN_TIME");
        public final static Property IsAdvanceBurn = new Property(63, boolean.class, "isAdvanceBurn", false, "IS_ADVANCE_BURN");
        /**
         * FROM is an SQL keyword as well. This is the highest ordinal (64), so the table has 65
         * columns and bindValues ends at index 65.
         */
        public final static Property From = new Property(64, int.class, "from", false, "FROM");
    }


    /**
     * Builds the DAO without a session. The DaoConfig passed to AbstractDao supplies the database
     * and statements that the bind and read methods below operate on.
     */
    public MessageModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also hands the owning DaoSession to AbstractDao, used when the DAO is created
     * as part of a session.
     */
    public MessageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields the prefix "IF NOT EXISTS ", so creating an already
        // present table is a no-op instead of an SQL error. With false the prefix is empty and a
        // second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals, since bindValues and
        // readEntity address columns by position. Primitive properties get NOT NULL, Strings are
        // nullable TEXT, booleans are INTEGER, and "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so
        // SQLite assigns the id when NULL is bound for it. Dropping or reordering a line here
        // without updating the index tables below would silently shift every later field.
        db.execSQL("CREATE TABLE " + constraint + "\"message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 1: msgType
                "\"CHAT_TYPE\" TEXT," + // 2: chatType
                "\"BODY_TYPE\" TEXT," + // 3: bodyType
                "\"USER_JID\" TEXT," + // 4: userJid
                "\"CHAT_JID\" TEXT," + // 5: chatJid
                "\"SENDER\" TEXT," + // 6: sender
                "\"TIME\" INTEGER NOT NULL ," + // 7: time
                "\"TRACK_ID\" TEXT UNIQUE ," + // 8: trackId
                "\"SEND_STATE\" INTEGER NOT NULL ," + // 9: sendState
                "\"IS_READ\" INTEGER NOT NULL ," + // 10: isRead
                "\"IS_AT\" INTEGER NOT NULL ," + // 11: isAt
                "\"PRIVATE_MSG\" INTEGER NOT NULL ," + // 12: privateMsg
                "\"DECRYPT_ERR\" INTEGER NOT NULL ," + // 13: decryptErr
                "\"READ_TIME\" INTEGER NOT NULL ," + // 14: readTime
                "\"DEVICE_MAC\" TEXT," + // 15: deviceMac
                "\"HANDLER_TYPE\" INTEGER NOT NULL ," + // 16: handlerType
                "\"TEXT\" TEXT," + // 17: text
                "\"ROBOT\" TEXT," + // 18: robot
                "\"TITLE\" TEXT," + // 19: title
                "\"THUMBNAIL\" TEXT," + // 20: thumbnail
                "\"THUMB_URL\" TEXT," + // 21: thumbUrl
                "\"ORIGINAL_URL\" TEXT," + // 22: originalUrl
                "\"ORIGINAL\" TEXT," + // 23: original
                "\"THU_WIDTH\" INTEGER NOT NULL ," + // 24: thuWidth
                "\"THU_HEIGHT\" INTEGER NOT NULL ," + // 25: thuHeight
                "\"IS_PLAY\" INTEGER NOT NULL ," + // 26: isPlay
                "\"VOICE\" TEXT," + // 27: voice
                "\"VOICE_URL\" TEXT," + // 28: voiceUrl
                "\"VOICE_TIME\" INTEGER NOT NULL ," + // 29: voiceTime
                "\"GROUP_NAME\" TEXT," + // 30: groupName
                "\"FILE_URL\" TEXT," + // 31: fileUrl
                "\"FILE_NAME\" TEXT," + // 32: fileName
                "\"FILE_SIZE\" TEXT," + // 33: fileSize
                "\"SAVE_PATH\" TEXT," + // 34: savePath
                "\"IS_UP\" INTEGER NOT NULL ," + // 35: isUp
                "\"IS_CANCEL\" INTEGER NOT NULL ," + // 36: isCancel
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," + // 37: isDownload
                "\"IS_FRIEND_REQ\" INTEGER NOT NULL ," + // 38: isFriendReq
                "\"AES_KEY\" TEXT," + // 39: aesKey
                "\"VIDEO_URL\" TEXT," + // 40: videoUrl
                "\"VIDEO_NAME\" TEXT," + // 41: videoName
                "\"VIDEO_SIZE\" TEXT," + // 42: videoSize
                "\"VIDEO_SAVE_PATH\" TEXT," + // 43: videoSavePath
                "\"VIDEO_TIME\" TEXT," + // 44: videoTime
                "\"TARGETID\" TEXT," + // 45: targetid
                "\"USER\" TEXT," + // 46: user
                "\"TYPE\" TEXT," + // 47: type
                "\"REFERENCE_CONTENT\" TEXT," + // 48: referenceContent
                "\"BURN\" INTEGER NOT NULL ," + // 49: burn
                "\"BURN_TIME\" INTEGER NOT NULL ," + // 50: burnTime
                "\"ORDER\" TEXT," + // 51: order
                "\"GROUP_ID\" TEXT," + // 52: group_id
                "\"DATA\" TEXT," + // 53: data
                "\"GROUP\" TEXT," + // 54: group
                "\"TRANSPOND\" TEXT," + // 55: transpond
                "\"FAKE\" INTEGER NOT NULL ," + // 56: fake
                "\"DO_LIST\" TEXT," + // 57: doList
                "\"DO_TYPE\" TEXT," + // 58: doType
                "\"GROUP_PASSWORD\" TEXT," + // 59: groupPassword
                "\"DOER\" TEXT," + // 60: doer
                "\"IS_UGENT\" INTEGER NOT NULL ," + // 61: isUgent
                "\"GROUP_BURN_TIME\" TEXT," + // 62: groupBurnTime
                "\"IS_ADVANCE_BURN\" INTEGER NOT NULL ," + // 63: isAdvanceBurn
                "\"FROM\" INTEGER NOT NULL );"); // 64: from
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives "DROP TABLE IF EXISTS \"message\"", which tolerates a missing table.
        // With false, dropping a missing table raises an SQL error. All stored messages are lost
        // either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageModel entity) {
        // Statements are reused between entities, so earlier values are cleared first. A null
        // field is then skipped rather than bound, which leaves its parameter unbound, and SQLite
        // treats an unbound parameter as NULL. Without this call, a null String would silently
        // inherit the previous entity's value.
        stmt.clearBindings();

        // A null id leaves index 1 as NULL, and SQLite then allocates a fresh rowid for the
        // INTEGER PRIMARY KEY. A non-null id is written as given, so an existing id makes the
        // insert collide with that row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields cannot be null, so each is bound unconditionally. Every NOT NULL column
        // therefore receives a value, including 0 for an unset int.
        stmt.bindLong(2, entity.getMsgType());

        // The pattern used for each String field: bind only when non-null, otherwise leave the
        // slot NULL, which readEntity later turns back into a Java null.
        String chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindString(3, chatType);
        }

        String bodyType = entity.getBodyType();
        if (bodyType != null) {
            stmt.bindString(4, bodyType);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(5, userJid);
        }

        String chatJid = entity.getChatJid();
        if (chatJid != null) {
            stmt.bindString(6, chatJid);
        }

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(7, sender);
        }
        // Bind index 8 for ordinal 7; every index in this method is the property ordinal plus one,
        // because SQLite parameters start at 1.
        stmt.bindLong(8, entity.getTime());

        // A non-null trackId that already exists in another row makes the insert fail on the
        // UNIQUE column, while null never conflicts.
        String trackId = entity.getTrackId();
        if (trackId != null) {
            stmt.bindString(9, trackId);
        }
        stmt.bindLong(10, entity.getSendState());
        // isRead is an int and is bound as its numeric value, with no 1/0 conversion.
        stmt.bindLong(11, entity.getIsRead());
        // Booleans have no SQLite type, so true becomes 1L and false becomes 0L, matching the
        // INTEGER NOT NULL column declared for IS_AT.
        stmt.bindLong(12, entity.getIsAt() ? 1L : 0L);
        stmt.bindLong(13, entity.getPrivateMsg() ? 1L : 0L);
        stmt.bindLong(14, entity.getDecryptErr() ? 1L : 0L);
        stmt.bindLong(15, entity.getReadTime());

        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(16, deviceMac);
        }
        // handlerType is a boolean despite its name, so it goes through the same 1/0 conversion as
        // the other flags.
        stmt.bindLong(17, entity.getHandlerType() ? 1L : 0L);

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(18, text);
        }

        String robot = entity.getRobot();
        if (robot != null) {
            stmt.bindString(19, robot);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(20, title);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(21, thumbnail);
        }

        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(22, thumbUrl);
        }

        String originalUrl = entity.getOriginalUrl();
        if (originalUrl != null) {
            stmt.bindString(23, originalUrl);
        }

        String original = entity.getOriginal();
        if (original != null) {
            stmt.bindString(24, original);
        }
        stmt.bindLong(25, entity.getThuWidth());
        stmt.bindLong(26, entity.getThuHeight());
        stmt.bindLong(27, entity.getIsPlay() ? 1L : 0L);

        String voice = entity.getVoice();
        if (voice != null) {
            stmt.bindString(28, voice);
        }

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(29, voiceUrl);
        }
        stmt.bindLong(30, entity.getVoiceTime());

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(31, groupName);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(32, fileUrl);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(33, fileName);
        }

        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(34, fileSize);
        }

        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(35, savePath);
        }
        // Four adjacent boolean flags occupy indexes 36 to 39, matching ordinals 35 to 38.
        stmt.bindLong(36, entity.getIsUp() ? 1L : 0L);
        stmt.bindLong(37, entity.getIsCancel() ? 1L : 0L);
        stmt.bindLong(38, entity.getIsDownload() ? 1L : 0L);
        stmt.bindLong(39, entity.getIsFriendReq() ? 1L : 0L);

        String aesKey = entity.getAesKey();
        if (aesKey != null) {
            stmt.bindString(40, aesKey);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(41, videoUrl);
        }

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(42, videoName);
        }

        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(43, videoSize);
        }

        String videoSavePath = entity.getVideoSavePath();
        if (videoSavePath != null) {
            stmt.bindString(44, videoSavePath);
        }

        String videoTime = entity.getVideoTime();
        if (videoTime != null) {
            stmt.bindString(45, videoTime);
        }

        String targetid = entity.getTargetid();
        if (targetid != null) {
            stmt.bindString(46, targetid);
        }

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(47, user);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(48, type);
        }

        String referenceContent = entity.getReferenceContent();
        if (referenceContent != null) {
            stmt.bindString(49, referenceContent);
        }
        stmt.bindLong(50, entity.getBurn() ? 1L : 0L);
        stmt.bindLong(51, entity.getBurnTime());

        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(52, order);
        }

        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(53, group_id);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(54, data);
        }

        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(55, group);
        }

        String transpond = entity.getTranspond();
        if (transpond != null) {
            stmt.bindString(56, transpond);
        }
        // fake is an int and is bound as its numeric value; it is not converted like the booleans.
        stmt.bindLong(57, entity.getFake());

        String doList = entity.getDoList();
        if (doList != null) {
            stmt.bindString(58, doList);
        }

        String doType = entity.getDoType();
        if (doType != null) {
            stmt.bindString(59, doType);
        }

        String groupPassword = entity.getGroupPassword();
        if (groupPassword != null) {
            stmt.bindString(60, groupPassword);
        }

        String doer = entity.getDoer();
        if (doer != null) {
            stmt.bindString(61, doer);
        }
        stmt.bindLong(62, entity.getIsUgent() ? 1L : 0L);

        String groupBurnTime = entity.getGroupBurnTime();
        if (groupBurnTime != null) {
            stmt.bindString(63, groupBurnTime);
        }
        stmt.bindLong(64, entity.getIsAdvanceBurn() ? 1L : 0L);
        // Last parameter, index 65 for ordinal 64. A new column would need index 66 here, ordinal
        // 65 in Properties, and offset + 65 in both readEntity overloads.
        stmt.bindLong(65, entity.getFrom());
    }

    /**
     * Same binding as the DatabaseStatement overload, but aimed at Android's SQLiteStatement
     * directly. Both overloads must keep identical indexes and null handling, or rows written
     * through one path would read back differently from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageModel entity) {
        // As in the other overload, clearing first keeps nulls from carrying over the previous
        // entity's bindings.
        stmt.clearBindings();

        // A null id stays unbound, so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMsgType());

        String chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindString(3, chatType);
        }

        String bodyType = entity.getBodyType();
        if (bodyType != null) {
            stmt.bindString(4, bodyType);
        }

        String userJid = entity.getUserJid();
        if (userJid != null) {
            stmt.bindString(5, userJid);
        }

        String chatJid = entity.getChatJid();
        if (chatJid != null) {
            stmt.bindString(6, chatJid);
        }

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(7, sender);
        }
        // Unconditional bind of the primitive time at index 8.
        stmt.bindLong(8, entity.getTime());

        String trackId = entity.getTrackId();
        if (trackId != null) {
            stmt.bindString(9, trackId);
        }
        stmt.bindLong(10, entity.getSendState());
        stmt.bindLong(11, entity.getIsRead());
        // Boolean written as 1L or 0L into the INTEGER column.
        stmt.bindLong(12, entity.getIsAt() ? 1L : 0L);
        stmt.bindLong(13, entity.getPrivateMsg() ? 1L : 0L);
        stmt.bindLong(14, entity.getDecryptErr() ? 1L : 0L);
        stmt.bindLong(15, entity.getReadTime());

        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(16, deviceMac);
        }
        stmt.bindLong(17, entity.getHandlerType() ? 1L : 0L);

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(18, text);
        }

        String robot = entity.getRobot();
        if (robot != null) {
            stmt.bindString(19, robot);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(20, title);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(21, thumbnail);
        }

        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(22, thumbUrl);
        }

        String originalUrl = entity.getOriginalUrl();
        if (originalUrl != null) {
            stmt.bindString(23, originalUrl);
        }

        String original = entity.getOriginal();
        if (original != null) {
            stmt.bindString(24, original);
        }
        stmt.bindLong(25, entity.getThuWidth());
        stmt.bindLong(26, entity.getThuHeight());
        stmt.bindLong(27, entity.getIsPlay() ? 1L : 0L);

        String voice = entity.getVoice();
        if (voice != null) {
            stmt.bindString(28, voice);
        }

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(29, voiceUrl);
        }
        stmt.bindLong(30, entity.getVoiceTime());

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(31, groupName);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(32, fileUrl);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(33, fileName);
        }

        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(34, fileSize);
        }

        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(35, savePath);
        }
        stmt.bindLong(36, entity.getIsUp() ? 1L : 0L);
        stmt.bindLong(37, entity.getIsCancel() ? 1L : 0L);
        stmt.bindLong(38, entity.getIsDownload() ? 1L : 0L);
        stmt.bindLong(39, entity.getIsFriendReq() ? 1L : 0L);

        String aesKey = entity.getAesKey();
        if (aesKey != null) {
            stmt.bindString(40, aesKey);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(41, videoUrl);
        }

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(42, videoName);
        }

        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(43, videoSize);
        }

        String videoSavePath = entity.getVideoSavePath();
        if (videoSavePath != null) {
            stmt.bindString(44, videoSavePath);
        }

        String videoTime = entity.getVideoTime();
        if (videoTime != null) {
            stmt.bindString(45, videoTime);
        }

        String targetid = entity.getTargetid();
        if (targetid != null) {
            stmt.bindString(46, targetid);
        }

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(47, user);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(48, type);
        }

        String referenceContent = entity.getReferenceContent();
        if (referenceContent != null) {
            stmt.bindString(49, referenceContent);
        }
        // burn is a boolean stored as 1 or 0, while burnTime on the next line is a long bound as
        // is.
        stmt.bindLong(50, entity.getBurn() ? 1L : 0L);
        stmt.bindLong(51, entity.getBurnTime());

        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(52, order);
        }

        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(53, group_id);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(54, data);
        }

        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(55, group);
        }

        String transpond = entity.getTranspond();
        if (transpond != null) {
            stmt.bindString(56, transpond);
        }
        stmt.bindLong(57, entity.getFake());

        String doList = entity.getDoList();
        if (doList != null) {
            stmt.bindString(58, doList);
        }

        String doType = entity.getDoType();
        if (doType != null) {
            stmt.bindString(59, doType);
        }

        String groupPassword = entity.getGroupPassword();
        if (groupPassword != null) {
            stmt.bindString(60, groupPassword);
        }

        String doer = entity.getDoer();
        if (doer != null) {
            stmt.bindString(61, doer);
        }
        stmt.bindLong(62, entity.getIsUgent() ? 1L : 0L);

        String groupBurnTime = entity.getGroupBurnTime();
        if (groupBurnTime != null) {
            stmt.bindString(63, groupBurnTime);
        }
        stmt.bindLong(64, entity.getIsAdvanceBurn() ? 1L : 0L);
        // Final index 65, which must stay in step with the DatabaseStatement overload and the
        // table definition.
        stmt.bindLong(65, entity.getFrom());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0 because the id property has ordinal 0. A NULL there returns
        // null rather than 0, so callers can tell a missing key from a real id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MessageModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 65 columns, in ordinal order, to the MessageModel
        // constructor, so that constructor's parameter order must match Properties exactly. offset
        // lets the row start after other columns; with offset 3, for example, time is read from
        // column 10. Nullable Strings and the Long id are checked with isNull, while NOT NULL
        // primitive columns are read directly. Boolean columns are read with getShort and compared
        // with 0.
        MessageModel entity = new MessageModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // msgType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bodyType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userJid
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chatJid
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sender
                cursor.getLong(offset + 7), // time
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // trackId
                cursor.getInt(offset + 9), // sendState
                cursor.getInt(offset + 10), // isRead
                cursor.getShort(offset + 11) != 0, // isAt
                cursor.getShort(offset + 12) != 0, // privateMsg
                cursor.getShort(offset + 13) != 0, // decryptErr
                cursor.getLong(offset + 14), // readTime
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // deviceMac
                cursor.getShort(offset + 16) != 0, // handlerType
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // text
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // robot
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // title
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // thumbnail
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // thumbUrl
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // originalUrl
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // original
                cursor.getInt(offset + 24), // thuWidth
                cursor.getInt(offset + 25), // thuHeight
                cursor.getShort(offset + 26) != 0, // isPlay
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // voice
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // voiceUrl
                cursor.getInt(offset + 29), // voiceTime
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // groupName
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // fileUrl
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // fileName
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // fileSize
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // savePath
                cursor.getShort(offset + 35) != 0, // isUp
                cursor.getShort(offset + 36) != 0, // isCancel
                cursor.getShort(offset + 37) != 0, // isDownload
                cursor.getShort(offset + 38) != 0, // isFriendReq
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // aesKey
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // videoUrl
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // videoName
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // videoSize
                cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // videoSavePath
                cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // videoTime
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // targetid
                cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // user
                cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // type
                cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // referenceContent
                cursor.getShort(offset + 49) != 0, // burn
                cursor.getLong(offset + 50), // burnTime
                cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // order
                cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // group_id
                cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // data
                cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // group
                cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // transpond
                cursor.getInt(offset + 56), // fake
                cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // doList
                cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // doType
                cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // groupPassword
                cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // doer
                cursor.getShort(offset + 61) != 0, // isUgent
                cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // groupBurnTime
                cursor.getShort(offset + 63) != 0, // isAdvanceBurn
                cursor.getInt(offset + 64) // from
        );
        // The returned object is new. AbstractDao decides whether to attach it to its identity
        // scope, using the key that readKey extracts from the same row.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MessageModel entity, int offset) {
        // Overwrites every field of an existing instance from the current row instead of
        // allocating one. The column positions must match the constructor-based overload above, or
        // a refreshed object would differ from a freshly loaded one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NOT NULL column, read with no isNull check.
        entity.setMsgType(cursor.getInt(offset + 1));
        entity.setChatType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBodyType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserJid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChatJid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSender(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        entity.setTrackId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSendState(cursor.getInt(offset + 9));
        // Read as an int, so any stored number is kept as is, not reduced to a flag.
        entity.setIsRead(cursor.getInt(offset + 10));
        // Any non-zero stored value, not just 1, restores true; 0 restores false.
        entity.setIsAt(cursor.getShort(offset + 11) != 0);
        entity.setPrivateMsg(cursor.getShort(offset + 12) != 0);
        entity.setDecryptErr(cursor.getShort(offset + 13) != 0);
        entity.setReadTime(cursor.getLong(offset + 14));
        entity.setDeviceMac(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHandlerType(cursor.getShort(offset + 16) != 0);
        entity.setText(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRobot(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTitle(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setThumbnail(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setThumbUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOriginalUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setOriginal(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setThuWidth(cursor.getInt(offset + 24));
        entity.setThuHeight(cursor.getInt(offset + 25));
        entity.setIsPlay(cursor.getShort(offset + 26) != 0);
        entity.setVoice(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setVoiceUrl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setVoiceTime(cursor.getInt(offset + 29));
        entity.setGroupName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFileUrl(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setFileName(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setFileSize(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setSavePath(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setIsUp(cursor.getShort(offset + 35) != 0);
        entity.setIsCancel(cursor.getShort(offset + 36) != 0);
        entity.setIsDownload(cursor.getShort(offset + 37) != 0);
        entity.setIsFriendReq(cursor.getShort(offset + 38) != 0);
        // Nullable TEXT: a NULL column sets the field to null rather than to an empty string.
        entity.setAesKey(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setVideoUrl(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setVideoName(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setVideoSize(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setVideoSavePath(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setVideoTime(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setTargetid(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setUser(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setType(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setReferenceContent(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setBurn(cursor.getShort(offset + 49) != 0);
        entity.setBurnTime(cursor.getLong(offset + 50));
        entity.setOrder(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setGroup_id(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setData(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setGroup(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setTranspond(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setFake(cursor.getInt(offset + 56));
        entity.setDoList(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setDoType(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setGroupPassword(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setDoer(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setIsUgent(cursor.getShort(offset + 61) != 0);
        entity.setGroupBurnTime(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setIsAdvanceBurn(cursor.getShort(offset + 63) != 0);
        // Last column, offset + 64, mirroring bind index 65 in both bindValues overloads.
        entity.setFrom(cursor.getInt(offset + 64));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(MessageModel entity, long rowId) {
        // After an insert, SQLite reports the new row's rowid. Because "_id" is an INTEGER PRIMARY
        // KEY, that rowid is the stored id, so it is written back into the entity. Later updates
        // and deletes of the same object then target that row, and the returned value becomes the
        // key AbstractDao uses for the entity.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(MessageModel entity) {
        // Returns null both for a null entity and for an entity not yet inserted, whose id is
        // still null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MessageModel entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity. A result of false means the object has no row id yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that MessageModel instances have setters and may be
        // refilled or changed after loading, which the in-place readEntity overload depends on.
        return true;
    }

}
