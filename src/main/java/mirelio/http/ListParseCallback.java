/*
 * Handles the raw string response to a list request. It logs the URL, body and status, picks a
 * parser by the action name, and passes the listener a status code, the server message from
 * HttpGetData.parseMess, the parsed list and the caller's type tag. Parsing happens only for
 * status 200 with a non-null body.
 */
package mirelio.http;

import android.content.Context;

import java.util.List;

import org.json.JSONException;

import mirelio.model.AppInformation;
import mirelio.model.BuildInfo;
import mirelio.model.CustomerInfo;
import mirelio.model.GetConfigInfo;
import mirelio.model.Home;
import mirelio.model.Ledger;
import mirelio.model.MessageInfo;
import mirelio.model.Partner;
import mirelio.model.PushMessage;
import mirelio.model.RealEstate;
import mirelio.model.RepairRecord;
import mirelio.model.StatementInfo;
import mirelio.model.User;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import cn.renmeto.util.Logger;

/**
 * 返回信息回调，针对集合数据
 */
class ListParseCallback extends AjaxCallback<String> {
	
	/**
	 * Picks the parser by exact, case-sensitive string match. It must be non-null because equals
	 * is called on it, and a value that matches no branch leaves the model null and reports code
	 * 4.
	 */
	private final String action; // 请求指令
	private final Context context; // 上下文
	/**
	 * Used only as a log prefix and echoed back to the listener; it never chooses the parser.
	 */
	private final String type; // 类型
	private final HttpGetData.ResultListener callback;
	
	final HttpGetData parent;

	ListParseCallback(HttpGetData parent,String type, HttpGetData.ResultListener callback,
			String action, Context context) {
		this.parent=parent;
		this.type = type;
		this.callback = callback;
		this.action = action;
		this.context = context;
	}

	/**
	 * Uses the same codes as the single-item callback: 1 when t.getCode() is not 200, 3 for a null
	 * result, 4 when nothing was parsed and 5 with the parsed list.
	 */
	@Override
	public void callback(String url, String result, AjaxStatus t) {
		// Stays null on the failure paths, so codes 1 and 3 both deliver a null list.
		List<Object> model = null; // 解析出来的数据对象

		Logger.b("HttpGetData", "url: " + url);
		Logger.b("HttpGetData",type + ":" + result);
		Logger.b("HttpGetData", type + " code:" + t.getCode());

		// Any status other than 200, including other 2xx codes, counts as a network failure and
		// the body is not examined.
		if (t.getCode() != 200) {
			Logger.b("HttpGetData", type + "访问网络失败！");
			callback.onResult(1, "访问网络失败！", model, type);

		} else {

			if (result != null) {
				Logger.b("HttpGetData", type + " 开始解析");
				// The branches are tested in order and the first match wins; each parser's result
				// is stored as a List<Object>.
				if(action.equals("GetReport")){ // 报表内容
					model=StatementInfo.parseStatements(result);
				}else if(action.equals("GetranKingList")){ // 排行
					model=User.parseUserList(result);
				}else if(action.equals("GetCustomerList")){ // 客户列表
					model=CustomerInfo.parseCustomers(result);
				}else if(action.equals("GetPartnerList")){ // 合作机构列表
					model=Partner.parseList(result);
				}else if(action.equals("GetNewsList")){ // 新闻资讯列表
					model=PushMessage.parseList(result);
				}else if(action.equals("GetHome")){ // 楼盘
					model=Home.parseHomes(result);	
				}else if(action.equals("GetPerson")){ // 个人中心
					model=User.loadCurrentUser(result, context);
				}else if(action.equals("GetVersion")){ // 版本更新
					model=AppInformation.parseList(result);
				}else if(action.equals("GetAssignUserInfo")){ // 获取派发人员资料
					model=User.parseUsers(result, context);	
				}else if(action.equals("GetClientInfo")){ // 获取客户信息
					model=CustomerInfo.parseCustomers(result);	
				}else if(action.equals("SelectClientInfo")){ // 查询传递资料
					model=MessageInfo.parseMessages(result);
				}else if(action.equals("GetHouseName")){ // 查询楼盘名称
					model=BuildInfo.parseList(result);	
				}else if(action.equals("GetConfigInfo")){ // 查询配置信息
					model=GetConfigInfo.parseConfigs(result);
				}else if(action.equals("GetZuClient")){ // 租赁客户
					model=CustomerInfo.parseCustomersWithLog(result);
				}else if(action.equals("GetHomeType")){
					model=Home.parseHomeList(result);		
				}else if(action.equals("GetRealEstate")){ // 获取小区
					model=RealEstate.parseRealEstateList(result);	
				}else if(action.equals("GetUserNum")){ // 查询用户排名信息
					model=User.parseAchiveList(result);	
				}else if(action.equals("SelectPhone")){ // 查询手机号
					model=GetConfigInfo.parseResponse(result);	
				}else if(action.equals("GetRep")){ // 维修记录
					model=RepairRecord.parseRepairs(result);	
				}else if(action.equals("LockQingk")){ // 锁佣流水
					model=Ledger.parseLedgers(result);
				}else if(action.equals("LockChengJ")){ // 锁佣成交
					model=Ledger.parseAccounts(result);
				}else if(action.equals("LockField")){ // 锁佣楼栋
					model=Ledger.parseBuildings(result);
				}
				
				Logger.b("HttpGetData", type + " 开始完成");

				// Null here means either that no action branch matched or that the parser returned
				// null. An empty list is not null, so it goes out as code 5.
				if (model == null) {

					Logger.b("HttpGetData", type + " 解析数据为空");
					// A JSONException from parseMess is printed and the listener still gets code 4
					// with an empty message.
					try {
						callback.onResult(4, HttpGetData.parseMess(result), (List) null, type);
					} catch (JSONException e) {
						e.printStackTrace();
						callback.onResult(4, "", (List) null, type);
					}
				} else {
					Logger.b("HttpGetData", type + " 解析成功");
					// If the message cannot be read, the parsed list is still delivered, with an
					// empty message.
					try {
						callback.onResult(5,HttpGetData.parseMess(result), model,type);
					} catch (JSONException e) {
						e.printStackTrace();
						callback.onResult(5, "", model, type);
					}
				}
			} else {

				Logger.b("HttpGetData", type + " 服务器返回数据为空");

				// parseMess receives the null body here. If it throws, only the stack trace is
				// printed and the listener is not called at all.
				try {
					callback.onResult(3, HttpGetData.parseMess(result),
							(List) null, type);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
