/*
 * Holds the mail module's shared keys: numeric request codes, method-name strings for each
 * operation, the module and path values that MailBLImpl hands to MailRemoteDaoIpml, and string
 * codes for mailbox types. Each ACTION_ name has a REQUEST_ code with the same suffix, while
 * MSG_COUNT has none.
 */
package module.lyyd.mailj;

public class Constants {
	//用户选择模块
	public static final String USER_PICKER_MODULE = "user_picker_module";
	
    /**
     * The codes are distinct but not contiguous (1, 2, then 9 to 14, 17, and 19 to 23), so a new
     * code has to be checked against all of them.
     */
    public static final int REQUEST_GET_COUNT = 1;
    public static final int REQUEST_GET_EMAIL_LIST = 2;
    public static final int REQUEST_GET_MAIL_DETAIL = 9;
    public static final int REQUEST_SEND_MAIL = 10;
    public static final int REQUEST_SEND_DRAFT_MAIL = 11;
    public static final int REQUEST_SAVE_EDIT_MAIL = 12;
    public static final int REQUEST_DELETE_MAIL = 13;
    public static final int REQUEST_EMPTY_DELETE_MAIL = 14;
    public static final int REQUEST_REBACK_DEL_MAIL = 17;
    public static final int REQUEST_GET_GROUP_LIST = 19;
    public static final int REQUEST_EDIT_DRAFT_UPDATE = 20;
    public static final int REQUEST_REPLY_MAIL = 21;
    public static final int REQUEST_CHANGE_READ = 22;
    public static final int REQUEST_GET_DRAF_MAIL = 23;

    
    /**
     * These three are passed, in the order MODULE_NORMAL, BASE_PATH, MODULE_ID, to the
     * MailRemoteDaoIpml that MailBLImpl uses for mail calls. Department calls keep MODULE_NORMAL
     * and BASE_PATH but use a different id in place of MODULE_ID.
     */
    public static final String MODULE_NORMAL = "mobileapi";

    public static final String BASE_PATH = "protect";
    public static final String MODULE_ID = "jlyoa_innerMail";

    //****************************************方法：*********************************
    //获取未读邮件数量：
    public static final String MSG_COUNT = "getUnReadCount";
    
    //获取数量方法
    public static final String ACTION_GET_COUNT="getCount";
    //获取邮件列表方法
    public static final String ACTION_GET_EMAIL_LIST="getEmailList";
    //获取邮件详情（根据邮件编号）
    public static final String ACTION_GET_MAIL_DETAIL="getDetail";
    //发送邮件 ********************
    public static final String ACTION_SEND_MAIL="sendEmail";
    //发送草稿邮件 ********************
    public static final String ACTION_SEND_DRAFT_MAIL="sendDraftEmail";
    //保存草稿邮件 *******************
    public static final String ACTION_SAVE_EDIT_MAIL="saveAsDraft";
    //删除邮件********************
    public static final String ACTION_DELETE_MAIL="deleteEmail";
    //清空已删除的  ****************
    public static final String ACTION_EMPTY_DELETE_MAIL="emptyTrash";
    //恢复删除邮件 ********************
    public static final String ACTION_REBACK_DEL_MAIL="restoreTrashEmail";
    //获取常用群组 ******************************
    public static final String ACTION_GET_GROUP_LIST="getList";
    //草稿编辑修改 ********************************
    public static final String ACTION_EDIT_DRAFT_UPDATE="updateDraftEmail";
    //获取草稿邮件数据 ******************************
    public static final String ACTION_GET_DRAF_MAIL="getDraftEmail";
    //邮件回复 ***********************************
    public static final String ACTION_REPLY_MAIL="replyEmail";
    //标记已读 **********************************
    public static final String ACTION_CHANGE_READ="markAsRead";
    
    //*****************************邮箱类型：**************************************	

    //草稿邮件：
    public static final String MAIL_DRAFT = "1";
    //发件箱：
    public static final String MAIL_SEND = "2";
    //收件箱：
    public static final String MAIL_RECEVE = "3";
    //已删除：
    public static final String MAIL_DEL = "4";

}
