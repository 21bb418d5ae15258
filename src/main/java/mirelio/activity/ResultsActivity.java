/*
 * Shows the current staff member's performance figures. initListeners reads the session id from
 * encrypted prefs, shows a loading dialog and sends the request, and the Object onResult fills the
 * count labels, commission and total, then draws a pie chart through setupPieChart, populateChart,
 * styleChart and buildChartData in that order. On a code other than 5, or when all counts are
 * zero, the My_resultes message is shown and My_view is hidden instead. The List and String
 * onResult variants do nothing.
 */
package mirelio.activity;

import android.view.View;

import com.androidquery.AQuery;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.Legend.LegendPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.renmeto.secure.PrefsHelper;
import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.data.AppState;
import mirelio.data.ProgressDialog;
import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.http.HttpGetData;
import mirelio.model.User;

public class ResultsActivity extends BaseActivity implements OnChartValueSelectedListener,HttpGetData.ResultListener{  
	AQuery viewFinder;
	//定义日志
	public String logTag="ResultsActivity";
	    String sessionId;
		Map params;
		HttpGetData requester;
		//饼状图的引用
		private PieChart pieChart;
		
		/**
		 * Labels by position for the five counts; their order must match the scorece array built
		 * in onResult (intention, visit, confess, subscribe, deal).
		 */
		String[] labels={"有意向","到访","认筹","认购","交易完成"};
		
	@Override
	public void initLayout() {
		  this.setContentView(R.layout.layout_personal);
		  this.setHeaderTitle("个人业绩");
	}

	@Override
	public void initData() {
		
	}
	
	
	@Override
	public void initListeners() {
		requester=new HttpGetData(this);
		//在本地中拿出sessionid
		sessionId=PrefsHelper.getInstance(getActivity()).getDecryptedString("appkey", "");
		params=new HashMap();
		params.put("sess_id", sessionId);
	    viewFinder = new AQuery(this);
	    // pieChart is looked up before the request goes out, since the result callback passes it
	    // to setupPieChart.
	    pieChart = (PieChart) findViewById(R.id.per_pieChart);
	  //显示进度条
	    ProgressDialog.showLoading(this, "正在获取业绩信息");
		 //发送请求调取网页内容
	  requester.requestPage(params,this,"ResultsActivity");
	}
	

	@Override
	public void initCustomViews() {
		
	}
	
	/**
	 * 设置饼状图的具体情况
	 * @param mChart PieChart
	 */
	public void setupPieChart(PieChart mChart,float[] float1,String[] describ,String MyName) {
		//是否显示Y值
	       mChart.setDrawYValues(true);
	        //是否显示中间圆形的字符
	        mChart.setDrawCenterText(true);
	        //是否绘制中间的圆
	        mChart.setDrawHoleEnabled(true);
	        //设置转换角度
	        mChart.setRotationAngle(0);
	        //是否显示X值
	        mChart.setDrawXValues(true);
	        //饼状图是否可以旋转
	        mChart.setRotationEnabled(true);
	        //是否使用百分比
	        mChart.setUsePercentValues(true);
	        mChart.setDrawUnitsInChart(true);
	        mChart.setOnChartValueSelectedListener(this);

	        // Center text is the name passed in; onResult supplies the current staff's buildName.
	        mChart.setCenterText(MyName);
	        mChart.setCenterTextSize(17);
	        mChart.setDescription("");
        	//演示数据。
        	populateChart(mChart,float1,describ);
	}
	/**
	 * Called only from populateChart with the zero-filtered arrays; the data is built and set on
	 * the chart first, and the chart and legend calls follow.
	 */
	private void styleChart(PieChart mChart ,float[] float1,String[] describ) {
		//配置图表数据
		buildChartData(mChart,float1,describ);
		//设置动画
		mChart.b(2500, 2500);
		Legend dLegend = mChart.getLegend();
        //改变legend图注的位置。
        dLegend.a(LegendPosition.RIGHT_OF_CHART);
        dLegend.b(7f);
        dLegend.c(5f);
       
	}
	/**
	 * 提取服务端传过来的有效值构成数据。
	 * @param float1 具体数据
	 * @param describ 具体描述
	 */
	public void populateChart(PieChart mChart ,float[] float1,String[] describ) {
		// Two passes: the first counts nonzero values to size the arrays, the second copies each
		// nonzero value with its label at the same index. Example: values {3,0,2,0,1} give item 3,
		// data {3,2,1} and labels 有意向, 认筹, 交易完成.
		int item=0;
		for(int i=0;i<float1.length;i++){
			if(float1[i]==0){
				continue;
			}
			item++;
		}
		Logger.debug(logTag, "item:"+item);
		// With no nonzero value nothing is drawn and the chart is left untouched.
		if(item==0){
			return;
		}
		float[] mydata=new float[item];
		String[] mydescrib=new String[item];
		// j is the write index into the compacted arrays and advances only on kept entries, so it
		// ends equal to item.
		int j=0;
		for(int i=0;i<describ.length;i++){
			if(float1[i]==0){
				continue;
			}
			mydata[j]=float1[i];
			mydescrib[j]=describ[i];
			Logger.debug(logTag, "Describ:"+describ[i]);
			Logger.debug(logTag, "Mydate:"+float1[i]);
			j++;
		}
		styleChart(mChart, mydata,mydescrib);
	}
	 /**
	  * 构建图表数据
	  * @param mChart 图表控件
	  * @param float2 数据
	  * @param describ 数据所代表的含义
	  */
	  	public void buildChartData(PieChart mChart ,float[] float2,String[] describ) {
	        // Each value becomes an Entry whose x index is its position, and the label list uses
	        // the same positions, so describ must be at least as long as float2.
	        ArrayList<Entry> YVals = new ArrayList<Entry>();
	        
	        for(int i = 0; i < float2.length; i++) {
	            YVals.add(new Entry(float2[i], i));
	        }
	        ArrayList<String> XVals = new ArrayList<String>();
	    
	        for(int i = 0; i < float2.length; i++) {
	            XVals.add(describ[i]);
	        }
	     //y轴的集合	
	        PieDataSet pieDataSet = new PieDataSet(YVals, "业绩统计表");
	        pieDataSet.b(20f);
	        pieDataSet.a(3f);
	     
	        ArrayList<Integer> colors = new ArrayList<Integer>();
	         //饼图颜色
	        for(int c: ColorTemplate.d) 
	        colors.add(c);
	        colors.add(ColorTemplate.a());
	      
	        pieDataSet.a(colors);
	       
	   
	     //x轴的集合
	        PieData pieData = new PieData(XVals, pieDataSet);
	     
	        mChart.setData(pieData);
	     // undo all highlights
	        mChart.a((Highlight[]) null);
	        mChart.invalidate();
	    }
	  	
	
	public void onClick(View v) {

	}

	//手机点击图表是的显示效果
		@Override
		public void a(Entry entry, int dataSetIndex) {
	     // Null entries are ignored; otherwise the values are only logged, with no change on
	     // screen.
	     if (entry == null)
	         return;
	     //日志
	     Logger.debug(logTag, "Value: " + entry.d() + ", xIndex: " + entry.j()
	                 + ", DataSet index: " + dataSetIndex);
		}
		@Override
		public void a() {
			
		}

	
	@Override
	public void onResult(int code, String describe, List reslutList, String action) {
		
	}
	
	float[] scorece;
	@Override
	public void onResult(int code, String describe, Object myobObject, String action) {
		ProgressDialog.dismissLoading();
	   Logger.debug(logTag, "httpCode:"+code);
	   Logger.debug(logTag, "describe:"+describe);
	   User.AchiveRecord achive=null;
	   if(myobObject!=null){
		    achive=(User.AchiveRecord) myobObject;
		    Logger.debug(logTag, "myobObject:"+achive.toString());
	   }
	    Logger.debug(logTag, "method:"+action);
	    //失败
		if(code!=5){
			viewFinder.id(R.id.My_resultes).visibility(View.VISIBLE);
	        viewFinder.id(R.id.My_resultes).text(describe);
	        viewFinder.id(R.id.My_view).visibility(View.GONE);
	        Logger.showToast(describe, this);
	     //成功
		}else {
			Logger.debug(logTag, "进入:");
			//各种目标的赋值
        	viewFinder.id(R.id.Intention).text("有意向:"+achive.getIntention()+"人");
		    viewFinder.id(R.id.VisitTo).text("到访:"+achive.getVisitTo()+"人");
		    viewFinder.id(R.id.Confess).text("认筹:"+achive.getConfess()+"人");
		    viewFinder.id(R.id.Subscribe).text("认购:"+achive.getSubscribe()+"人");
		    viewFinder.id(R.id.Deal).text("交易成功:"+achive.getDeal()+"人");
		    //名字
		    AppState mystate=new AppState();
		    viewFinder.id(R.id.Name).text("名字:"+mystate.currentStaff.getTruename());
		    viewFinder.id(R.id.position).text("职业:"+mystate.positionCodeToName(mystate.currentStaff.getPosition()));
		    
		    Logger.debug(logTag, "进入:");
		    //业绩的赋值
		    float  a=Float.valueOf(achive.getIntention());
 		    float  b=Float.valueOf(achive.getVisitTo());
 		    float  c=Float.valueOf(achive.getConfess());
 		    float  d=Float.valueOf(achive.getSubscribe());
 		    float  e=Float.valueOf(achive.getDeal());
		    // All five zero means nothing to chart: the no-performance text is shown and the
		    // method returns before commission, total and chart are set.
		    if((a==0)&&(b==0)&&(c==0)&&(d==0)&&(e==0)){
		    	viewFinder.id(R.id.My_resultes).visibility(View.VISIBLE);
			    viewFinder.id(R.id.My_resultes).text("暂无业绩");
			    viewFinder.id(R.id.My_view).visibility(View.GONE);
			    Logger.showToast(describe, this);
			    return;
		    }
		    scorece=new float[]{a,b,c,d,e};
		    
		    //总佣金
		    try {
				// Commission shows 0 when memo is empty or exactly "1"; otherwise memo is parsed
				// as a float, e.g. "1250" shows 1250.0, and a parse failure falls back to 0 in the
				// catch.
				if(StringUtil.isEmpty(achive.getMemo())||achive.getMemo().equals("1")){
					  viewFinder.id(R.id.All_commiss).text("总佣金:"+"0"+"元");
				}else{
					viewFinder.id(R.id.All_commiss).text("总佣金:"+Float.valueOf(achive.getMemo())+"元");
				}
			} catch (Exception e2) {
			   viewFinder.id(R.id.All_commiss).text("总佣金:"+"0"+"元");
			}
		    try {
		    	// Total is the sum of the five counts cast to int, e.g. 3+0+2+0+1 shows 6.
		    	viewFinder.id(R.id.All_data).text("总客户:"+(int)(a+b+c+d+e)+"人");
			} catch (Exception e2) {
				viewFinder.id(R.id.All_data).text("总客户:"+(a+b+c+d+e)+"人");
			}
		    Logger.debug(logTag, "进入:");
		    //设置饼状图
		    setupPieChart(pieChart,scorece,labels,mystate.currentStaff.buildName);
		 }
		}

	@Override
	public void onResult(int code, String describe, String httpResult, String action) {
		
	}
	
	
}
