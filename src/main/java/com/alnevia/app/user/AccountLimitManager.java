/*
 * Keeps a list of accounts that have logged in on this device and uses it to cap how many
 * different accounts may log in. The list is stored as JSON under one key of a preference store,
 * and that JSON is the only shared state. Each method reads and parses the whole list, and the two
 * writers serialize it back. Callers prune with removeExpiredAccounts before asking canLogin, and
 * call recordAccount after a successful login.
 */
package com.alnevia.app.user;

import android.content.Context;

import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.PreferenceStore;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccountLimitManager {

	private static final int MAX_ACCOUNT_CACHE = 5;
	/**
	 * Ten days in milliseconds: 10 × 24 × 3600 × 1000 = 864,000,000.
	 */
	private static final long DATE_TIME_10_DAYS = 864000000L;
	private static AccountLimitManager instance;
	private PreferenceStore store;
	private Context context;

	public static AccountLimitManager getInstance(Context context) {
		if (instance == null) {
			// The first caller's context is kept for the life of the process, and later contexts
			// are ignored.
			instance = new AccountLimitManager(context);
		}
		return instance;
	}

	private AccountLimitManager(Context context) {
		this.context = context;
		store = PreferenceStore.openPrefs(context, "AccountLimit_");
	}

	/**
	 * 能否尝试登录账号(用于解决账号登录太频繁的问题)
	 */
	public boolean canLogin(String account){
		// Once five or more accounts are stored, only an account whose phone matches a stored one
		// may log in. Below five, any account may. For example, with five stored, a sixth name
		// gets false until an entry expires.
		boolean reach = isLimitReached();
		if(reach){
			String json = store.getString("key_account_info");
			List<AccountLimitBean> list = AppUtils.gson.fromJson(json, new TypeToken<List<AccountLimitBean>>(){}.getType());
			if(list==null || list.size()==0){
				return true;
			}
			for (AccountLimitBean accountLimitBean : list) {
				if(accountLimitBean.getPhone().equals(account)){
					return true;
				}
			}
			return false;
			
		}
		return true;
	}
	
	/**
	 * 判断账号是否达到最大限值
	 */
	public boolean isLimitReached(){
		String json = store.getString("key_account_info");
		List<AccountLimitBean> list = AppUtils.gson.fromJson(json, new TypeToken<List<AccountLimitBean>>(){}.getType());
		if(list==null || list.size()==0){
			return false;
		}
		return list.size()>=MAX_ACCOUNT_CACHE;
	}
	
	/**
	 * 记录登陆的账号
	 */
	public void recordAccount(String account){
		String json = store.getString("key_account_info");
		List<AccountLimitBean> list = AppUtils.gson.fromJson(json, new TypeToken<List<AccountLimitBean>>(){}.getType());
		if(list==null){
			list = new ArrayList<AccountLimitBean>();
		}
		
		AccountLimitBean limitBean = new AccountLimitBean();
		limitBean.setPhone(account);
		limitBean.setLocalLoginTime(System.currentTimeMillis());
		
		// Whether the entry counts as already present depends on AccountLimitBean.equals, since
		// the new bean also carries the current time.
		if(!list.contains(limitBean)){
			list.add(limitBean);
		}
		String newJson = AppUtils.gson.toJson(list);
		store.putString("key_account_info", newJson);
	}
	
	/**
	 * 移除超过10天未登录的账号
	 */
	public void removeExpiredAccounts(){
		String json = store.getString("key_account_info");
		List<AccountLimitBean> list = AppUtils.gson.fromJson(json, new TypeToken<List<AccountLimitBean>>(){}.getType());
		if(list!=null && list.size()>0){
			Iterator<AccountLimitBean> iterator = list.iterator();
			while(iterator.hasNext()){
				AccountLimitBean limitBean = iterator.next();
				long time = System.currentTimeMillis()-limitBean.getLocalLoginTime();
				// The comparison is strictly greater, so an entry exactly ten days old is kept.
				if(time >DATE_TIME_10_DAYS){
					iterator.remove();
				}
			}
		}
		String newJson = AppUtils.gson.toJson(list);
		store.putString("key_account_info", newJson);
	}
}
