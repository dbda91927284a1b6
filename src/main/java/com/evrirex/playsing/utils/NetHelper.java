/*
 * Static network checks on Android system services. isNetWorkAvailable reads the active network
 * and, as a side effect, rewrites the static wifiConnected and mobileConnected flags, so those
 * fields hold the result of the last call. getWifiRouteIPAddress turns the DHCP gateway address
 * into dotted text.
 */
package com.evrirex.playsing.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

/**
 * 检查网络管理类
 *
 */
public class NetHelper {
	/**
	 * 是否wifi连接
	 */
	public static boolean wifiConnected;
	/**
	 * 是否流量连接
	 */
	public static boolean mobileConnected;

	/**
	 * 判断网络连接方式是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetWorkAvailable(Context context) {
		// A null context counts as available and leaves both flags unchanged.
		if (null == context) {
			return true;
		}
		boolean netValid = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			wifiConnected = activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
			mobileConnected = activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE;
		} else {
			wifiConnected = false;
			mobileConnected = false;
		}
		// Only Wi-Fi or mobile counts: a connected network of any other type clears both flags and
		// yields false.
		netValid = wifiConnected || mobileConnected;
		// 检查当前网络是否可用
		if (!netValid) {
			return false;
		}
		return true;
	}

	/**
	 * 获取路由器IP地址
	 *
	 * @param context
	 * @return
	 */
	public static String getWifiRouteIPAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();

		// DhcpInfo中的gateway是一个int型的变量,通过Formatter将其转化为字符串IP地址
		String routeIp = Formatter.formatIpAddress(dhcpInfo.gateway);
		Log.d("aaa", "wifi route ip：" + routeIp);
		return routeIp;
	}


}
