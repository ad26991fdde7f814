package module.lyyd.mailj.data;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;

import common.core.BaseRemoteDaoImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.mailj.Constants;
import module.lyyd.mailj.entity.DeptInfo;
import module.lyyd.mailj.entity.Group;
import module.lyyd.mailj.entity.MailDetailInfo;
import module.lyyd.mailj.entity.MailListInfo;
import module.lyyd.mailj.entity.PersonInfo;

/**
 * The mail module's remote dao: one server action a call, named by mailj.Constants. The address
 * book calls use the department module's actions, through a dao built with "jlyoa_department".
 */
public class MailRemoteDaoIpml extends BaseRemoteDaoImpl implements IMailDao {

	public MailRemoteDaoIpml(Handler handler, Context context, String module, String basePath, String moduleId) {
		super(handler, context, module, basePath, moduleId);
	}

	@Override
	public Map<String, Object> getCount(Map<String, Object> map) throws Exception {
		// A TypeToken subclass keeps the Map's type arguments, which a Class literal would lose;
		// MailTest reads this reply as {1=1, 2=1, 3=2, 4=0}, counts keyed by text.
		return getData(Constants.ACTION_GET_COUNT, map, new TypeToken<Map<String, Object>>() {}.getType());
	}

	@Override
	public String getMsgCount(Map<String, Object> map) throws Exception {
		// The answer arrives as text, not a number; in MailTest it is "1" while m1 is unread and
		// "0" after getChangeRead.
		return getData(Constants.MSG_COUNT, map, String.class);
	}

	@Override
	public MailListInfo getMailList(Map<String, Object> map) throws Exception {
		// total counts the whole mailbox, not the page: with pageSize 1, MailTest still gets "2"
		// for t001's inbox.
		return getData(Constants.ACTION_GET_EMAIL_LIST, map, MailListInfo.class);
	}

	@Override
	public List<DeptInfo> getRootDepartment(Map<String, Object> map) throws Exception {
		return getData(module.lyoayd.todoitemj.Constants.ACTION_GET_ROOT_DEPT, map, new TypeToken<List<DeptInfo>>() {}.getType());
	}

	@Override
	public DeptInfo getDepartmentByParent(Map<String, Object> map) throws Exception {
		// One department comes back with its sub-departments in children, rather than a list as
		// getRootDepartment returns.
		return getData(module.lyoayd.todoitemj.Constants.ACTION_GET_DEPT_LIST, map, DeptInfo.class);
	}

	@Override
	public List<PersonInfo> getUserByDepartment(Map<String, Object> map) throws Exception {
		return getData(module.lyoayd.todoitemj.Constants.ACTION_GET_PERSON_BY_DEPT, map, new TypeToken<List<PersonInfo>>() {}.getType());
	}

	@Override
	public MailDetailInfo getDetail(Map<String, Object> map) throws Exception {
		return getData(Constants.ACTION_GET_MAIL_DETAIL, map, MailDetailInfo.class);
	}

	@Override
	public MailDetailInfo getDrafDetail(Map<String, Object> map) throws Exception {
		// Same reply type as getDetail but a separate action; MailTest reads draft m4's content
		// through this one.
		return getData(Constants.ACTION_GET_DRAF_MAIL, map, MailDetailInfo.class);
	}

	@Override
	public OpResultBean sendEmail(Map<String, Object> map) throws Exception {
		return getData(Constants.ACTION_SEND_MAIL, map, OpResultBean.class);
	}

	@Override
	public OpResultBean replyMail(Map<String, Object> map) throws Exception {
		return getData(Constants.ACTION_REPLY_MAIL, map, OpResultBean.class);
	}

	@Override
	public OpResultBean sendDraftEmail(Map<String, Object> map) throws Exception {
		return getData(Constants.ACTION_SEND_DRAFT_MAIL, map, OpResultBean.class);
	}

	@Override
	public OpResultBean saveEditEmail(Map<String, Object> map) throws Exception {
		// For a new draft, the result's message carries the draft's id, which MailTest then passes
		// as id to editDraftUpdateEmail and sendDraftEmail.
		return getData(Constants.ACTION_SAVE_EDIT_MAIL, map, OpResultBean.class);
	}

	@Override
	public OpResultBean editDraftUpdateEmail(Map<String, Object> map) throws Exception {
		return getData(Constants.ACTION_EDIT_DRAFT_UPDATE, map, OpResultBean.class);
	}

	@Override
	public OpResultBean delEmail(Map<String, Object> map) throws Exception {
		return getData(Constants.ACTION_DELETE_MAIL, map, OpResultBean.class);
	}

	@Override
	public OpResultBean emptyDelEmail(Map<String, Object> map) throws Exception {
		return getData(Constants.ACTION_EMPTY_DELETE_MAIL, map, OpResultBean.class);
	}

	@Override
	public OpResultBean rebackDelEmail(Map<String, Object> map) throws Exception {
		return getData(Constants.ACTION_REBACK_DEL_MAIL, map, OpResultBean.class);
	}

	@Override
	public List<Group> getGroupsList(Map<String, Object> map) throws Exception {
		return getData(Constants.ACTION_GET_GROUP_LIST, map, new TypeToken<List<Group>>() {}.getType());
	}

	@Override
	public OpResultBean getChangeRead(Map<String, Object> map) throws Exception {
		// Despite the get prefix, this changes state on the server, marking the mail named by id
		// as read.
		return getData(Constants.ACTION_CHANGE_READ, map, OpResultBean.class);
	}
}
