/*
 * Shows the current user's messages as a list, fetched from the server ten at a time by background
 * tasks that post their results as coded Messages to one Handler. The Handler routes each code:
 * 2333 applies a page of rows, 2334 handles a delete reply, 2335 handles a mark-read reply, 12
 * handles independent-app info, and 1000 shows error text. ACTION_MODE and mChecks are shared by
 * the header, the adapter and the click handlers, and mChecks is keyed by the same positions as
 * mMsgList. Tapping a row marks it read on the server, then openMsgDetail opens a screen chosen by
 * message type. Each reload goes through updateMsgList, and resume, broadcasts and deletes first
 * set currentPage back to 1.
 */
package com.pelnevel.android.lyyd.app.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NavUtils;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.app.R;
import com.pelnevel.android.lyyd.app.application.MyApplication;
import com.pelnevel.android.lyyd.app.bean.IndependentInfo;
import com.pelnevel.android.lyyd.app.bean.MessageInfo;
import com.pelnevel.android.lyyd.app.database.DataProvider;
import com.pelnevel.android.lyyd.app.listener.FragmentBackKeyLisnter;
import com.pelnevel.android.lyyd.app.services.MyMessage.MyMessageBLImpl;
import com.pelnevel.android.lyyd.app.services.appmanger.AppServiceBLImpl;
import com.pelnevel.android.lyyd.app.swipelayout.BaseSwipeAdapter;
import com.pelnevel.android.lyyd.app.swipelayout.SimpleSwipeListener;
import com.pelnevel.android.lyyd.app.swipelayout.SwipeLayout;
import com.pelnevel.android.lyyd.app.util.CondimentDialog;
import com.pelnevel.android.lyyd.app.util.IndependTipDialog;

import common.core.BaseFragment;
import common.interfaces.BooleanListener;
import common.util.ToastUtil;
import common.widget.pullreflash.PullToRefreshBase;
import common.widget.pullreflash.PullToRefreshBase.OnRefreshListener;
import common.widget.pullreflash.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams") 
public class MsgCenterFragment extends BaseFragment implements FragmentBackKeyLisnter{
	public static final String TAG="msgcenter";
	/**
	 * Set in onAttach; handler case 2334 uses it to send the count-update broadcast.
	 */
	private Activity activity;
	/**
	 * Application context taken in onCreateView; used for toasts and handed to the service
	 * objects.
	 */
	private Context context;
	public View mRootView;

	public BaseAdapter mAdapter;
	public PullToRefreshListView mListView;

	public TextView mTitleInSwipeMode, mAllSelected, mCancelChoiceMode, mTitleInChoiceMode;

	public RelativeLayout mHeaderInSwipeMode, mHeaderInChoiceMode;
	public ImageView mBackAction;
	public ImageView mDelete;
	/**
	 * Keys are 0..n-1 for the n rows in mMsgList, so the loops that run to mChecks.size() touch
	 * every row.
	 */
	public SparseBooleanArray  mChecks = new SparseBooleanArray();   //多选combox选择记录容器
	/**
	 * The swipe listener in the adapter writes 2 and 0 straight into this field, without calling
	 * initViewMode, so the headers do not change in swipe mode.
	 */
	public int ACTION_MODE=0;//0代表普通模式，1代表多选模式，2代表滑动删除模式
	public List<MessageInfo> mMsgList=new ArrayList<MessageInfo>();
	public MessageReceiver mMessageReceiver;
	/**
	 * Rebuilt from scratch on each press of the multi-select delete icon, then read by
	 * DeleteMessage.
	 */
	private String MessageIdVelues="";//消息ID集合
	/**
	 * Page number sent to the server. It starts at 1 and rises by one for each non-null page, with
	 * a page size of 10. After two loads it is 3, and up to 20 rows are shown. A reload sets it back
	 * to 1, and page 1 replaces the rows shown.
	 */
	private int currentPage=1;
	/**
	 * Shown once in onCreateView and dismissed when a page result reaches case 2333.
	 */
	private CondimentDialog GetListDialog;
	/**
	 * A new dialog is made for each row tap, and case 2335 dismisses it.
	 */
	private CondimentDialog UpdateDialog;
	/**
	 * Parallel to mModuleDetailAction: the id at index i maps to the action at index i.
	 */
	private String[] mModuleIds;
	private String[] mModuleDetailAction;
	/**
	 * Given by setBoolListten. It is called with false on entering multi-select and true on
	 * leaving it, with no null check, so it must be set before the user long-presses, cancels,
	 * deletes or presses back.
	 */
	private BooleanListener mListten;
	
	//统一响应处理获得结果后的操作
	@SuppressLint("HandlerLeak") private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The Handler is bound to the looper of the thread that built the fragment, so task
			// results and service posts are handled there in arrival order.
			switch (msg.what) {
			// If the text equals the R.string.load_error string, a friendlier load_data_error
			// message is shown instead; any other text is shown as is.
			case 1000:
			/*异常处理*/
				if(msg.obj!=null){
					String code=getResources().getString(R.string.load_error);
					if(code.equals(msg.obj.toString())){
						ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
					}else{
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				break;
			case 2333://接受返回的消息列表
				if(GetListDialog!=null){
					if(GetListDialog.isShowing()){
						GetListDialog.dismiss();
					}
				}
				// A null result leaves the rows and currentPage as they were, so the next pull-up
				// asks for the same page again.
				if(msg.obj!=null){
					// Page 1 replaces the rows and checks; a later page is appended after them.
					if(currentPage==1){
						mMsgList.clear();
						mChecks.clear();
					}
					mMsgList.addAll((List<MessageInfo>)msg.obj);
					// An empty but non-null page still advances the page number.
					currentPage+=1;
					// Every row's check, including rows from earlier pages, is reset to false, so
					// loading more rows drops any selection.
					for (int i = 0; i < mMsgList.size(); i++) {
						mChecks.put(i, false);
					}
					mAdapter.notifyDataSetChanged();
				}
				break;
			case 2334://删除消息的返回消息提示
				// Only a reply of "suc", in any letter case, triggers the count broadcast and a
				// reload from page 1; any other reply changes nothing here.
				if(msg.obj!=null && (msg.obj+"").equalsIgnoreCase("suc")){
					Intent intentSend = new Intent();
					intentSend.setAction("action_update_message_count");
					activity.sendBroadcast(intentSend, null);
					currentPage=1;
					updateMsgList();
				}
				break;
			case 2335://是否修改为已读 是否阅读的返回信息显示
				if(UpdateDialog!=null){
					if(UpdateDialog.isShowing()){
						UpdateDialog.dismiss();
					}
				}
				// On a null reply the dialog is still dismissed, but nothing opens and no toast
				// appears.
				if(msg.obj!=null){
					if((msg.obj+"").equalsIgnoreCase("suc")){
						// ChooseMsgInfo was stored by the row tap that started the request.
						openMsgDetail(ChooseMsgInfo);
					}else{
						Toast.makeText(context,"未知名错误，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// Launches the app only when getSfzcAndroid() is "1"; otherwise a toast says it is not
			// supported on Android.
			case 12:
				if(msg.obj!=null){
					IndependentInfo info = (IndependentInfo) msg.obj;
					if(info.getSfzcAndroid().equals("1")){
						PackageManager packageManager = getActivity().getPackageManager();  
						// The package string is split on ':' into package, activity class and
						// comma-separated key=value extras; for example "a.b:a.b.Main:x=1,y" gives
						// extras x="1" and y="".
						String[] pageInfo=info.getIndependentPackage().split(":");
						Intent intent = packageManager.getLaunchIntentForPackage(pageInfo[0]);  
						// No launch intent means the package is not installed, so the download tip
						// dialog is shown instead.
						if (intent == null) {  
							ShowIndependDialog(info);
						}else{
							// With only one or two parts, the package's default launch intent is
							// used and any class name is ignored.
							if(pageInfo.length>2){
								Intent mIntent = new Intent(); 
								ComponentName comp = new ComponentName(pageInfo[0],pageInfo[1]);       
								mIntent.setComponent(comp); 
								String[] param=pageInfo[2].split(",");
								if(param!=null){
									for (String s:param) {
										String[] paramItem=s.split("=");
										if(paramItem!=null){
											if(paramItem.length>=2){
												mIntent.putExtra(paramItem[0],paramItem[1]);
											}else{
												mIntent.putExtra(paramItem[0],"");			
											}
										}
									}
								}
								startActivity(mIntent);
								getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							}else{
								startActivity(intent);  
								getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							}
						} 
					}else{
						ToastUtil.showMsg(getActivity(), "对不起，该应用暂不支持安卓系统");
					}
				}
				break;
			default:
				break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView=inflater.inflate(R.layout.msg_center_list, container, false);
		context=getActivity().getApplicationContext();
		// Loaded before the openMsgDetail call below, because getDetailAction reads these arrays.
		mModuleIds = getResources().getStringArray(R.array.app_dm);
		mModuleDetailAction = getResources().getStringArray(R.array.module_detail_action);
		// When the host activity was started with a "msg" extra, that message opens at once,
		// before the list is built.
		Bundle bundle=getActivity().getIntent().getExtras();
		if(bundle!=null){
			MessageInfo msg=(MessageInfo) bundle.getSerializable("msg");
			if(msg!=null){
				openMsgDetail(msg);
			}
		}
		initView();
		// The first page load starts from onResume; case 2333 closes this dialog.
		GetListDialog=new CondimentDialog(getActivity(), R.style.dialog, "正在获取消息列表");
		GetListDialog.setCanceledOnTouchOutside(false);
        GetListDialog.startAnim();
        GetListDialog.show();
        mListView=(PullToRefreshListView) mRootView.findViewById(R.id.list);
		mAdapter = new ListViewAdapter(getActivity());
		mListView.getRefreshableView().setAdapter(mAdapter);
		mListView.getRefreshableView().setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// A long press in plain mode checks the pressed row and enters multi-select. In
				// the other modes it is only consumed, so no click follows.
				if(ACTION_MODE == 0){
					mChecks.put(position, true);
					initViewMode(1);
					mListten.onSetResult(false);
					mAdapter.notifyDataSetChanged();
				}
				return true;
			}
		});
		mListView.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// In swipe mode (2) a tap does nothing.
				if(ACTION_MODE == 1){
					mChecks.put(position, !mChecks.get(position));
					mAdapter.notifyDataSetChanged();
				}else if(ACTION_MODE==0){
					UpdateDialog=new CondimentDialog(getActivity(), R.style.dialog, "正在跳转");
					UpdateDialog.setCanceledOnTouchOutside(false);
					UpdateDialog.startAnim();
					UpdateDialog.show();
					// The row is marked read locally at once. ChooseMsgInfo stores it so case 2335
					// can open it after the server confirms; a null id is sent as "".
					mMsgList.get(position).setIsRead("1");
					ChooseMsgInfo=mMsgList.get(position);
					mAdapter.notifyDataSetChanged();
					UpdateIsRead(mMsgList.get(position).getId()==null?"":mMsgList.get(position).getId());
				}
			}
        });
		// Only pull-up is active; it loads the next page.
		mListView.setPullRefreshEnabled(false);
		mListView.setPullLoadEnabled(true);
		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
	        @Override
	        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	            
	        }

	        @Override
	        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	            // No reset here, so the page number left by the last load is the one fetched.
	            // updateMsgList also returns the screen to plain mode.
	            updateMsgList();
	        }
	    });
		// Registered here and unregistered in onDestroyView.
		registerMessageReceiver();
		return mRootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView, so each view has one receiver.
		getActivity().unregisterReceiver(mMessageReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads page 1.
		currentPage=1;
		updateMsgList();
	}
	
	public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The filter matches only the new-message action. Priority 800 affects order only for
        // ordered broadcasts.
        filter.setPriority(800);
        filter.addAction("action_receiver_new_message");
        getActivity().registerReceiver(mMessageReceiver, filter);
    }
	
	private void updateMsgList() {
		// Any multi-select or swipe mode is left before fetching. mChecks is rebuilt only when the
		// page arrives.
		initViewMode(0);
		getMessageList();
	}
	private void initView() {
		// Must run after mRootView is inflated, since initViewMode below uses mDelete and both
		// headers.
		mHeaderInSwipeMode = (RelativeLayout) mRootView.findViewById(R.id.title_in_swipe);
		mHeaderInChoiceMode = (RelativeLayout) mRootView.findViewById(R.id.title_in_multiple_choice);
		
		mBackAction = (ImageView) mRootView.findViewById(R.id.left_action);
		mBackAction.setBackgroundResource(R.drawable.btn_back);
		// The back arrow is hidden, though its up-navigation listener is still attached.
		mBackAction.setVisibility(View.GONE);
		mTitleInSwipeMode = (TextView) mRootView.findViewById(R.id.title);
		
		mCancelChoiceMode = (TextView) mRootView.findViewById(R.id.left_action_1);
		mCancelChoiceMode.setText("取消");
		mTitleInChoiceMode = (TextView) mRootView.findViewById(R.id.title_1);
		mAllSelected = (TextView) mRootView.findViewById(R.id.right_action_1);
		mAllSelected.setText("全选");
		mDelete = (ImageView) mRootView.findViewById(R.id.delete);
		
		initViewMode(0);
		
		mTitleInSwipeMode.setText("消息");
		
		mBackAction.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				NavUtils.navigateUpFromSameTask(getActivity());
			}
		});
		mCancelChoiceMode.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clears every check, returns to plain mode and reports true to the listener.
				for (int i = 0; i < mChecks.size(); i++) {
					mChecks.put(i, false);
				}
				initViewMode(0);
				mListten.onSetResult(true);
				mAdapter.notifyDataSetChanged();
			}
		});
		mAllSelected.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Checks every row but stays in multi-select mode.
				for (int i = 0; i < mChecks.size(); i++) {
					mChecks.put(i, true);
				}
				mAdapter.notifyDataSetChanged();
			}
		});
		mDelete.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Ids of the checked rows are joined with commas; ids 12 and 15 give "12,15", sent
				// in one request. The toast appears before any server reply.
				MessageIdVelues="";
				for (int i = 0; i < mMsgList.size(); i++) {
					if (mChecks.get(i)) {
						if(MessageIdVelues.length()<1){
							MessageIdVelues=mMsgList.get(i).getId();
						}else{
							MessageIdVelues+="," + mMsgList.get(i).getId();
						}
					}
				}
				// With nothing checked, no request is sent and the screen stays in multi-select.
				// Otherwise plain mode returns only after a "suc" reply reloads the list.
				if(MessageIdVelues.length()>0){
					DeleteMessage();
					mListten.onSetResult(true);
				}
				Toast.makeText(context, "删除完成", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Reads mMsgList and mChecks directly. Each fillValues call rebinds the row's views and
	 * listeners for its position.
	 */
	public class ListViewAdapter extends BaseSwipeAdapter {
		private Context mContext;
		public ListViewAdapter(Context context) {
			mContext = context;
		}
		@Override
		public int getCount() {
			return mMsgList.size();
		}

		@Override
		public MessageInfo getItem(int position) {
			return mMsgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position; no stable ids come from the data.
			return position;
		}

		@Override
		public int getSwipeLayoutResourceId(int position) {
			return R.id.swipe;
		}
		@Override
		public View generateView(final int position, ViewGroup parent) {
			// Inflated without a parent; all binding happens in fillValues.
			return LayoutInflater.from(mContext).inflate(R.layout.msgcenter_list_item, null);
			
		}
		@Override
		public void fillValues(final int position, View convertView) {
			// A fresh holder is made on every bind and is not stored on the view.
			ViewHolder holder = new ViewHolder();
			holder.isChecked = (CheckBox) convertView.findViewById(R.id.select);
			holder.isChecked.setVisibility(ACTION_MODE == 1 ? View.VISIBLE : View.GONE);
			holder.isChecked.setChecked(mChecks.get(position));
			holder.name = (TextView) convertView.findViewById(R.id.title);
			holder.name.setText(getItem(position).getTitle());
			
			// Only rows of module "JLYOAtodoitem" get a colour: black when appid is "ydbg", gray
			// otherwise.
			if(getItem(position).getInside_moduleid().equalsIgnoreCase("JLYOAtodoitem")){
				holder.name.setTextColor(("ydbg").equals(getItem(position).getAppid())?Color.BLACK : Color.GRAY);
			}
			
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.time.setText(getItem(position).getSend_time());
			holder.toRead = (ImageView) convertView.findViewById(R.id.to_read);
			// The unread marker shows only when isRead is exactly "0".
			holder.toRead.setVisibility("0".equals(getItem(position).getIsRead())?View.VISIBLE:View.GONE);
			SwipeLayout swipeLayout = (SwipeLayout) convertView;
			
			// Swiping is allowed only in plain mode, so it cannot start during multi-select.
			swipeLayout.setSwipeEnabled(ACTION_MODE == 0);
			
			// Reused rows would otherwise pile up one listener per bind.
			swipeLayout.removeAllSwipeListener();
			swipeLayout.addSwipeListener(new SimpleSwipeListener() {
				@Override
				public void onOpen(SwipeLayout layout) {
					ACTION_MODE = 2;
				}

				@Override
				public void onClose(SwipeLayout layout) {
					ACTION_MODE = 0;
				}
			});
			// The swipe delete button removes the row from the local content provider by _id, not
			// on the server. deleteMsg then broadcasts and reloads page 1.
			swipeLayout.findViewById(R.id.delete).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					closeItem(position);
					ACTION_MODE = 0;
					//删除消息
					deleteMsg(DataProvider.mUri, "_id=?", new String[] { getItem(position).getId() });
				}
			});
			// The front view's selected state mirrors the row's check.
			swipeLayout.findViewById(R.id.fontview).setSelected(mChecks.get(position));
			holder.isChecked.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the same check that a row tap toggles in multi-select mode.
					mChecks.put(position, !mChecks.get(position));
					mAdapter.notifyDataSetChanged();
				}
			});
		}
	}
	
	public class ViewHolder {
		public TextView name, time;
		public CheckBox isChecked;
		public ImageView toRead;

	}

	/**
	 * Deletes matching rows locally, tells listeners to update the message count, then reloads
	 * from page 1.
	 */
	private void deleteMsg(Uri uri, String where, String[] selectionArgs) {
		getActivity().getContentResolver().delete(uri, where, selectionArgs);
		Intent intentSend = new Intent();
		intentSend.setAction("action_update_message_count");
		getActivity().sendBroadcast(intentSend, null);
		currentPage=1;
		updateMsgList();
	}
	
	/**
	 * 设置多选与普通状态时做对应的状态变化
	 * 
	 * @param mode
	 *            多选或者普通状态
	 */
	private void initViewMode(int mode) {
		// Mode 1 shows the choice header and delete icon, and mode 0 shows the normal header. Any
		// other value hides both headers.
		ACTION_MODE = mode;
		mDelete.setVisibility(ACTION_MODE == 1 ? View.VISIBLE : View.GONE);
		mHeaderInChoiceMode.setVisibility(ACTION_MODE == 1 ? View.VISIBLE : View.GONE);
		mHeaderInSwipeMode.setVisibility(ACTION_MODE==0?View.VISIBLE:View.GONE);
	}

	/**
	 * 广播监听消息接收
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other action delivered here is ignored.
			if ("action_receiver_new_message".equals(intent.getAction())) {
				currentPage=1;
				updateMsgList();
			} 
		}

	}
	  
	  /**
	   * Written by the row tap and read by case 2335.
	   */
	  private MessageInfo ChooseMsgInfo;
	  /**
	   * Set for "li" messages and read by GetLightLoginUrlTask when it opens the light app.
	   */
	  protected String light_name;
	  protected String lightName;
	  /**
	   * Marks the message read in the local provider, matching its id and the receiver alias from
	   * shared preferences, then broadcasts a count update. It dispatches on type "in", "if", "li"
	   * or "re"; any other type is only marked read. userName is zgh, or xh when zgh is empty.
	   */
	  void openMsgDetail(MessageInfo msgInfo) {
			ContentValues values = new ContentValues();
			values.put("isRead", "1");
			getActivity().getContentResolver().update(DataProvider.mUri, values, "_id=? and receiver=?", new String[]{msgInfo.getId(), MyApplication.sharedPreferences.getString("alias", "")});

			Intent msgUpdate = new Intent();
			msgUpdate.setAction("action_update_message_count");
			getActivity().sendBroadcast(msgUpdate, null);
			
			String msgType = msgInfo.getMessage_type();
			String userName;
			if(MyApplication.user.getZgh().equals("")){
				userName = MyApplication.user.getXh();
			}else{
				userName = MyApplication.user.getZgh();
			}
			
			if(msgType.equals("in")){
				// "in" messages do nothing when their module id has no detail action.
				String action = getDetailAction(msgInfo.getInside_moduleid());
				if(action != null){
					String Appid_Values=msgInfo.getAppid();
					// For this module, appid "ydbg" opens the detail screen. Any other non-empty
					// appid shows "已结办", and an empty appid says to use a PC.
					if(msgInfo.getInside_moduleid().equalsIgnoreCase("JLYOAtodoitem")){
						if(Appid_Values!=null && Appid_Values.equalsIgnoreCase("ydbg")){
							Intent intent = new Intent(action);
							intent.putExtra("userName", userName);
							intent.putExtra("xlh", msgInfo.getInside_dataid());
							intent.putExtra("extra", msgInfo.getExtra());
							startActivity(intent);
							getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						}else if(!TextUtils.isEmpty(Appid_Values)){
							Toast.makeText(context, "已结办!", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(context, "移动端无法处理，请到PC处理流程！", Toast.LENGTH_SHORT).show();
						}
						
					}else{
						Intent intent = new Intent(action);
						intent.putExtra("userName", userName);
						intent.putExtra("xlh", msgInfo.getInside_dataid());
						intent.putExtra("extra", msgInfo.getExtra());
						intent.putExtra("Is_FromMsg", "true");
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				}
			}
			else if(msgType.equals("if")){
				// "if" messages open IMsgVC with the interface message id, using the content as
				// the module name.
				String dataId = msgInfo.getInterface_messageid();
				
				Intent intent = new Intent(getActivity(), IMsgVC.class);
				intent.putExtra("dataId", dataId);
				intent.putExtra("module_name", msgInfo.getContent());
				startActivity(intent);
			}
			else if(msgType.equals("li")){
				light_name=msgInfo.getContent();
				// If authentication is "1", a login URL is fetched first and the light app opens
				// in that task's onPostExecute; otherwise the plain URL opens at once.
				if (msgInfo.getLight_isauthenticate().equals("1")) {
					getLightUrl(msgInfo.getLight_authenticatetype(), msgInfo.getLight_url(), userName);
				} else {
					Intent intent = new Intent(getResources().getString(R.string.action_light_app));
					intent.putExtra("url", msgInfo.getLight_url());
					intent.putExtra("lightName", msgInfo.getContent());
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
			else if(msgType.equals("re")){
				// "re" messages branch on app type. Any type other than insideApp, lightApp or
				// independentApp does nothing.
				if(msgInfo.getRecommend_apptype().equals("insideApp")){
					Intent intent = new Intent();
					String action = getAction(msgInfo.getRecommend_moduleid());
					// A module id with no known action falls back to the app centre screen.
					if(action == null){
						intent.setClass(getActivity(), AppCenterVC.class);
					}else{
						intent.setAction(action);
					}
					intent.putExtra("userName", MyApplication.user.getZgh().equals("")?MyApplication.user.getXh():MyApplication.user.getZgh());
					intent.putExtra("module_name", msgInfo.getRe_an());
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}else if(msgInfo.getRecommend_apptype().equals("lightApp")){
					lightName=msgInfo.getContent();
					Intent intent = new Intent(getResources().getString(R.string.action_light_app));
					intent.putExtra("gndm", msgInfo.getRecommend_moduleid());
					intent.putExtra("lightName", lightName);
					startActivity(intent);
					getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}else if(msgInfo.getRecommend_apptype().equals("independentApp")){
					//未安装相应app提示下载
					getIndepedentInfo(msgInfo.getRecommend_moduleid());
				}
			}
		}
	  /**
	   * The result reaches handler case 12, which launches the app or shows the install tip.
	   */
	  protected void getIndepedentInfo(String gndm){
		  GetIndependInfoTask getTask=new GetIndependInfoTask();
		  getTask.execute(gndm);
	  }
	  
	  protected void getMessageList() {
		  GetMessageListTask getTask=new GetMessageListTask();
		  getTask.execute();
	    }
	  
	  protected void DeleteMessage() {
		  DeleteMessageTask delTask= new DeleteMessageTask();
		  delTask.execute(MessageIdVelues);
	    }
	  
	  
	  protected void UpdateIsRead(String msgId) {
		  UpdateIsReadTask updateTask=new UpdateIsReadTask();
		  updateTask.execute(msgId);
	    }
	  
	  /**
	   * Scans app_dm in order and returns the app_action entry at the first matching index; for
	   * example, a match at index 2 returns actions[2]. It returns null when nothing matches.
	   */
	  protected String getAction(String moduleid){
			String[] actions = getResources().getStringArray(R.array.app_action);
			String[] appModuleId = getResources().getStringArray(R.array.app_dm);
			for(int i = 0; i < appModuleId.length; i++){
				if(moduleid.equals(appModuleId[i])){
					return actions[i];
				}
			}
			return null;
		}

	  
	    /**
	     * Same scan over the arrays cached in onCreateView; the caller skips opening anything when
	     * null comes back.
	     */
	    protected String getDetailAction(String mid) {
			for(int i = 0; i < mModuleIds.length; i++){
				if(mid.equals(mModuleIds[i])){
					return mModuleDetailAction[i];
				}
			}
			return null;
		}
	    
	  protected void getLightUrl(String type,String url,String userName) {
		  GetLightLoginUrlTask getTask=new GetLightLoginUrlTask();
		  // Only type and url go to the task, which works out the user name itself.
		  getTask.execute(type, url);
	    }

	  protected void ShowIndependDialog(IndependentInfo info) {
		  IndependTipDialog dlg= new IndependTipDialog(getActivity(), R.style.dialog, info);
		  dlg.show();
	    }
	  
	  //获取消息列表
	  public class GetMessageListTask extends AsyncTask<Object, Integer, List<MessageInfo> > {

			@Override
			protected List<MessageInfo>  doInBackground(Object... params) {
				// currentPage is read when the background work runs, and the page size is fixed at
				// 10. userName is "" without a user, otherwise zgh or xh.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userName", MyApplication.user==null?"":(MyApplication.user.getZgh().equals("")?MyApplication.user.getXh():MyApplication.user.getZgh()));
				map.put("currentPage", String.valueOf(currentPage));
				map.put("pageSize", "10");
				MyMessageBLImpl myMessageService = new MyMessageBLImpl(handler, context);
				return myMessageService.getMessageList(map);
			}

			@Override
			protected void onPostExecute(List<MessageInfo>  result) {
				super.onPostExecute(result);
				// Refresh indicators stop before the page is handed to case 2333, which applies it
				// and advances currentPage.
				Message msg= handler.obtainMessage(2333, result);
				mListView.onPullDownRefreshComplete();
		        mListView.onPullUpRefreshComplete();
				handler.sendMessage(msg);
			}
		}
	  
	  /**
	   * Sends the user id and message id; the reply string goes to handler case 2335.
	   */
	  public class UpdateIsReadTask extends AsyncTask<Object, Integer, String > {

			@Override
			protected String  doInBackground(Object... params) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", MyApplication.user==null?"":(MyApplication.user.getZgh().equals("")?MyApplication.user.getXh():MyApplication.user.getZgh()));
				map.put("msgId", params[0]);
				MyMessageBLImpl myMessageService = new MyMessageBLImpl(handler, context);
				return myMessageService.updateIsRead(map);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				Message msg= handler.obtainMessage(2335, result);
				handler.sendMessage(msg);
			}
		}
	  
	  /**
		 * 删除消息
		 * 
		 */
		public class DeleteMessageTask extends AsyncTask<Object, Integer, String > {

			@Override
			protected String  doInBackground(Object... params) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", MyApplication.user==null?"":(MyApplication.user.getZgh().equals("")?MyApplication.user.getXh():MyApplication.user.getZgh()));
				// The id list is the one handed in when the task was started.
				map.put("msgId", params[0]);
				MyMessageBLImpl myMessageService = new MyMessageBLImpl(handler, context);
				return myMessageService.delete(map);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The reply goes to case 2334, where only "suc" reloads the list.
				Message msg= handler.obtainMessage(2334, result);
				handler.sendMessage(msg);
			}
		}

		/**
		 * 获取轻服务登录URL
		 */
		public class GetLightLoginUrlTask extends
				AsyncTask<Object, Integer, String> {
			@Override
			protected String doInBackground(Object... params) {
				// The user name is worked out as in the other tasks; type and url are the two
				// arguments from getLightUrl.
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("userName",
						MyApplication.user == null ? ""
								: (MyApplication.user.getZgh().equals("") ? MyApplication.user.getXh()
										: MyApplication.user.getZgh()));
				values.put("type", params[0]);
				values.put("url", params[1]);
				AppServiceBLImpl appService = new AppServiceBLImpl(handler,
						context);
				return appService.getLoginUrl(values);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A null result opens nothing, so the tapped light message only stays marked read.
				if (result != null) {
					Intent intent = new Intent(getResources().getString(
							R.string.action_light_app));
					// userName is added only when IS_REGISTER is set and a user exists.
					if (MyApplication.IS_REGISTER
							&& MyApplication.user != null) {
						String userName = "";
						if (MyApplication.user.getZgh() != null
								|| MyApplication.user.getXh() != null) {
							if (!MyApplication.user.getZgh().equals("")) {
								userName = MyApplication.user.getZgh();
							} else {
								userName = MyApplication.user.getXh();
							}

						}
						intent.putExtra("userName", userName);
					}

					intent.putExtra("url", result);
					// light_name was set by openMsgDetail before this task started.
					intent.putExtra("lightName", light_name);
					startActivity(intent);
					getActivity().overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
				}
			}

		}
		
		/**
		 * 获取独立应用url
		 * 
		 */
		public class GetIndependInfoTask extends AsyncTask<Object, Integer, IndependentInfo> {
			@Override
			protected IndependentInfo doInBackground(Object... params) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userName", MyApplication.user==null?"":(MyApplication.user.getZgh().equals("")?MyApplication.user.getXh():MyApplication.user.getZgh()));
				// The module id is the recommend module id from the tapped message.
				map.put("module", params[0]);
				AppServiceBLImpl appService = new AppServiceBLImpl(handler, context);
				return appService.getIndependentUrl(map);
			}

			@Override
			protected void onPostExecute(IndependentInfo result) {
				super.onPostExecute(result);
				// A null result is passed on too; case 12 ignores it.
				Message msg= handler.obtainMessage(12, result);
				handler.sendMessage(msg);
			}
		}
	
		/** fragment 事件监听，处理返回事件 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			// Only the first press of back, not repeats, is handled, and only in multi-select
			// mode. It clears the checks and returns true to consume the key; otherwise false lets
			// the caller handle it.
			if (ACTION_MODE == 1 && keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0 ) {
				for (int i = 0; i < mChecks.size(); i++) {
					mChecks.put(i, false);
				}
				initViewMode(0);
				mAdapter.notifyDataSetChanged();
				mListten.onSetResult(true);
				return true;
			}
			return false;
		}
		
		/**
		 * Must be called before any mode change that notifies the listener.
		 */
		public void setBoolListten(BooleanListener listten){
			this.mListten=listten;
		}

		@Override
		public String getPageName() {
			// No page name is reported for this fragment.
			return null;
		}
}
