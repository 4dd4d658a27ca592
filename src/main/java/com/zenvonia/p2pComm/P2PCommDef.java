package com.zenvonia.p2pComm;

/**
 * Words for the link statuses and errors of a P2P camera, as the camera link reports them.
 */
public class P2PCommDef {

	/* 连接状态 */
	public static String getP2PDevClientStatusMsg(int nStatus)
	{
		switch(nStatus)
		{
			case 0: return "未连接";
			case 1: return "正在连接";
			case 2: return "正在验证";
			case 3: return "连接断开";
			case 4: return "在线";
			case 5: return "离线";
		}
		return "未知状态";
	}

	/* 错误信息 */
	public static String getP2PDevClientErrorMsg(int nError)
	{
		switch(nError)
		{
			case 0: return "无错误";
			case 1: return "连接超时";
			case 2: return "密码错误";
			case 3: return "设备不在线";
			case 4: return "连接用户已满";
		}
		return "未知错误";
	}
}
