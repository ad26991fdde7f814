/*
 * Shared table of fixed values for the to-do module: string action names, integer request codes,
 * picker and form field type strings, and two date picker tags. Besides the constants, it holds
 * mutable static state that any class in the process can read or overwrite: the current user name
 * (null until assigned), the selection maps, the picker type (starting empty) and tag (starting at
 * -1), one DeptInfo, and the department and person lists. Code that fills this state has to run
 * before code that reads it.
 */
package module.lyoayd.todoitemj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import module.lyoayd.todoitemj.entity.DeptInfo;
import module.lyoayd.todoitemj.entity.PersonInfo;

public class Constants {
	
	/**
	 * WebService方法名
	 */
	public static final String BASE_PATH = "protect";

	public static final String MODULE_ID = "jlyoa_todoitem";
	
	public static final String MODULE_DEPT_ID = "jlyoa_department";
	
	public static final String MODULE_NORMAL = "mobileapi";

	//获取待办统计数
	public static final String ACTION_GET_TODO_LIST = "getToDoList";
	public static final String ACTION_GET_DONE_LIST = "getDoneList";//已办
	public static final String ACTION_GET_DETAIL = "getDetail";//详情
	
	public static final String ACTION_OPEN_PROCESS = "openProcess";//新开
	public static final String ACTION_RUN_PROCESS = "runProcess";//继续
	
	static final String ACTION_GOTO_FISRT_NODE = "gotofirstnode";
	static final String ACTION_GOTO_NEXT_NODE = "GoToNextNode";
	static final String ACTION_GOTO_PRVUSER_NODE = "gotoprvuser";
	static final String ACTION_GOTO_REASS_NODE = "GoToReassignment";
	
	/**
	 * Package-private like the action names above. Its value 1 is the same as REQUEST_DEAL_DOC
	 * further down.
	 */
	static final int ACTION_USER_PICKER = 1;
	
	public static final int USER_CHOICE_NODULE = 0;
	
	public static final String ACTION_MY_REMARK = "getMyRemark";//提交流呈的附言
	public static final String ACTION_GET_END_LIST = "getEndDocList";
	
	
	/**
	 * Request codes 123123 to 123130 run one apart and are all distinct, so code that switches on
	 * the request code can tell these replies apart.
	 */
	public static final int REQUEST_GET_TODO_LIST = 123123;//查看待办列表
	public static final int REQUEST_GET_DONE_LIST = 123124;//查看已办列表
	public static final int REQUEST_GET_DETAIL = 123125;//查看详情
	
	public static final int REQUEST_OPEN_PROCESS = 123126;//新开
	public static final int REQUEST_RUN_PROCESS = 123127;//继续
	public static final int REQUEST_MY_REMARK = 123128;//提交流呈的附言
	public static final int REQUEST_GET_TODO_TYPE = 123129;//查询代办事项类型
	public static final int REQUEST_GET_END_LIST = 123130;
	
	
	
	public static final String ACTION_GET_ROOT_DEPT = "getRootDepartment";
	public static final String ACTION_GET_DEPT_LIST = "getDepartmentTree";
	public static final String ACTION_GET_PERSON_BY_DEPT = "getUserByDepartment";
	
	/**
	 * A separate small range, 11 to 13, for the department and person lookups. It does not overlap
	 * the codes 1 to 6 used for document handling below.
	 */
	public static final int REQUEST_GET_ROOT_DEPT = 11;
	public static final int REQUEST_GET_DEPT_LIST = 12;
	public static final int REQUEST_GET_PERSON_BY_DEPT = 13;
	
	
	public static final String TODO_ITEM_RESULT = "todoitem_deal_result";
	public static final String DEAL_SUBMIT_RESULT = "deal_submit_result";
	
	//接口统一类型
	public static final int REQUEST_TODO_ITEM_DETAIL = 123128111;//获取详情
	
	//公文处理基本请求接口
	public static final int REQUEST_DEAL_DOC = 1;
	public static final int REQUEST_SINGLE_DEPT_PICKER = 2; //选择的部门只能为单个
	public static final int REQUEST_SINGLE_USER_PICKER = 3; //选择的人员只能为单个
	public static final int REQUEST_MULIT_USER_PICKER = 4; //选择的人员为多个
	public static final int REQUEST_DOC_NO_PICKER = 5;
	public static final int REQUEST_MULTI_DEPT_PICKER = 6;
	
	
	
	//公文处理各种类型的控件的类型
	public static final String SINGLE_USER_PICKER = "singleUserPicker"; //单个人选择
	/**
	 * Each of these picker strings has the same value as the matching FORM_FIELD_TYPE constant
	 * below, so an equals check against either name gives the same result.
	 */
	public static final String MULIT_USER_PICKER = "multiUserPicker"; //多个人选择
	public static final String SINGLE_DEPT_PICKER = "singleDeptPicker"; //单个部门选择
	public static final String MULIT_DEPT_PICKER = "multiDeptPicker"; //多个部门选择
	
	public static final String FORM_FIELD_TYPE_SINGLE_USERPICKER = "singleUserPicker";
	public static final String FORM_FIELD_TYPE_MULTI_USERPICKER = "multiUserPicker";
	public static final String FORM_FIELD_TYPE_SINGLE_DEPTPICKER = "singleDeptPicker";
	public static final String FORM_FIELD_TYPE_MULTI_DEPTPICKER = "multiDeptPicker";	
	public static final String FORM_FIELD_TYPE_WEN = "docNumberPicker";
	public static final String FORM_FIELD_TYPE_DATE = "date";
	public static final String FORM_FIELD_TYPE_RADIO = "radio";
	public static final String FORM_FIELD_TYPE_CHECKBOX = "checkbox";
	public static final String FORM_FIELD_TYPE_SELECT = "select";
	public static final String FORM_FIELD_TYPE_TEXTAREA = "textarea";
	public static final String FORM_FIELD_TYPE_INPUT = "input";
	public static final String FORM_FIELD_TYPE_PHOTO = "photo";
	public static final String FORM_FIELD_TYPE_POSITION = "position";
	public static final String FORM_FIELD_TYPE_READ = "read";

	// 当前用户
	public static String USER_NAME;
	//多部门人员选择回传结果集合
	public static final HashMap<String, String> choices = new HashMap<String, String>();
	/**
	 * Unlike choices, which is final and can only be cleared or refilled, these two fields can be
	 * pointed at new maps. All three maps are static, so every screen in the process sees the same
	 * entries until someone clears them.
	 */
	public static HashMap<String, String> choices_temp = new HashMap<String, String>();
	public static HashMap<String, String> choices_user = new HashMap<String, String>();
	
	//人员选择返回类型
	public static String type = "";
	//人员选择tag
	public static int tag = -1;
	//人员选择
	public static DeptInfo sorDeptList = new DeptInfo();
	//所有部门
	public static List<DeptInfo> jiorDeptMap = new ArrayList<DeptInfo>();
	//根据部门获取人员
	public static List<PersonInfo> userList = new ArrayList<PersonInfo>();
	
	//公文处理作用域action

	public static final String ACTION_DOCNUMCATEGORY = "getDocNumCategory";//分类作用域
	public static final String ACTION_DOCNUMWORD = "getDocNumWord";//文号类别作用域
	public static final String ACTION_DOCNUMSERIALNO = "getDocNumSerialNo";//年份作用域
	
	//公文处理作用域请求

	public static final int REQUEST_GET_DOCNUMCATEGORY = 113626;
	/**
	 * Codes 113626 to 113628 sit apart from the 1231xx codes above, so they cannot collide with
	 * them.
	 */
	public static final int REQUEST_GET_DOCNUMWORD = 113627;
	public static final int REQUEST_GET_DOCNUMSERIALNO = 113628;
	
	/**
	 * Plain string tags compared by value, not used here as format patterns. The second tag is a
	 * prefix of the first.
	 */
	public static final String DATE_PICKER_TYPE_1 = "YYYY-MM-DD-HH-MM";
	public static final String DATE_PICKER_TYPE_2 = "YYYY-MM-DD";

}
