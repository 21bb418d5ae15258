/*
 * Holds the absolute endpoint addresses for one host's mobile.php entry point, as string constants
 * grouped by controller segment such as User, Other, House, Admin, Statement, Areport and Public.
 * Each constant is a complete literal and is not built from BASE_URL or HOST_URL. Changing the
 * host or entry script therefore means editing every constant, not just those two. The path
 * segments mix camelCase, underscores and lowercase, so they must be copied exactly as the server
 * spells them.
 */
package mirelio.http;

/**
 * Only static constants, no methods or state, so callers read the values directly without creating
 * an instance.
 */
public class ApiUrls {

	/**
	 * Like most endpoints here, this is a plain path with no file extension; LOGIN_PAGE is the
	 * only one ending in .html.
	 */
	public static final String MOVE_USER = "http://realty-api.example/mobile.php/User/moveUser";

	/**
	 * 推送消息给所有人
	 */
	public static final String PUSH_MESSAGE_ALL = "http://realty-api.example/mobile.php/PushMess/pushMess_and_all";

	/**
	 * 列出推送的消息
	 */
	public static final String LIST_MESSAGES = "http://realty-api.example/mobile.php/Other/listMess";
	/** 改变用户状态 */
	public static final String USER_STATUS = "http://realty-api.example/mobile.php/User/userStatus";
	/**
	 * UP_USER and UP_OTHER_USER both sit under the User segment and differ only in their final
	 * path segment.
	 */
	public static final String UP_USER = "http://realty-api.example/mobile.php/User/upUser";
	public static final String UP_OTHER_USER = "http://realty-api.example/mobile.php/User/upOthUser";
	public static final String ADD_BACK = "http://realty-api.example/mobile.php/Other/addBack";
	public static final String GET_BUILD = "http://realty-api.example/mobile.php/Other/getBuild";
	public static final String EDIT_HOUSE = "http://realty-api.example/mobile.php/House/editHouse";
	/** 房源列表 */
	public static final String BUILD_LIST = "http://realty-api.example/mobile.php/Public/buildList";
	/**
	 * The segment get_Config mixes an underscore with a capital letter; keep it exactly as
	 * written, because the path is matched as spelled.
	 */
	public static final String GET_CONFIG = "http://realty-api.example/mobile.php/Other/get_Config";
	/** 查看分组 */
	public static final String GROUP_USER = "http://realty-api.example/mobile.php/User/group_user";
	/** 新增消息 */
	public static final String ADD_MESSAGE = "http://realty-api.example/mobile.php/Other/addMess";
	public static final String GET_HOUSE_TYPE = "http://realty-api.example/mobile.php/Other/getHtype";
	public static final String BUILD_GET_LIST = "http://realty-api.example/mobile.php/Build/getList";
	public static final String GET_USER_NUM = "http://realty-api.example/mobile.php/User/get_user_num";

	/**
	 * The segment addapplication is all lowercase, unlike its neighbours; do not change it to
	 * camelCase.
	 */
	public static final String ADD_APPLICATION = "http://realty-api.example/mobile.php/Application/addapplication";
	public static final String ADD_REP = "http://realty-api.example/mobile.php/Areport/addRep";

	public static final String GET_REPORT = "http://realty-api.example/mobile.php/Areport/getRep";

	/**
	 * These three Statement endpoints share the lock_ prefix and differ only in the suffix after
	 * it.
	 */
	public static final String LOCK_QINGK = "http://realty-api.example/mobile.php/Statement/lock_qingK";
	public static final String LOCK_CHENGJ = "http://realty-api.example/mobile.php/Statement/lock_chengJ";
	public static final String LOCK_FIELD = "http://realty-api.example/mobile.php/Statement/lock_field";
	
	/**
	 * Every other constant except HOST_URL starts with this prefix, but none of them is built from
	 * it, so changing it alone leaves the others unchanged.
	 */
	public static final String BASE_URL = "http://realty-api.example/mobile.php";
	/**
	 * This is BASE_URL without the trailing /mobile.php script segment.
	 */
	public static final String HOST_URL = "http://realty-api.example";

	public static final String LOGIN_PAGE = "http://realty-api.example/mobile.php/Public/login.html";

	public static final String ADD_USER = "http://realty-api.example/mobile.php/User/addUser";

	public static final String CHECK_TEL = "http://realty-api.example/mobile.php/User/checkTel";

	/**
	 * Password and profile edits go under the Admin segment, while ADD_USER and EDIT_USER use the
	 * User segment.
	 */
	public static final String EDIT_PWD = "http://realty-api.example/mobile.php/Admin/editPwd";

	public static final String ADD_RECORDS = "http://realty-api.example/mobile.php/Other/addRecords";

	public static final String LIST_RECORDS = "http://realty-api.example/mobile.php/Other/listRecords";

	public static final String ADD_REPORTS = "http://realty-api.example/mobile.php/Other/addReports";

	public static final String LIST_USER = "http://realty-api.example/mobile.php/User/listUser";

	public static final String LIST_HOUSE = "http://realty-api.example/mobile.php/House/listHouse";

	public static final String LIST_REPORTS = "http://realty-api.example/mobile.php/Other/listReports";

	public static final String LIST_VERSION = "http://realty-api.example/mobile.php/Public/listVersion";

	public static final String LOG_OUT = "http://realty-api.example/mobile.php/Public/logOut";

	public static final String EDIT_INFO = "http://realty-api.example/mobile.php/Admin/editInfo";
	public static final String EDIT_IMG = "http://realty-api.example/mobile.php/Admin/editImg";
	public static final String GET_INFO = "http://realty-api.example/mobile.php/Admin/getInfo";
	public static final String GET_GROUP = "http://realty-api.example/mobile.php/Admin/getGroup";
	/**
	 * GET_ADMIN_LIST and BUILD_GET_LIST both end in getList and are told apart only by their
	 * controller segment.
	 */
	public static final String GET_ADMIN_LIST = "http://realty-api.example/mobile.php/Admin/getList";
	public static final String GET_ORIENT = "http://realty-api.example/mobile.php/Admin/getOrient";

	public static final String ADD_ORIENT = "http://realty-api.example/mobile.php/Admin/addOrient";
	
	public static final String LIST_BOOKS = "http://realty-api.example/mobile.php/Other/listBooks";
	
	public static final String ADD_BOOK = "http://realty-api.example/mobile.php/Other/addBook";
	
	public static final String EDIT_USER = "http://realty-api.example/mobile.php/User/editUser";
	
	/**
	 * The constant is named USER_ACHIEVE, but its path segment is spelled userAchive; keep the
	 * path as the server spells it.
	 */
	public static final String USER_ACHIEVE = "http://realty-api.example/mobile.php/Other/userAchive";
	
	public static final String RANK_LIST = "http://realty-api.example/mobile.php/Other/rankList";
}
