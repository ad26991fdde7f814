package common.core;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Base of the business layers: keeps the remote dao that each one talks through.
 */
public class BaseBLImpl {

	protected BaseRemoteDaoImpl remoteDao;

	/**
	 * One action through remoteDao, its data bound to type; null on any failure.
	 */
	protected <T> T getData(String action, Map<String, Object> map, Type type) {
		try {
			return remoteDao.getData(action, map, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
