/*
 * Builds, for one identity-scope mode, a private copy of every DAO config and one DAO per entity,
 * then registers each DAO under its entity class. The constructor makes three passes over the same
 * list of entities. First it clones each config from the master's map and gives it a fresh
 * identity scope. Then it creates each DAO on its config with this session, and finally it maps
 * each entity class to its DAO. The getters return those DAO instances, which live as long as the
 * session, and entity-class calls inherited from AbstractDaoSession reach the same DAOs through
 * the registered map.
 */
package com.galvatra.mliao.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One session over the app's database: one DAO per entity, all sharing the session's identity
 * scope. Entity-level calls (insertOrReplace, update, delete, loadAll, getDao) are inherited from
 * AbstractDaoSession and dispatch on the entity's class.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs, each carrying table name, columns, key
     * information and, after initIdentityScope, this session's entity cache for one DAO; using
     * copies instead of the master's originals keeps one session's cache apart from another's.
     */
    private final DaoConfig albumModelDaoConfig;
    private final DaoConfig autoLockModelDaoConfig;
    private final DaoConfig burnModelDaoConfig;
    private final DaoConfig callsModelDaoConfig;
    private final DaoConfig camousflagePswModelDaoConfig;
    private final DaoConfig chatBackgroundModelDaoConfig;
    private final DaoConfig chatStrangerSettingModelDaoConfig;
    private final DaoConfig collectModelDaoConfig;
    private final DaoConfig commentModelDaoConfig;
    private final DaoConfig deleteSettingModelDaoConfig;
    private final DaoConfig disguiseGestureModelDaoConfig;
    private final DaoConfig disguisePasswordModelDaoConfig;
    private final DaoConfig emojiModelDaoConfig;
    private final DaoConfig firstLoginModelDaoConfig;
    private final DaoConfig friendModelDaoConfig;
    private final DaoConfig friendRequestModelDaoConfig;
    private final DaoConfig gradeRightModelDaoConfig;
    private final DaoConfig groupMemberModelDaoConfig;
    private final DaoConfig groupModelDaoConfig;
    private final DaoConfig groupToModelDaoConfig;
    private final DaoConfig imgModelDaoConfig;
    private final DaoConfig intrusionModelDaoConfig;
    private final DaoConfig lockPswModelDaoConfig;
    private final DaoConfig loginInfoModelDaoConfig;
    private final DaoConfig mChatServiceModelDaoConfig;
    private final DaoConfig messageModelDaoConfig;
    private final DaoConfig messageSetModelDaoConfig;
    private final DaoConfig momentBackgroundModelDaoConfig;
    private final DaoConfig momentModelDaoConfig;
    private final DaoConfig momentNoticeContentModelDaoConfig;
    private final DaoConfig momentNoticeModelDaoConfig;
    private final DaoConfig momentPushModelDaoConfig;
    private final DaoConfig msgSettingModelDaoConfig;
    private final DaoConfig newsModelDaoConfig;
    private final DaoConfig offlineModelDaoConfig;
    private final DaoConfig phoneContactModelDaoConfig;
    private final DaoConfig privacySpaceConfigModelDaoConfig;
    private final DaoConfig rightModelDaoConfig;
    private final DaoConfig secretKeyModelDaoConfig;
    private final DaoConfig thumbModelDaoConfig;
    private final DaoConfig upFileModelDaoConfig;
    private final DaoConfig urgentModelDaoConfig;
    private final DaoConfig userGroupModelDaoConfig;
    private final DaoConfig userGroupVersionModelDaoConfig;
    private final DaoConfig userKeyModelDaoConfig;
    private final DaoConfig userModelDaoConfig;

    /**
     * One DAO per entity, built once in the constructor and final, so the getters and the
     * session-level entity calls always reach the same instance.
     */
    private final AlbumModelDao albumModelDao;
    private final AutoLockModelDao autoLockModelDao;
    private final BurnModelDao burnModelDao;
    private final CallsModelDao callsModelDao;
    private final CamousflagePswModelDao camousflagePswModelDao;
    private final ChatBackgroundModelDao chatBackgroundModelDao;
    private final ChatStrangerSettingModelDao chatStrangerSettingModelDao;
    private final CollectModelDao collectModelDao;
    private final CommentModelDao commentModelDao;
    private final DeleteSettingModelDao deleteSettingModelDao;
    private final DisguiseGestureModelDao disguiseGestureModelDao;
    private final DisguisePasswordModelDao disguisePasswordModelDao;
    private final EmojiModelDao emojiModelDao;
    private final FirstLoginModelDao firstLoginModelDao;
    private final FriendModelDao friendModelDao;
    private final FriendRequestModelDao friendRequestModelDao;
    private final GradeRightModelDao gradeRightModelDao;
    private final GroupMemberModelDao groupMemberModelDao;
    private final GroupModelDao groupModelDao;
    private final GroupToModelDao groupToModelDao;
    private final ImgModelDao imgModelDao;
    private final IntrusionModelDao intrusionModelDao;
    private final LockPswModelDao lockPswModelDao;
    private final LoginInfoModelDao loginInfoModelDao;
    private final MChatServiceModelDao mChatServiceModelDao;
    private final MessageModelDao messageModelDao;
    private final MessageSetModelDao messageSetModelDao;
    private final MomentBackgroundModelDao momentBackgroundModelDao;
    private final MomentModelDao momentModelDao;
    private final MomentNoticeContentModelDao momentNoticeContentModelDao;
    private final MomentNoticeModelDao momentNoticeModelDao;
    private final MomentPushModelDao momentPushModelDao;
    private final MsgSettingModelDao msgSettingModelDao;
    private final NewsModelDao newsModelDao;
    private final OfflineModelDao offlineModelDao;
    private final PhoneContactModelDao phoneContactModelDao;
    private final PrivacySpaceConfigModelDao privacySpaceConfigModelDao;
    private final RightModelDao rightModelDao;
    private final SecretKeyModelDao secretKeyModelDao;
    private final ThumbModelDao thumbModelDao;
    private final UpFileModelDao upFileModelDao;
    private final UrgentModelDao urgentModelDao;
    private final UserGroupModelDao userGroupModelDao;
    private final UserGroupVersionModelDao userGroupVersionModelDao;
    private final UserKeyModelDao userKeyModelDao;
    private final UserModelDao userModelDao;

    /**
     * daoConfigMap must hold an entry for every DAO class named below, as DaoMaster's constructor
     * provides; type sets the caching for all DAOs of this session at once.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // AbstractDaoSession keeps db and the entity-to-DAO map that the registerDao calls below
        // fill in.
        super(db);

        // clone copies the master's template so that initIdentityScope attaches a scope to this
        // session's copy only; a class missing from daoConfigMap makes get return null and the
        // clone call throw NullPointerException.
        albumModelDaoConfig = daoConfigMap.get(AlbumModelDao.class).clone();
        // With IdentityScopeType.Session this creates an empty cache keyed by the entity's primary
        // key; with None the config gets no scope, so loads always build new objects. It must run
        // before the DAO is constructed, because AbstractDao takes the scope from the config at
        // construction.
        albumModelDaoConfig.initIdentityScope(type);

        autoLockModelDaoConfig = daoConfigMap.get(AutoLockModelDao.class).clone();
        autoLockModelDaoConfig.initIdentityScope(type);

        burnModelDaoConfig = daoConfigMap.get(BurnModelDao.class).clone();
        burnModelDaoConfig.initIdentityScope(type);

        callsModelDaoConfig = daoConfigMap.get(CallsModelDao.class).clone();
        callsModelDaoConfig.initIdentityScope(type);

        camousflagePswModelDaoConfig = daoConfigMap.get(CamousflagePswModelDao.class).clone();
        camousflagePswModelDaoConfig.initIdentityScope(type);

        chatBackgroundModelDaoConfig = daoConfigMap.get(ChatBackgroundModelDao.class).clone();
        chatBackgroundModelDaoConfig.initIdentityScope(type);

        chatStrangerSettingModelDaoConfig = daoConfigMap.get(ChatStrangerSettingModelDao.class).clone();
        chatStrangerSettingModelDaoConfig.initIdentityScope(type);

        // CollectModel's key is a String, so greenDAO gives this config an object-keyed identity
        // scope rather than the long-keyed one it uses for numeric keys; entities are then cached
        // by their timeStamp string.
        collectModelDaoConfig = daoConfigMap.get(CollectModelDao.class).clone();
        collectModelDaoConfig.initIdentityScope(type);

        // Comments are likewise cached by their String id, so under the Session type two loads of
        // one comment id in this session yield the same CommentModel object.
        commentModelDaoConfig = daoConfigMap.get(CommentModelDao.class).clone();
        commentModelDaoConfig.initIdentityScope(type);

        deleteSettingModelDaoConfig = daoConfigMap.get(DeleteSettingModelDao.class).clone();
        deleteSettingModelDaoConfig.initIdentityScope(type);

        disguiseGestureModelDaoConfig = daoConfigMap.get(DisguiseGestureModelDao.class).clone();
        disguiseGestureModelDaoConfig.initIdentityScope(type);

        disguisePasswordModelDaoConfig = daoConfigMap.get(DisguisePasswordModelDao.class).clone();
        disguisePasswordModelDaoConfig.initIdentityScope(type);

        emojiModelDaoConfig = daoConfigMap.get(EmojiModelDao.class).clone();
        emojiModelDaoConfig.initIdentityScope(type);

        firstLoginModelDaoConfig = daoConfigMap.get(FirstLoginModelDao.class).clone();
        firstLoginModelDaoConfig.initIdentityScope(type);

        friendModelDaoConfig = daoConfigMap.get(FriendModelDao.class).clone();
        friendModelDaoConfig.initIdentityScope(type);

        friendRequestModelDaoConfig = daoConfigMap.get(FriendRequestModelDao.class).clone();
        friendRequestModelDaoConfig.initIdentityScope(type);

        gradeRightModelDaoConfig = daoConfigMap.get(GradeRightModelDao.class).clone();
        gradeRightModelDaoConfig.initIdentityScope(type);

        groupMemberModelDaoConfig = daoConfigMap.get(GroupMemberModelDao.class).clone();
        groupMemberModelDaoConfig.initIdentityScope(type);

        groupModelDaoConfig = daoConfigMap.get(GroupModelDao.class).clone();
        groupModelDaoConfig.initIdentityScope(type);

        groupToModelDaoConfig = daoConfigMap.get(GroupToModelDao.class).clone();
        groupToModelDaoConfig.initIdentityScope(type);

        imgModelDaoConfig = daoConfigMap.get(ImgModelDao.class).clone();
        imgModelDaoConfig.initIdentityScope(type);

        intrusionModelDaoConfig = daoConfigMap.get(IntrusionModelDao.class).clone();
        intrusionModelDaoConfig.initIdentityScope(type);

        lockPswModelDaoConfig = daoConfigMap.get(LockPswModelDao.class).clone();
        lockPswModelDaoConfig.initIdentityScope(type);

        loginInfoModelDaoConfig = daoConfigMap.get(LoginInfoModelDao.class).clone();
        loginInfoModelDaoConfig.initIdentityScope(type);

        mChatServiceModelDaoConfig = daoConfigMap.get(MChatServiceModelDao.class).clone();
        mChatServiceModelDaoConfig.initIdentityScope(type);

        messageModelDaoConfig = daoConfigMap.get(MessageModelDao.class).clone();
        messageModelDaoConfig.initIdentityScope(type);

        messageSetModelDaoConfig = daoConfigMap.get(MessageSetModelDao.class).clone();
        messageSetModelDaoConfig.initIdentityScope(type);

        momentBackgroundModelDaoConfig = daoConfigMap.get(MomentBackgroundModelDao.class).clone();
        momentBackgroundModelDaoConfig.initIdentityScope(type);

        momentModelDaoConfig = daoConfigMap.get(MomentModelDao.class).clone();
        momentModelDaoConfig.initIdentityScope(type);

        momentNoticeContentModelDaoConfig = daoConfigMap.get(MomentNoticeContentModelDao.class).clone();
        momentNoticeContentModelDaoConfig.initIdentityScope(type);

        momentNoticeModelDaoConfig = daoConfigMap.get(MomentNoticeModelDao.class).clone();
        momentNoticeModelDaoConfig.initIdentityScope(type);

        momentPushModelDaoConfig = daoConfigMap.get(MomentPushModelDao.class).clone();
        momentPushModelDaoConfig.initIdentityScope(type);

        msgSettingModelDaoConfig = daoConfigMap.get(MsgSettingModelDao.class).clone();
        msgSettingModelDaoConfig.initIdentityScope(type);

        newsModelDaoConfig = daoConfigMap.get(NewsModelDao.class).clone();
        newsModelDaoConfig.initIdentityScope(type);

        offlineModelDaoConfig = daoConfigMap.get(OfflineModelDao.class).clone();
        offlineModelDaoConfig.initIdentityScope(type);

        phoneContactModelDaoConfig = daoConfigMap.get(PhoneContactModelDao.class).clone();
        phoneContactModelDaoConfig.initIdentityScope(type);

        privacySpaceConfigModelDaoConfig = daoConfigMap.get(PrivacySpaceConfigModelDao.class).clone();
        privacySpaceConfigModelDaoConfig.initIdentityScope(type);

        rightModelDaoConfig = daoConfigMap.get(RightModelDao.class).clone();
        rightModelDaoConfig.initIdentityScope(type);

        secretKeyModelDaoConfig = daoConfigMap.get(SecretKeyModelDao.class).clone();
        secretKeyModelDaoConfig.initIdentityScope(type);

        thumbModelDaoConfig = daoConfigMap.get(ThumbModelDao.class).clone();
        thumbModelDaoConfig.initIdentityScope(type);

        upFileModelDaoConfig = daoConfigMap.get(UpFileModelDao.class).clone();
        upFileModelDaoConfig.initIdentityScope(type);

        urgentModelDaoConfig = daoConfigMap.get(UrgentModelDao.class).clone();
        urgentModelDaoConfig.initIdentityScope(type);

        userGroupModelDaoConfig = daoConfigMap.get(UserGroupModelDao.class).clone();
        userGroupModelDaoConfig.initIdentityScope(type);

        userGroupVersionModelDaoConfig = daoConfigMap.get(UserGroupVersionModelDao.class).clone();
        userGroupVersionModelDaoConfig.initIdentityScope(type);

        userKeyModelDaoConfig = daoConfigMap.get(UserKeyModelDao.class).clone();
        userKeyModelDaoConfig.initIdentityScope(type);

        userModelDaoConfig = daoConfigMap.get(UserModelDao.class).clone();
        userModelDaoConfig.initIdentityScope(type);

        // Each DAO gets its own cloned config and this session; because the DAO reads the identity
        // scope from the config when it is built, every initIdentityScope call above comes before
        // this block.
        albumModelDao = new AlbumModelDao(albumModelDaoConfig, this);
        autoLockModelDao = new AutoLockModelDao(autoLockModelDaoConfig, this);
        burnModelDao = new BurnModelDao(burnModelDaoConfig, this);
        callsModelDao = new CallsModelDao(callsModelDaoConfig, this);
        camousflagePswModelDao = new CamousflagePswModelDao(camousflagePswModelDaoConfig, this);
        chatBackgroundModelDao = new ChatBackgroundModelDao(chatBackgroundModelDaoConfig, this);
        chatStrangerSettingModelDao = new ChatStrangerSettingModelDao(chatStrangerSettingModelDaoConfig, this);
        // Uses the two-argument constructor shown in CollectModelDao; the one-argument form would
        // leave the DAO without this session.
        collectModelDao = new CollectModelDao(collectModelDaoConfig, this);
        commentModelDao = new CommentModelDao(commentModelDaoConfig, this);
        deleteSettingModelDao = new DeleteSettingModelDao(deleteSettingModelDaoConfig, this);
        disguiseGestureModelDao = new DisguiseGestureModelDao(disguiseGestureModelDaoConfig, this);
        disguisePasswordModelDao = new DisguisePasswordModelDao(disguisePasswordModelDaoConfig, this);
        emojiModelDao = new EmojiModelDao(emojiModelDaoConfig, this);
        firstLoginModelDao = new FirstLoginModelDao(firstLoginModelDaoConfig, this);
        friendModelDao = new FriendModelDao(friendModelDaoConfig, this);
        friendRequestModelDao = new FriendRequestModelDao(friendRequestModelDaoConfig, this);
        gradeRightModelDao = new GradeRightModelDao(gradeRightModelDaoConfig, this);
        groupMemberModelDao = new GroupMemberModelDao(groupMemberModelDaoConfig, this);
        groupModelDao = new GroupModelDao(groupModelDaoConfig, this);
        groupToModelDao = new GroupToModelDao(groupToModelDaoConfig, this);
        imgModelDao = new ImgModelDao(imgModelDaoConfig, this);
        intrusionModelDao = new IntrusionModelDao(intrusionModelDaoConfig, this);
        lockPswModelDao = new LockPswModelDao(lockPswModelDaoConfig, this);
        loginInfoModelDao = new LoginInfoModelDao(loginInfoModelDaoConfig, this);
        mChatServiceModelDao = new MChatServiceModelDao(mChatServiceModelDaoConfig, this);
        messageModelDao = new MessageModelDao(messageModelDaoConfig, this);
        messageSetModelDao = new MessageSetModelDao(messageSetModelDaoConfig, this);
        momentBackgroundModelDao = new MomentBackgroundModelDao(momentBackgroundModelDaoConfig, this);
        momentModelDao = new MomentModelDao(momentModelDaoConfig, this);
        momentNoticeContentModelDao = new MomentNoticeContentModelDao(momentNoticeContentModelDaoConfig, this);
        momentNoticeModelDao = new MomentNoticeModelDao(momentNoticeModelDaoConfig, this);
        momentPushModelDao = new MomentPushModelDao(momentPushModelDaoConfig, this);
        msgSettingModelDao = new MsgSettingModelDao(msgSettingModelDaoConfig, this);
        newsModelDao = new NewsModelDao(newsModelDaoConfig, this);
        offlineModelDao = new OfflineModelDao(offlineModelDaoConfig, this);
        phoneContactModelDao = new PhoneContactModelDao(phoneContactModelDaoConfig, this);
        privacySpaceConfigModelDao = new PrivacySpaceConfigModelDao(privacySpaceConfigModelDaoConfig, this);
        rightModelDao = new RightModelDao(rightModelDaoConfig, this);
        secretKeyModelDao = new SecretKeyModelDao(secretKeyModelDaoConfig, this);
        thumbModelDao = new ThumbModelDao(thumbModelDaoConfig, this);
        upFileModelDao = new UpFileModelDao(upFileModelDaoConfig, this);
        urgentModelDao = new UrgentModelDao(urgentModelDaoConfig, this);
        userGroupModelDao = new UserGroupModelDao(userGroupModelDaoConfig, this);
        userGroupVersionModelDao = new UserGroupVersionModelDao(userGroupVersionModelDaoConfig, this);
        userKeyModelDao = new UserKeyModelDao(userKeyModelDaoConfig, this);
        userModelDao = new UserModelDao(userModelDaoConfig, this);

        // registerDao maps an entity class to its DAO so inherited calls such as insert(entity)
        // can find the DAO from entity.getClass(). The lookup is by exact class, so an instance of
        // a class not listed here, including a subclass of a listed one, makes those calls throw
        // greenDAO's DaoException.
        registerDao(AlbumModel.class, albumModelDao);
        registerDao(AutoLockModel.class, autoLockModelDao);
        registerDao(BurnModel.class, burnModelDao);
        registerDao(CallsModel.class, callsModelDao);
        registerDao(CamousflagePswModel.class, camousflagePswModelDao);
        registerDao(ChatBackgroundModel.class, chatBackgroundModelDao);
        registerDao(ChatStrangerSettingModel.class, chatStrangerSettingModelDao);
        // CollectModel objects passed to session-level calls go to collectModelDao, whose
        // insertOrReplace overwrites any row with the same timeStamp.
        registerDao(CollectModel.class, collectModelDao);
        registerDao(CommentModel.class, commentModelDao);
        registerDao(DeleteSettingModel.class, deleteSettingModelDao);
        registerDao(DisguiseGestureModel.class, disguiseGestureModelDao);
        registerDao(DisguisePasswordModel.class, disguisePasswordModelDao);
        registerDao(EmojiModel.class, emojiModelDao);
        registerDao(FirstLoginModel.class, firstLoginModelDao);
        registerDao(FriendModel.class, friendModelDao);
        registerDao(FriendRequestModel.class, friendRequestModelDao);
        registerDao(GradeRightModel.class, gradeRightModelDao);
        registerDao(GroupMemberModel.class, groupMemberModelDao);
        registerDao(GroupModel.class, groupModelDao);
        registerDao(GroupToModel.class, groupToModelDao);
        registerDao(ImgModel.class, imgModelDao);
        registerDao(IntrusionModel.class, intrusionModelDao);
        registerDao(LockPswModel.class, lockPswModelDao);
        registerDao(LoginInfoModel.class, loginInfoModelDao);
        registerDao(MChatServiceModel.class, mChatServiceModelDao);
        registerDao(MessageModel.class, messageModelDao);
        registerDao(MessageSetModel.class, messageSetModelDao);
        registerDao(MomentBackgroundModel.class, momentBackgroundModelDao);
        registerDao(MomentModel.class, momentModelDao);
        registerDao(MomentNoticeContentModel.class, momentNoticeContentModelDao);
        registerDao(MomentNoticeModel.class, momentNoticeModelDao);
        registerDao(MomentPushModel.class, momentPushModelDao);
        registerDao(MsgSettingModel.class, msgSettingModelDao);
        registerDao(NewsModel.class, newsModelDao);
        registerDao(OfflineModel.class, offlineModelDao);
        registerDao(PhoneContactModel.class, phoneContactModelDao);
        registerDao(PrivacySpaceConfigModel.class, privacySpaceConfigModelDao);
        registerDao(RightModel.class, rightModelDao);
        registerDao(SecretKeyModel.class, secretKeyModelDao);
        registerDao(ThumbModel.class, thumbModelDao);
        registerDao(UpFileModel.class, upFileModelDao);
        registerDao(UrgentModel.class, urgentModelDao);
        registerDao(UserGroupModel.class, userGroupModelDao);
        registerDao(UserGroupVersionModel.class, userGroupVersionModelDao);
        registerDao(UserKeyModel.class, userKeyModelDao);
        // Registration runs last, after every DAO exists, so no entity class is mapped to a null
        // DAO.
        registerDao(UserModel.class, userModelDao);
    }

    /**
     * Returns the DAO built in the constructor; repeated calls return the same instance with the
     * same identity scope.
     */
    public AlbumModelDao getAlbumModelDao() {
        return albumModelDao;
    }

    public AutoLockModelDao getAutoLockModelDao() {
        return autoLockModelDao;
    }

    public BurnModelDao getBurnModelDao() {
        return burnModelDao;
    }

    public CallsModelDao getCallsModelDao() {
        return callsModelDao;
    }

    public CamousflagePswModelDao getCamousflagePswModelDao() {
        return camousflagePswModelDao;
    }

    public ChatBackgroundModelDao getChatBackgroundModelDao() {
        return chatBackgroundModelDao;
    }

    public ChatStrangerSettingModelDao getChatStrangerSettingModelDao() {
        return chatStrangerSettingModelDao;
    }

    /**
     * Entry point for queries on collected items, for example
     * queryBuilder().where(CollectModelDao.Properties.ChatJid.eq(jid)), which reads the CHAT_JID
     * column through that property's ordinal 2.
     */
    public CollectModelDao getCollectModelDao() {
        return collectModelDao;
    }

    /**
     * Comments for one moment are found by filtering on CommentModelDao.Properties.Pub_id through
     * this DAO. A comment already in this session's cache comes back as the cached object without
     * its columns being re-read, so refresh() is needed to see changes made through another
     * session.
     */
    public CommentModelDao getCommentModelDao() {
        return commentModelDao;
    }

    public DeleteSettingModelDao getDeleteSettingModelDao() {
        return deleteSettingModelDao;
    }

    public DisguiseGestureModelDao getDisguiseGestureModelDao() {
        return disguiseGestureModelDao;
    }

    public DisguisePasswordModelDao getDisguisePasswordModelDao() {
        return disguisePasswordModelDao;
    }

    public EmojiModelDao getEmojiModelDao() {
        return emojiModelDao;
    }

    public FirstLoginModelDao getFirstLoginModelDao() {
        return firstLoginModelDao;
    }

    public FriendModelDao getFriendModelDao() {
        return friendModelDao;
    }

    public FriendRequestModelDao getFriendRequestModelDao() {
        return friendRequestModelDao;
    }

    public GradeRightModelDao getGradeRightModelDao() {
        return gradeRightModelDao;
    }

    public GroupMemberModelDao getGroupMemberModelDao() {
        return groupMemberModelDao;
    }

    public GroupModelDao getGroupModelDao() {
        return groupModelDao;
    }

    public GroupToModelDao getGroupToModelDao() {
        return groupToModelDao;
    }

    public ImgModelDao getImgModelDao() {
        return imgModelDao;
    }

    public IntrusionModelDao getIntrusionModelDao() {
        return intrusionModelDao;
    }

    public LockPswModelDao getLockPswModelDao() {
        return lockPswModelDao;
    }

    public LoginInfoModelDao getLoginInfoModelDao() {
        return loginInfoModelDao;
    }

    public MChatServiceModelDao getMChatServiceModelDao() {
        return mChatServiceModelDao;
    }

    public MessageModelDao getMessageModelDao() {
        return messageModelDao;
    }

    public MessageSetModelDao getMessageSetModelDao() {
        return messageSetModelDao;
    }

    public MomentBackgroundModelDao getMomentBackgroundModelDao() {
        return momentBackgroundModelDao;
    }

    public MomentModelDao getMomentModelDao() {
        return momentModelDao;
    }

    public MomentNoticeContentModelDao getMomentNoticeContentModelDao() {
        return momentNoticeContentModelDao;
    }

    public MomentNoticeModelDao getMomentNoticeModelDao() {
        return momentNoticeModelDao;
    }

    public MomentPushModelDao getMomentPushModelDao() {
        return momentPushModelDao;
    }

    public MsgSettingModelDao getMsgSettingModelDao() {
        return msgSettingModelDao;
    }

    public NewsModelDao getNewsModelDao() {
        return newsModelDao;
    }

    public OfflineModelDao getOfflineModelDao() {
        return offlineModelDao;
    }

    public PhoneContactModelDao getPhoneContactModelDao() {
        return phoneContactModelDao;
    }

    public PrivacySpaceConfigModelDao getPrivacySpaceConfigModelDao() {
        return privacySpaceConfigModelDao;
    }

    public RightModelDao getRightModelDao() {
        return rightModelDao;
    }

    public SecretKeyModelDao getSecretKeyModelDao() {
        return secretKeyModelDao;
    }

    public ThumbModelDao getThumbModelDao() {
        return thumbModelDao;
    }

    public UpFileModelDao getUpFileModelDao() {
        return upFileModelDao;
    }

    public UrgentModelDao getUrgentModelDao() {
        return urgentModelDao;
    }

    public UserGroupModelDao getUserGroupModelDao() {
        return userGroupModelDao;
    }

    public UserGroupVersionModelDao getUserGroupVersionModelDao() {
        return userGroupVersionModelDao;
    }

    public UserKeyModelDao getUserKeyModelDao() {
        return userKeyModelDao;
    }

    /**
     * Last of the per-entity getters; a new entity DAO needs a config field, a DAO field, a config
     * clone, a constructor call, a registerDao line and a getter in this class, as well as its
     * entries in DaoMaster.
     */
    public UserModelDao getUserModelDao() {
        return userModelDao;
    }

}
