// Stand-in for the P2P camera link (the native nvcP2PComm library, which cannot be had here): a
// plain device simulation. Any added device links up (statuses 1, 2, then 4 = online) once the
// status search is started, sends solid-colour JPEG frames while live video (mode bit 1) is
// requested and silent 8 kHz 16-bit audio while listening (bit 2), accepts talk (bit 4) and media
// commands. Like the native library it calls back MVideoActivity.getInstance() from its own thread.
package com.zenvonia.p2pComm;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.example.android.alarm_system.video.mVideo.MVideoActivity;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class nvcP2PComm {

	private static class Device {
		volatile int status = 0;
		volatile int mode = 0;
		volatile int width = 640, height = 480, fps = 5;
		volatile int frameId = 0;
		volatile long lastFrame = 0;
		volatile int lastError = 0;
		Bitmap frame;
	}

	private static final Map<Integer, Device> devices = new ConcurrentHashMap<>();
	private static int nextHandle = 1;
	private static volatile boolean searching = false;
	private static volatile Thread worker;

	public static synchronized int InitP2PServer(String dns1, String dns2, String svr1, String svr2, short port, int flag) {
		if (worker == null) {
			worker = new Thread(nvcP2PComm::run, "nvcP2PComm");
			worker.setDaemon(true);
			worker.start();
		}
		return 0;
	}

	public static synchronized void DestoryP2PComm() {
		Thread t = worker;
		worker = null;
		searching = false;
		devices.clear();
		if (t != null) {
			try {
				t.join(1000);
			} catch (InterruptedException e) {
			}
		}
	}

	public static synchronized int AddNewP2PDevice(String uid, String pwd, String extra) {
		int handle = nextHandle++;
		devices.put(handle, new Device());
		return handle;
	}

	public static int DeleteP2PDevice(int handle) {
		return devices.remove(handle) != null ? 0 : -1;
	}

	public static int StartSehP2PDeviceStatus() {
		searching = true;
		return 0;
	}

	public static int getP2PDeviceStatus(int handle) {
		Device d = devices.get(handle);
		return d == null ? 0 : d.status;
	}

	/** 0 = direct link; 1 would be relay. */
	public static int getP2PDeviceLinkMode(int handle) {
		return 0;
	}

	public static int reqP2PDeviceRelayData(int handle, int seconds) {
		return online(handle) == null ? -1 : 1;
	}

	public static int reqP2PDeviceAVMedia(int handle, int mode) {
		Device d = online(handle);
		if (d == null)
			return -1;
		d.mode = mode;
		return 0;
	}

	public static int reqP2PDeviceTalk(int handle, int on) {
		Device d = online(handle);
		if (d == null)
			return -1;
		d.mode = on != 0 ? d.mode | 4 : d.mode & ~4;
		return 0;
	}

	public static int getP2PDeviceCurrLiveMode(int handle) {
		Device d = devices.get(handle);
		return d == null ? 0 : d.mode;
	}

	public static int getP2PDeviceLastError(int handle) {
		Device d = devices.get(handle);
		return d == null ? 3 : d.lastError;
	}

	public static void resetP2PDeviceLastError(int handle) {
		Device d = devices.get(handle);
		if (d != null)
			d.lastError = 0;
	}

	public static int sendP2PDeviceTalkAudioData(int handle, byte[] data, int len) {
		Device d = online(handle);
		return d == null || (d.mode & 4) == 0 ? -1 : 0;
	}

	/** Only this client is linked to the stand-in camera. */
	public static int getP2PDeviceOnlineUserCnt(int handle) {
		return online(handle) == null ? 0 : 1;
	}

	public static P2PDevMediaType readP2PDeviceMediaParams(int handle, P2PDevMediaType type) {
		Device d = online(handle);
		if (d == null)
			return null;
		if (type == null)
			type = new P2PDevMediaType();
		type.vdFrame_Width = d.width;
		type.vdFrame_Height = d.height;
		return type;
	}

	/**
	 * Media commands: 4 resolution (width << 16 | height), 5 fps, 6 brightness, 7 contrast,
	 * 8 flip bits, 9 PTZ (time << 16 | command).
	 */
	public static int sendP2PDeviceMediaCmd(int handle, int cmd, int value) {
		Device d = online(handle);
		if (d == null)
			return -1;
		if (cmd == 4) {
			d.width = value >>> 16;
			d.height = value & 0xffff;
			MVideoActivity activity = MVideoActivity.getInstance();
			if (activity != null)
				activity.OnRecvMediaInfor(handle);
		} else if (cmd == 5 && value > 0) {
			d.fps = value;
		}
		return 0;
	}

	public static int sendP2PDeviceUserData(int handle, byte[] data, int len, int channel) {
		return online(handle) == null ? -1 : 0;
	}

	/** The stand-in camera has no recorder: it never records. */
	public static int getRecordStatus(int handle) {
		return 0;
	}

	public static int recordP2PDeviceStop(int handle) {
		if (online(handle) == null)
			return -1;
		MVideoActivity activity = MVideoActivity.getInstance();
		if (activity != null)
			activity.OnRecordStatusChanged(handle);
		return 0;
	}

	private static Device online(int handle) {
		Device d = devices.get(handle);
		return d != null && d.status == 4 ? d : null;
	}

	private static void run() {
		byte[] silence = new byte[1600]; // 100 ms of 8 kHz 16-bit mono
		while (worker == Thread.currentThread()) {
			MVideoActivity activity = MVideoActivity.getInstance();
			for (Map.Entry<Integer, Device> e : devices.entrySet()) {
				int handle = e.getKey();
				Device d = e.getValue();
				if (activity == null)
					break;
				if (searching && d.status != 4) {
					d.status = d.status == 0 ? 1 : d.status == 1 ? 2 : 4;
					activity.UpdateP2PDevLinkStatus(handle, d.status);
					if (d.status == 4)
						activity.OnRecvMediaInfor(handle);
					continue;
				}
				if (d.status != 4)
					continue;
				long now = System.currentTimeMillis();
				if ((d.mode & 1) != 0 && now - d.lastFrame >= 1000 / d.fps) {
					d.lastFrame = now;
					byte[] jpeg = frame(d);
					activity.OnRecvVideoData(handle, d.frameId++, 0, d.width, d.height, jpeg, 1);
				}
				if ((d.mode & 2) != 0)
					activity.OnRecAudioData(handle, d.frameId, silence.length, silence.clone());
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException ex) {
				return;
			}
		}
	}

	private static byte[] frame(Device d) {
		if (d.frame == null || d.frame.getWidth() != d.width || d.frame.getHeight() != d.height)
			d.frame = Bitmap.createBitmap(d.width, d.height, Bitmap.Config.RGB_565);
		d.frame.eraseColor(Color.rgb(30, 60 + d.frameId % 20 * 5, 90));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		d.frame.compress(Bitmap.CompressFormat.JPEG, 60, out);
		return out.toByteArray();
	}
}
