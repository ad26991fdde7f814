/*
 * Implements IMailBL as a thin layer over MailRemoteDaoIpml. Each method forwards its parameter
 * map to one dao call, prints any exception and returns null in its place. Mail calls share one
 * dao that the constructor builds from the Constants module values and also stores in the base
 * class's remoteDao. The three department calls each build a new dao bound to a department id,
 * using the handler and context kept for that purpose.
 */
package module.lyyd.mailj.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.mailj.Constants;
import module.lyyd.mailj.entity.DeptInfo;
import module.lyyd.mailj.entity.Group;
import module.lyyd.mailj.entity.MailDetailInfo;
import module.lyyd.mailj.entity.MailListInfo;
import module.lyyd.mailj.entity.PersonInfo;

/**
 * Callers cannot tell a failed call from an empty reply, since both come back as null.
 */
public class MailBLImpl extends BaseBLImpl implements IMailBL {

	/**
	 * Built once and used by every mail method.
	 */
	private MailRemoteDaoIpml daoImpl;
	/**
	 * context and handler are kept only to build the department daos when needed.
	 */
	private Context context;
	private Handler handler;

	/**
	 * mHandler reaches both the mail dao and every department dao; GetMailMsgTask passes its
	 * shared static handler.
	 */
	public MailBLImpl(Handler mHandler, Context context) {
		
		this.daoImpl = new MailRemoteDaoIpml(mHandler, context, Constants.MODULE_NORMAL, Constants.BASE_PATH,Constants.MODULE_ID);
		this.context = context;
		this.handler = mHandler;
		// The base class keeps this dao too.
		remoteDao = daoImpl;
	}

	@Override
	public Map<String, Object> getCount(Map<String, Object> map) {
		// Stays null if the dao throws, so a null map means either a failure or a null reply.
		Map<String, Object> map2 = null;
		try {
			map2 = daoImpl.getCount(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map2;
	}

	@Override
	public MailListInfo getMailList(Map<String, Object> map) {
		MailListInfo info = null;
		try {
			info = daoImpl.getMailList(map);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	@Override
	public List<DeptInfo> getRootDepartment(Map<String, Object> map) {
		// A new dao is built on each call and is not kept afterwards.
		List<DeptInfo> infos = null;
		try {
			// A dao of its own bound to "jlyoa_department"; mail calls keep daoImpl.
			MailRemoteDaoIpml deptDao = new MailRemoteDaoIpml(handler, context, Constants.MODULE_NORMAL, Constants.BASE_PATH,
					"jlyoa_department");
			infos = deptDao.getRootDepartment(map);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}

	@Override
	public DeptInfo getDepartmentByParent(Map<String, Object> map) {
		// A department dao of its own as in getRootDepartment, but placed outside the try, so an
		// exception from the constructor reaches the caller.
		MailRemoteDaoIpml deptDao = new MailRemoteDaoIpml(handler, context, Constants.MODULE_NORMAL, Constants.BASE_PATH,
				"jlyoa_department");
		DeptInfo info = null;
		try {
			info = deptDao.getDepartmentByParent(map);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public List<PersonInfo> getUserByDepartment(Map<String, Object> map) {
		// A department dao of its own, also placed outside the try.
		MailRemoteDaoIpml deptDao = new MailRemoteDaoIpml(handler, context, Constants.MODULE_NORMAL, Constants.BASE_PATH,
				"jlyoa_department");
		List<PersonInfo> infos = null;
		try {
			infos = deptDao.getUserByDepartment(map);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}

	@Override
	public MailDetailInfo getDetail(Map<String, Object> map) {
		MailDetailInfo info = null;
		try {
			info = daoImpl.getDetail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public MailDetailInfo getDraftDetail(Map<String, Object> map) {
		MailDetailInfo info = null;
		try {
			// Forwards to the dao's getDrafDetail, the only method whose dao name differs from its
			// own.
			info = daoImpl.getDrafDetail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public OpResultBean sendEmail(Map<String, Object> map) {
		OpResultBean info = null;
		try {
			// A null OpResultBean means the dao threw or returned null, so callers must check
			// before reading it.
			info = daoImpl.sendEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public OpResultBean replyMail(Map<String, Object> map) {
		OpResultBean info = null;
		try {
			info = daoImpl.replyMail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public OpResultBean sendDraftEmail(Map<String, Object> map) {
		OpResultBean info = null;
		try {
			info = daoImpl.sendDraftEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public OpResultBean saveEditEmail(Map<String, Object> map) {
		OpResultBean info = null;
		try {
			info = daoImpl.saveEditEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public OpResultBean editDraftUpdateEmail(Map<String, Object> map) {
		OpResultBean info = null;
		try {
			info = daoImpl.editDraftUpdateEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public OpResultBean emptyDelEmail(Map<String, Object> map) {
		OpResultBean info = null;
		try {
			info = daoImpl.emptyDelEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public OpResultBean delEmail(Map<String, Object> map) {
		OpResultBean info = null;
		try {
			info = daoImpl.delEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public OpResultBean rebackDelEmail(Map<String, Object> map) {
		OpResultBean info = null;
		try {
			info = daoImpl.rebackDelEmail(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public List<Group> getGroupsList(Map<String, Object> map) {
		List<Group> info = null;
		try {
			info = daoImpl.getGroupsList(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public OpResultBean getChangeRead(Map<String, Object> map) {
		OpResultBean info = null;
		try {
			// Forwards the map unchanged; which mail gets marked depends only on the keys the
			// caller put in it.
			info = daoImpl.getChangeRead(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public String getMsgCount(Map<String, Object> map) throws Exception {
		// Although the signature declares throws Exception, the catch below takes any dao
		// exception, so callers such as GetMailMsgTask.doInBackground receive null instead.
		String msgCount = null;
		try {
			msgCount = daoImpl.getMsgCount(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msgCount;
	}


}
