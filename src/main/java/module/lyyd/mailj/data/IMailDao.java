/*
 * Declares the remote calls behind IMailBL, one for each business method and with matching names
 * except getDrafDetail; each takes a Map of parameters. MailBLImpl makes these calls on
 * MailRemoteDaoIpml instances.
 */
package module.lyyd.mailj.data;

import java.util.List;
import java.util.Map;

import module.lyyd.mailj.entity.DeptInfo;
import module.lyyd.mailj.entity.Group;
import module.lyyd.mailj.entity.MailDetailInfo;
import module.lyyd.mailj.entity.MailListInfo;
import module.lyyd.mailj.entity.PersonInfo;

/**
 * Every method declares throws Exception, which leaves error handling to the caller; MailBLImpl
 * catches the exception around each call.
 */
public interface IMailDao {

	/**
	 * 获取邮箱数量
	 */
    public Map<String,Object> getCount(Map<String,Object> map) throws Exception;
    
    /**
     * Returns the count as a string, which reaches GetMailMsgTask through MailBLImpl.getMsgCount
     * and is parsed there with Integer.parseInt.
     */
    public String getMsgCount(Map<String, Object> map) throws Exception;
	
	/**
	 * 获取邮件列表 
	 */
    public MailListInfo getMailList(Map<String, Object> map) throws Exception;
    /**
     * 获取根部门
     */
    public List<DeptInfo> getRootDepartment(Map<String, Object> map) throws Exception;
    
    /**
     * 获取子部门的部门列表
     */
    public DeptInfo getDepartmentByParent(Map<String, Object> map) throws Exception;
    
    /**
     * MailBLImpl calls this, like the other two department methods, on a separate dao bound to a
     * department module id instead of the mail one.
     */
    public List<PersonInfo> getUserByDepartment(Map<String, Object> map) throws Exception;
    
    /**
	 * 获取邮件详情
	 */
    public MailDetailInfo getDetail(Map<String, Object> map) throws Exception;
    
    /**
     * Named getDrafDetail here but getDraftDetail in IMailBL; MailBLImpl.getDraftDetail forwards
     * to it.
     */
    public MailDetailInfo getDrafDetail(Map<String, Object> map) throws Exception;
    
    /**
     *	发送邮件
     */
    public OpResultBean sendEmail(Map<String, Object> map) throws Exception;
    
    
    /**
     * Reached through MailBLImpl.replyMail, which turns any exception thrown here into a null
     * result.
     */
    public OpResultBean replyMail(Map<String, Object> map) throws Exception;
    
    /**
     *	发送草稿邮件
     */
    public OpResultBean sendDraftEmail(Map<String, Object> map) throws Exception;
    
    
    /**
     *保存草稿邮件 
     */
    public OpResultBean saveEditEmail(Map<String, Object> map) throws Exception;
    /**
     * 编辑草稿修改
     */
    public OpResultBean editDraftUpdateEmail(Map<String, Object> map) throws Exception;
    /**
     * 删除邮件
     */
    public OpResultBean delEmail(Map<String, Object> map) throws Exception;
    
    /**
     * 清空已删除的
     */
    public OpResultBean emptyDelEmail(Map<String, Object> map) throws Exception;
    /**
     * 恢复删除邮件
     */
    public OpResultBean rebackDelEmail(Map<String, Object> map) throws Exception;
    
    /**
     * 获得常用群组
     */
    public List<Group> getGroupsList(Map<String, Object> map) throws Exception;
    /**
     * 将对应收信未读转变成已读
     */
    public OpResultBean getChangeRead(Map<String, Object> map) throws Exception;
}
