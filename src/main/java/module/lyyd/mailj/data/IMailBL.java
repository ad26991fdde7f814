/*
 * Declares the mail module's business calls. Each takes a Map of request parameters and returns a
 * parsed entity, an OpResultBean or, for getMsgCount, a string. MailBLImpl implements it by
 * forwarding each call to MailRemoteDaoIpml.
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
 * Unlike IMailDao, only getMsgCount here declares a checked exception. In MailBLImpl every method
 * catches dao failures and returns null, so null stands for either a failure or an empty reply.
 * getDraftDetail is forwarded to the dao's getDrafDetail.
 */
public interface IMailBL {

	/**
	 * 获取邮箱数量
	 */
    public Map<String,Object> getCount(Map<String,Object> map);
    
    //获取新邮件数量
    public String getMsgCount(Map<String, Object> map) throws Exception;
	
	/**
	 * 获取邮件列表 
	 */
    public MailListInfo getMailList(Map<String, Object> map);
    
    /**
     * 获得所有根部门
     */
    public List<DeptInfo> getRootDepartment(Map<String, Object> map);
    
    /**
     * 获取子部门的部门列表
     */
    public DeptInfo getDepartmentByParent(Map<String, Object> map);
    
    /**
     * 获取该部门的下的人
     */
    public List<PersonInfo> getUserByDepartment(Map<String, Object> map);
    
    /**
	 * 获取邮件详情
	 */
    public MailDetailInfo getDetail(Map<String, Object> map);
    
    /**
     * 获取草稿详情
     */
    public MailDetailInfo getDraftDetail(Map<String, Object> map);
    /**
     *	发送邮件
     */
    public OpResultBean sendEmail(Map<String, Object> map);
    
    /**
     *	回复邮件
     */
    public OpResultBean replyMail(Map<String, Object> map);
    
    /**
     *	发送草稿邮件
     */
    public OpResultBean sendDraftEmail(Map<String, Object> map);
    
    
    /**
     *保存草稿邮件 
     */
    public OpResultBean saveEditEmail(Map<String, Object> map);
    /**
     * 编辑草稿里草稿：修改
     */
    public OpResultBean editDraftUpdateEmail(Map<String, Object> map);
    
    /**
     * 删除邮件
     */
    public OpResultBean delEmail(Map<String, Object> map);
    
    /**
     * 清空已删除的
     */
    public OpResultBean emptyDelEmail(Map<String, Object> map);
    /**
     * 恢复删除邮件
     */
    public OpResultBean rebackDelEmail(Map<String, Object> map);
    
    /**
     * 获得常用群组
     */
    public List<Group> getGroupsList(Map<String, Object> map);
    
    /**
     * 将对应收信未读转变成已读
     */
    public OpResultBean getChangeRead(Map<String, Object> map);
}
