package com.dordavex.rh.adapter;

import android.app.Activity;

import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.listener.RHLoginListener;
import com.dordavex.rh.listener.RHLogoutLisenter;

import org.json.JSONObject;

public interface IUserAdapter {


	/** 登录成功状态 **/
	public static final int LOGIN_SUCCESS = 1;
	/** 登录失败状态 **/
	public static final int LOGIN_FAILD = 0;

	/**
	 * 用户登录。
	 * 
	 * @param activity
	 *            当前Activity
	 * @param listener
	 *            登录返回结果
	 */
	public void login(Activity activity, RHLoginListener listener);

	/**
	 * 将结果送回登录进程处理。
	 * 
	 * @param userinfo
	 *            如果登录成功，userinfo 为用户数据JSON
	 */
	public boolean loginResult(int requestCode, String state, JSONObject userinfo);

	/**
	 * 设置提交游戏当前角色信息。
	 * 
	 * @param activity
	 *            当前Activity
	 * @param gameRoleInfo
	 *            游戏中当前用户对象
	 */
	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

	/**
	 * 获取当前游戏中用户对象。
	 * 
	 * @return GameRoleInfo 当前设置的用户对象
	 */
	public GameRoleInfo getGameRoleInfo();

	/**
	 * 设置注销方法回调接口。
	 * 
	 * @param logoutLisenter
	 *            注销回调
	 */
	public void setLogoutLisenter(RHLogoutLisenter logoutLisenter);
}
