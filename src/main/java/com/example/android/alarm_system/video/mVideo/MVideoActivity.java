/*
 * Shows a live stream from one P2P camera through the nvcP2PComm library and lets the user start
 * or stop it, listen, talk and save a snapshot, with further methods for device commands. onCreate
 * sets up the library and audio, and onStart registers the device by the uid passed in the intent.
 * The public On and Update methods, used for link status, video, media and record events, post
 * Messages to m_MsgHandler so that views change on the main thread. When the link status first
 * reaches 4, which ISDeviceOnline treats as online, live video starts on its own. Compressed
 * frames are decoded into m_bmpCam1, while frame type 2 carries raw pixels copied into that same
 * bitmap under the activity's monitor.
 */
package com.example.android.alarm_system.video.mVideo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.alarm_system.R;
import com.zenvonia.p2pComm.AudioPlayer;
import com.zenvonia.p2pComm.AudioRec;
import com.zenvonia.p2pComm.P2PCommDef;
import com.zenvonia.p2pComm.P2PDevMediaType;
import com.zenvonia.p2pComm.nvcP2PComm;
import com.jaeger.library.StatusBarUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Only one device is handled per instance: every callback compares its handle argument with
 * p2p_nDevHandle and ignores other handles.
 */
public class MVideoActivity extends Activity {

    /**
     * Read once in onCreate from the "uid" intent extra and passed to AddNewP2PDevice in onStart.
     */
    private String p2p_uid;
    private final String p2p_pwd = "YOUR_DEVICE_PASSWORD";

    /**
     * Zero means no device is registered; onStart adds one only while this is 0, and onDestroy
     * deletes it only when it is not 0.
     */
    private int p2p_nDevHandle = 0;
    /**
     * Written only by getCamStatusMsg; the value 4 together with a non-zero handle is what
     * ISDeviceOnline counts as online, and most device commands return early otherwise.
     */
    private int p2p_nDevStatus = 0;

    Button btnStart, btnListen, btnTalk;
    Button m_btnSnapshot;
    /**
     * Holds the last displayed frame: a decoded JPEG-style bitmap on the normal path or an
     * ARGB_8888 pixel buffer on the type 2 path. SaveSnapshot writes this bitmap.
     */
    Bitmap m_bmpCam1 = null;
    ImageView videoView;
    TextView addrId;

    /**
     * Chooses what the start button does; set by StartP2PLiveVideo and cleared by
     * StopP2PLiveVideo.
     */
    private boolean p2p_bStart = false;

    private boolean p2p_needaudio = true;

    private byte[] m_pVideoFrame = null;
    private int m_nVideoFrameLen = 0;
    private P2PDevMediaType m_MediaType = null;

    /**
     * Frame size of the latest video callback, written by OnRecvVideoData before it posts, so the
     * main thread sees the size of the frame it is about to draw.
     */
    private int m_nfrmw1 = 0;
    private int m_nfrmh1 = 0;
    private boolean m_bRecing = false;
    /**
     * Bit mask of requested media sent with reqP2PDeviceAVMedia; the listen and talk toggles set
     * or clear single bits and resend the whole mask.
     */
    private int m_nAVMode = 0;

    public AudioRec m_ADRecord;
    private AudioPlayer m_ADPlayer;

    public boolean m_bListen = false;
    public boolean m_bTalk = false;


    private Lock m_lock = new ReentrantLock();

    private static final int IPC_HEAP_SIZE = 0x2400000;

    /* 消息类型定义 */
    public static final int MSG_LINK_CHANGED = 0;
    public static final int MSG_VIDEO_DATA = 1;
    public static final int MSG_AUDIO_DATA = 2;
    public static final int MSG_TIMER = 3;
    public static final int MSG_UPDATEMEDIA = 4;
    public static final int MSG_RECEVT = 5;
    public static final int MSG_VIDEO_DATA_HD = 6;

    private Timer m_Timer;

    /**
     * Makes the first online status start live video once; later reconnects leave starting to the
     * user.
     */
    private boolean isFirst=true;

    /**
     * Posts MSG_TIMER so that ProcessOnTimer runs on the main thread and not on the Timer's
     * thread.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            Message message = Message.obtain();
            message.what = MSG_TIMER;
            m_MsgHandler.sendMessage(message);
        }
    };

    /* 主线程消息句柄 */
    private Handler m_MsgHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that creates the activity, the
        // main thread, so each case here may touch views.
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LINK_CHANGED:
                    ProcessLinkStatus(msg);

                    break;
                case MSG_VIDEO_DATA:
                    ProcessVideoMsg(msg);
                    break;

                case MSG_TIMER:
                    ProcessOnTimer();
                    break;
                case MSG_UPDATEMEDIA:
                    UpdateCurrentMediaInfor();
                    break;
                case MSG_RECEVT:
                    DoRecStatusChangedEvt();
                    break;

                case MSG_VIDEO_DATA_HD:
                    ProcessVideoMsg_HD(msg);
                    break;
            }
        }
    };

    private int m_nBmpW = 320;
    private int m_nBmpH = 240;
    Bitmap m_pVideoBmp = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the intent has no "uid" extra.
        p2p_uid = getIntent().getStringExtra("uid");
        // Keeps the screen on and hides the status bar while video is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_mvideo);
        //状态栏透明
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);


        videoView = findViewById(R.id.ImageView01);
        addrId = findViewById(R.id.et_addr);
        btnStart = findViewById(R.id.btnstart);
        btnListen = findViewById(R.id.btnListen);
        btnTalk = findViewById(R.id.btnTalk);
        m_btnSnapshot = findViewById(R.id.btnSnapshot);
        BtnClick btnclick = new BtnClick();


        //设置dialog
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后...");
        dialog.setCanceledOnTouchOutside(false);
        // The dialog stays up until getCamStatusMsg reports the device online or an error, and
        // dismissDialog then sets it to null.
        dialog.show();

        btnStart.setOnClickListener(btnclick);
        btnListen.setOnClickListener(btnclick);
        btnTalk.setOnClickListener(btnclick);
        m_btnSnapshot.setOnClickListener(btnclick);

        // Set before InitP2PComm so that getInstance already returns this activity once the
        // library is set up.
        m_inst = this;
        InitP2PComm();

        m_ADPlayer = new AudioPlayer();
        // StopP2PLiveVideo and DoTalkClick recreate the recorder with the same arguments used
        // here.
        m_ADPlayer.StartAudioPlayer(8000, 2);
        m_ADRecord = new AudioRec();
        m_ADRecord.InitAudioRec(8000, 2);
    }

    protected void onDestroy() {
        Log.d("MainActivity", "MainActivity.onDestroy");
        // Teardown order: stop timer events, clear the static instance so getInstance returns
        // null, delete the device and library, release audio, then drop queued messages so none
        // reaches destroyed views.
        if (m_Timer != null) {
            m_Timer.cancel();
            m_Timer = null;
        }
        m_inst = null;

        if (p2p_nDevHandle != 0) {
            try {
                nvcP2PComm.DeleteP2PDevice(p2p_nDevHandle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        nvcP2PComm.DestoryP2PComm();
        m_ADPlayer.StopAudioPlay();
        m_ADRecord.DestoryAudioREcord();
        if (m_MsgHandler != null) {
            m_MsgHandler.removeCallbacksAndMessages(null);
        }
        //销毁dialog
        dismissDialog();
        super.onDestroy();
    }

    protected void onStart() {
        super.onStart();
        // onStart runs again after every return from the background; the handle check keeps the
        // device from being added twice, while the status search is restarted each time.
        if (p2p_nDevHandle == 0) {
            AddNewP2PDevice();
        }
        nvcP2PComm.StartSehP2PDeviceStatus();
    }

    private static MVideoActivity m_inst = null;

    /**
     * Returns null before onCreate and after onDestroy.
     */
    public static MVideoActivity getInstance() {
        return m_inst;
    }
    public void InitP2PComm() {
        int nport = 10200;

        nvcP2PComm.InitP2PServer("mycamdns.com", "p2pcam.P2PLiveCam.com", "", "",
                (short) nport, 0);
    }

    void AddNewP2PDevice() {
        // A returned 0 leaves the activity without a device, and ISDeviceOnline then stays false.
        p2p_nDevHandle = nvcP2PComm.AddNewP2PDevice(p2p_uid, p2p_pwd, "");
        Log.v("msg",p2p_nDevHandle + "");
    }

    void ShowMsg(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Refuses when offline; in link mode 1 it first asks for relay data, then sends the media mask
     * and a 1920x1080 resolution request.
     */
    void StartP2PLiveVideo() {
        if (!ISDeviceOnline()) {
            ShowMsg("设备离线！");
            return;
        }
        // 中转模式时请求中转数据
        if(nvcP2PComm.getP2PDeviceLinkMode(p2p_nDevHandle) == 1)
        {
            int nres = nvcP2PComm.reqP2PDeviceRelayData(p2p_nDevHandle, 120);
            if(nres < 1)
            {
                Log.d("P2PCam", String.format("nvcP2PComm.reqP2PDeviceRelayData(%d) : Error %d", p2p_nDevHandle, nres));
            }
        }
        // m_nAVMode is a bit mask. Bit 1 is set for live video, bit 2 by listening and bit 4 by
        // talking, and the whole mask is resent on every change, here with listen and talk as on.
        m_nAVMode = (m_bListen ? 2 : 0) | (m_bTalk ? 4 : 0);
        m_nAVMode |= 1;
        int nres = nvcP2PComm.reqP2PDeviceAVMedia(p2p_nDevHandle, m_nAVMode);
        if (nres != 0) {
            Log.d("P2PCam", String.format("nvcP2PComm.reqP2PDeviceAVMedia(%d) : Error %d", p2p_nDevHandle, nres));
        }

        Log.d("P2PCam", String.format("RequLiveData(%d) : Mode 0x%x,  Error %d", p2p_nDevHandle, m_nAVMode, nres));
        // SetVideoResolution is called inside the log format, so the resolution request is sent
        // each time this line runs.
        Log.d("P2PCam", String.format("1080 = %b", SetVideoResolution(1920, 1080)));


        p2p_bStart = true;
        btnStart.setText("停止");
    }

    /**
     * StopRecord runs even when offline; the device requests run only while online, so an offline
     * stop returns before flags, audio and labels are reset.
     */
    void StopP2PLiveVideo() {
        StopRecord();
        if (!ISDeviceOnline()) {
            return;
        }
        nvcP2PComm.reqP2PDeviceAVMedia(p2p_nDevHandle, 0);
        nvcP2PComm.reqP2PDeviceTalk(p2p_nDevHandle, 0);
        m_nAVMode = 0;
        m_bListen = false;
        m_bTalk = false;
        m_ADPlayer.CameraDetachPlayer(p2p_nDevHandle);
        // Recreating the recorder discards any talk session, so the next talk starts from a fresh
        // recorder.
        m_ADRecord.DestoryAudioREcord();
        m_ADRecord.InitAudioRec(8000, 2);
        btnListen.setText("开启监听");
        btnTalk.setText("开启对讲");
        p2p_bStart = false;
        btnStart.setText("开始");
    }

    /**
     * Toggles bit 2 of m_nAVMode; m_bListen and attaching or detaching the audio player change
     * only when the request returns 0.
     */
    void DoListenClick() {
        int nres;
        if (!m_bListen) {
            m_nAVMode = m_nAVMode | 2;
            nres = nvcP2PComm.reqP2PDeviceAVMedia(p2p_nDevHandle, m_nAVMode);
            if (nres == 0) {
                m_bListen = true;
                m_ADPlayer.CameraAttachPlayer(p2p_nDevHandle);
            } else {
                Log.d("P2PCam", String.format("nvcP2PComm.reqP2PDeviceAVMedia(%d) : Error %d", p2p_nDevHandle, nres));
            }
        } else {
            m_nAVMode = m_nAVMode & (~2);
            nres = nvcP2PComm.reqP2PDeviceAVMedia(p2p_nDevHandle, m_nAVMode);
            if (nres == 0) {
                m_bListen = false;
                m_ADPlayer.CameraDetachPlayer(p2p_nDevHandle);
            } else {
                Log.d("P2PCam", String.format("nvcP2PComm.reqP2PDeviceAVMedia(%d) : Error %d", p2p_nDevHandle, nres));
            }
        }
    }

    /**
     * Returns true when the talk request succeeded, false when offline, when the request failed,
     * or when the device reported an error while talk was being turned on.
     */
    boolean DoTalkClick() {
        if (!ISDeviceOnline()) {
            return false;
        }
        int nres;
        boolean bmode;

        bmode = !m_bTalk;
        nres = nvcP2PComm.reqP2PDeviceTalk(p2p_nDevHandle, bmode ? 1 : 0);
        if (nres == 0) {
            if (bmode) {
                nvcP2PComm.resetP2PDeviceLastError(p2p_nDevHandle);
                // 等待设备进入对讲模式
                int k = 60;
                while (k > 0) {
                    int nCurmode = nvcP2PComm.getP2PDeviceCurrLiveMode(p2p_nDevHandle);
                    if ((nCurmode & 4) > 0) {
                        m_nAVMode = nCurmode;
                        m_bTalk = true;
                        break;
                    }

                    // resetP2PDeviceLastError above makes sure that only an error raised during
                    // this wait ends it.
                    if (nvcP2PComm.getP2PDeviceLastError(p2p_nDevHandle) != 0)
                        return false;

                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                    k--;
                }

                // Reached after a match or after all 60 polls, so talk is switched on and
                // recording starts even if the device never reported bit 4.
                m_nAVMode = m_nAVMode | 4;
                m_bTalk = true;
                m_ADRecord.StartRecord();
            } else {
                m_nAVMode = m_nAVMode & (~4);
                m_bTalk = false;
                // Stops the microphone and makes the recorder ready for the next talk.
                m_ADRecord.DestoryAudioREcord();
                m_ADRecord.InitAudioRec(8000, 2);
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards one buffer of microphone audio to the device; returns true only when talk is on and
     * the send returns 0.
     */
    public boolean PlayRecordDataNeedTalk(byte[] pData, int nlen) {
        if (!m_bTalk)
            return false;

        int nres = nvcP2PComm.sendP2PDeviceTalkAudioData(p2p_nDevHandle, pData, nlen);
        if (nres == 0)
            return true;

        return false;
    }

    public boolean ISDeviceOnline() {
        if (p2p_nDevStatus == 4 && p2p_nDevHandle != 0)
            return true;

        return false;
    }
    public int GetDevOnlineUserCount() {
        if (!ISDeviceOnline())
            return 0;

        return nvcP2PComm.getP2PDeviceOnlineUserCnt(p2p_nDevHandle); }

    /**
     * Takes the status from the event and falls back to asking the library when the event carries
     * 0. Status 0, status 4 or no last error yields the status text, with the online user count
     * added at 4; any other case yields the error text.
     */
    public String getCamStatusMsg(int nconnsta, int nhandle) {
        if (nhandle == p2p_nDevHandle) {
            int nerr = nvcP2PComm.getP2PDeviceLastError(p2p_nDevHandle);
            p2p_nDevStatus = nconnsta;
            if (p2p_nDevStatus == 0)
                p2p_nDevStatus = nvcP2PComm.getP2PDeviceStatus(p2p_nDevHandle);
            if (p2p_nDevStatus == 0 || p2p_nDevStatus == 4 || nerr == 0) {
                String str = P2PCommDef.getP2PDevClientStatusMsg(p2p_nDevStatus);
                // dismissDialog sets dialog to null, so the dialogMsg call after this block does
                // nothing once the device is online.
                if (p2p_nDevStatus == 4){
                    str = str + "," + GetDevOnlineUserCount() + " 用户在线";
                    dialogMsg(str);
                    if (isFirst){
                        StartP2PLiveVideo();
                        isFirst = false;
                    }
                    dismissDialog();
                }
                dialogMsg(str);
                return str;
            }
            dismissDialog();
            return P2PCommDef.getP2PDevClientErrorMsg(nerr);
        }
        // An event for another handle closes the dialog and returns the text "No".
        dismissDialog();
        return "No";
    }

    /**
     * Runs on the main thread and puts the status text into addrId.
     */
    public void ProcessLinkStatus(Message msg) {
        if (msg.arg1 == p2p_nDevHandle) {
            addrId.setText(getCamStatusMsg(msg.arg2, p2p_nDevHandle));
        }
    }

    /* 设备连接状态发生改变 */
    public void UpdateP2PDevLinkStatus(int DevHandle, int DevStatus) {
        Message msg = Message.obtain();
        msg.what = MSG_LINK_CHANGED;
        msg.arg1 = DevHandle;
        msg.arg2 = DevStatus;
        m_MsgHandler.sendMessage(msg);
    }



    /*调用示例:
     *SaveByteArrayFile("/mnt/sdcard/Sanapshot.jpg",data,len);
     */
    public boolean SaveByteArrayFile(String filename, byte[] data, int ndataLen) {
        // An existing file is overwritten from the start; the first ndataLen bytes of data are
        // written, and any exception while creating or writing gives false.
        boolean bres = true;
        File file = new File(filename);
        if (!file.exists()) {
            try {
                bres = file.createNewFile();
                if (bres == false) {
                    Log.e("SDCardTool", "SaveByteArrayFile Create File Error");
                    return false;
                }
            } catch (Exception e) {
                Log.e("SDCardTool", "SaveByteArrayFile Create File Error: " + e.getLocalizedMessage());
                return false;
            }
        }
        try (FileOutputStream outStream = new FileOutputStream(file)) {
            outStream.write(data, 0, ndataLen);
            outStream.flush();
            Log.d("SDCardTool", "SaveByteArrayFile OK : " + file);
            bres = true;
        } catch (Exception exp) {
            bres = false;
        }

        return bres;
    }

    /**
     * Writes bmp as a JPEG at quality 100, returning false for a null bitmap or any I/O failure.
     */
    public boolean SaveBitmapFile(String filename, Bitmap bmp) {
        if (bmp == null)
            return false;

        boolean bres = true;
        File file = new File(filename);
        if (!file.exists()) {
            try {
                bres = file.createNewFile();
                if (bres == false) {
                    Log.e("SDCardTool", "SaveByteArrayFile Create File Error");
                    return false;
                }
            } catch (Exception e) {
                Log.e("SDCardTool", "SaveByteArrayFile Create File Error: " + e.getLocalizedMessage());
                return false;
            }
        }
        try (FileOutputStream  outStream = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            Log.d("SDCardTool", "SaveByteArrayFile OK : " + file);
            bres = true;
        } catch (Exception exp) {
            bres = false;
        }

        return bres;
    }

    public void SaveSnapshot(int nChannel) {
        // Only channel 0 is handled; nothing is saved until at least one frame has arrived, and
        // each save overwrites the same snapshot0.jpg in the external storage root.
        if (nChannel == 0) {
            if (m_pVideoFrame == null || m_nVideoFrameLen == 0)
                return;
            String sfilename = Environment.getExternalStorageDirectory().getPath() + File.separator + "snapshot0" + ".jpg";
            SaveBitmapFile(sfilename, m_bmpCam1);
            ShowMsg("Save Snapshot0 " + sfilename);
        }
    }

    /**
     * inSampleSize 2 halves each side, so a 640x480 frame decodes to 320x240, and RGB_565 stores 2
     * bytes per pixel. Returns null when the data cannot be decoded or an exception occurs.
     */
    Bitmap decodeBitmapImg(byte[] data) {
        Bitmap bitmap = null;
        InputStream inSm = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 2;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inInputShareable = true;
            opts.inPurgeable = true;
            inSm = new ByteArrayInputStream(data);
            // The soft reference is read back at once, so the caller receives an ordinary strong
            // reference to the bitmap.
            bitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(
                    inSm, null, opts)).get();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inSm != null) {
                try {
                    inSm.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * Handles compressed frames: decodes on the main thread, shows the new bitmap, and only then
     * recycles the old one so the view never draws a recycled bitmap.
     */
    public synchronized void ProcessVideoMsg(Message msg) {
        if (msg.arg2 == p2p_nDevHandle) {
            m_pVideoFrame = (byte[]) msg.obj;

            m_nVideoFrameLen = m_pVideoFrame.length;

            Bitmap pvideoBitmap = decodeBitmapImg(m_pVideoFrame);
            if(pvideoBitmap != null) {
                videoView.setImageBitmap(pvideoBitmap);
                if (m_bmpCam1 != null && !m_bmpCam1.isRecycled()) {
                    m_bmpCam1.recycle();
                    m_bmpCam1 = null;
                    System.gc();
                }
                m_bmpCam1 = pvideoBitmap;
            }
            else
            {
                Log.d("MainActivity", String.format("Decode Frame Error, FrmID %d, Len: %d", msg.arg1, m_nVideoFrameLen));
            }
        }
    }

    /**
     * A null obj means OnRecvVideoData already copied the pixels into m_bmpCam1, so only a redraw
     * is needed. A non-null obj means the size changed and the bitmap must be rebuilt first.
     */
    public synchronized void ProcessVideoMsg_HD(Message msg) {
        if (msg.arg2 == p2p_nDevHandle) {
            if (msg.obj == null) {
                videoView.invalidate();
                Log.d("MainActivity", String.format("VideoView Show %d", m_pVideoFrame.length));
            } else {
                m_pVideoFrame = (byte[]) msg.obj;
                m_nVideoFrameLen = m_pVideoFrame.length;

                if (m_bmpCam1 == null || m_nfrmh1 != m_bmpCam1.getHeight() || m_nfrmw1 != m_bmpCam1.getWidth()) {
                    if (m_bmpCam1 != null) {
                        if (!m_bmpCam1.isRecycled())
                            m_bmpCam1.recycle();
                        m_bmpCam1 = null;
                    }
                    // ARGB_8888 takes 4 bytes per pixel, so the frame must hold at least
                    // width*height*4 bytes; a 1920x1080 frame needs 8,294,400 bytes, and
                    // copyPixelsFromBuffer throws when the buffer is smaller.
                    m_bmpCam1 = Bitmap.createBitmap(m_nfrmw1, m_nfrmh1, Bitmap.Config.ARGB_8888);
                    videoView.setImageBitmap(m_bmpCam1);
                }

                ByteBuffer imgbuf = ByteBuffer.wrap(m_pVideoFrame);
                m_bmpCam1.copyPixelsFromBuffer(imgbuf);
                videoView.invalidate();
                Log.d("MainActivity", String.format("VideoView Show %d", m_pVideoFrame.length));
                imgbuf.clear();
            }
        }
    }

    //frameType 2 :是高清视频
    public void OnRecvVideoData(int nUserData, int nfrmid, int nextra, int nfrmw1, int nfrmh1, byte[] pData, int nFrameType) {
        if (nUserData == p2p_nDevHandle) {
            m_nfrmh1 = nfrmh1;
            m_nfrmw1 = nfrmw1;
            if (pData.length > 1) {
                Message msg = Message.obtain();
                if (nFrameType == 2) {
                    Log.d("CamLiveActivity", String.format("Show Video Data Len: %d", pData.length));
                    msg.what = MSG_VIDEO_DATA_HD;
                    if (nUserData == p2p_nDevHandle) {
                        // Fast path: when the bitmap already matches the frame size, pixels are
                        // copied here and the posted message carries a null obj, which only asks
                        // for a redraw. On a size change the frame goes to the main thread, which
                        // recreates the bitmap first. Both hold this activity's lock, so the
                        // bitmap is not recycled or replaced while pixels are copied into it.
                        synchronized (this) {
                            if (m_bmpCam1 == null || m_nfrmh1 != m_bmpCam1.getHeight() || m_nfrmw1 != m_bmpCam1.getWidth()) {
                                // 尺寸变化时由主线程重建位图
                                msg.arg1 = nfrmid;
                                msg.arg2 = nUserData;
                                msg.obj = pData;
                            }

                            else {
                                msg.arg1 = nfrmid;
                                msg.arg2 = nUserData;
                                msg.obj = null;
                                m_pVideoFrame = pData;
                                m_nVideoFrameLen = m_pVideoFrame.length;
                                ByteBuffer imgbuf = ByteBuffer.wrap(m_pVideoFrame);
                                m_bmpCam1.copyPixelsFromBuffer(imgbuf);
                            }
                        }
                    }
                    m_MsgHandler.sendMessage(msg);
                    System.gc();
                } else {
                    //发送正常处理
                    msg.what = MSG_VIDEO_DATA;
                    msg.arg1 = nfrmid;
                    msg.arg2 = nUserData;
                    msg.obj = pData;
                    m_MsgHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Plays samples at once on the calling thread without a handler hop; buffers of length 0 or 1
     * are skipped.
     */
    public void OnRecAudioData(int nUserData, int nfrmid, int ndatalen, byte[] pData) {
        if (p2p_nDevHandle != nUserData)
            return;

        if (pData.length > 1) {
            m_ADPlayer.PlayAudioSample(nUserData, pData, pData.length);
        }
    }

    /**
     * Passes the previous media info to the library and keeps it when null comes back;
     * SetVideoResolution compares against the stored size to skip a resend.
     */
    public void UpdateCurrentMediaInfor() {
        if (!ISDeviceOnline()) {
            return;
        }

        P2PDevMediaType curMediaInfor = nvcP2PComm.readP2PDeviceMediaParams(p2p_nDevHandle, m_MediaType);
        if (curMediaInfor == null)
            return;

        m_MediaType = curMediaInfor;
        Log.d("P2PCam", String.format("DeviceMediaType(%d) : vdWidth %d,  vdHeight %d", p2p_nDevHandle, m_MediaType.vdFrame_Width, m_MediaType.vdFrame_Height));
    }

    public void OnRecvMediaInfor(int nhandle) {
        if (nhandle != p2p_nDevHandle)
            return;

        Message msg = Message.obtain();
        msg.what = MSG_UPDATEMEDIA;
        m_MsgHandler.sendMessage(msg);
    }

    void StartRecord() {
        if (!ISDeviceOnline()) {
            return;
        }
        if (!p2p_bStart)
            return;
        if (m_bRecing)
            return;

    }

    /**
     * m_bRecing is not cleared here; it follows the device's record status as read in
     * DoRecStatusChangedEvt.
     */
    void StopRecord() {
        if (!m_bRecing)
            return;

        int nres = nvcP2PComm.recordP2PDeviceStop(p2p_nDevHandle);
        if (nres != 0) {
            ShowMsg("录像关闭失败！");
        }
    }

    /**
     * Runs on the main thread after OnRecordStatusChanged: reads the record status, where 0 means
     * not recording, and reports the new state in a toast.
     */
    public void DoRecStatusChangedEvt() {
        if (!ISDeviceOnline()) {
            return;
        }

        if (nvcP2PComm.getRecordStatus(p2p_nDevHandle) == 0) {
            m_bRecing = false;
        } else {
            m_bRecing = true;
        }
        if (m_bRecing) {
            ShowMsg("录像已开启！");
        }
        else {
            ShowMsg("录像已关闭！");
        }
    }

    public void OnRecordStatusChanged(int nhandle) {
        if (nhandle != p2p_nDevHandle)
            return;

        Message msg = Message.obtain();
        msg.what = MSG_RECEVT;
        m_MsgHandler.sendMessage(msg);
    }

    public String DWORDtoIPAddr(int ip) {
        String saddr = String.format("%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
        return saddr;
    }

    public void StartSearch() {
        nvcP2PComm.StartSehP2PDeviceStatus();
    }

    /**
     * Only logs the found device; both ports have their two low bytes swapped before printing.
     */
    public void OnRecvNewSehItem(String sUID, int nDevType, int nWanIP, int nWanPort, int nLanIP, int nLanPort, int AbcookeieIP, int AbcookiePort) {
        int wp = HostToNetS(nWanPort);
        int lp = HostToNetS(nLanPort);

        Log.d("P2PCam", String.format("搜到设备 UID:%s, DevType:%d, 外网地址：%s:%d, 局域网地址：%s:%d \n",
                sUID, nDevType,
                DWORDtoIPAddr(nWanIP), wp,
                DWORDtoIPAddr(nLanIP), lp));
    }

    /**
     * Returns true without a request when the stored media info already has this size. Width goes
     * into the high 16 bits and height into the low 16: 1920x1080 packs to 0x07800438.
     */
    public boolean SetVideoResolution(int nvdw, int nvdh) {
        if (!ISDeviceOnline())
            return false;
        if (m_MediaType != null && m_MediaType.vdFrame_Width == nvdw && m_MediaType.vdFrame_Height == nvdh)
            return true;

        int n = (nvdw << 16) | nvdh;
        int nres = nvcP2PComm.sendP2PDeviceMediaCmd(p2p_nDevHandle, 4, n);
        if (nres == 0)
            return true;
        return false;
    }

    public boolean SetVideoFps(int nfps) {
        if (!ISDeviceOnline())
            return false;

        int nres = nvcP2PComm.sendP2PDeviceMediaCmd(p2p_nDevHandle, 5, nfps);
        if (nres == 0)
            return true;
        return false;
    }

    public boolean SetVideoContrast(int nvalue) {
        if (!ISDeviceOnline())
            return false;

        // Values outside 0 to 100 inclusive are rejected before any request is sent, the same as
        // in SetVideoBrightness.
        if (nvalue < 0 || nvalue > 100)
            return false;

        int nres = nvcP2PComm.sendP2PDeviceMediaCmd(p2p_nDevHandle, 7, nvalue);
        if (nres == 0)
            return true;
        return false;
    }

    public boolean SetVideoBrightness(int nvalue) {
        if (!ISDeviceOnline())
            return false;

        if (nvalue < 0 || nvalue > 100)
            return false;

        int nres = nvcP2PComm.sendP2PDeviceMediaCmd(p2p_nDevHandle, 6, nvalue);
        if (nres == 0)
            return true;
        return false;
    }

    public boolean SetVideoFlipSwitch(boolean bflipH, boolean bflipV) {
        if (!ISDeviceOnline())
            return false;

        // Bit 0x01 is horizontal and 0x02 vertical, so both flips send 3 and neither sends 0.
        int n = 0;
        if (bflipH)
            n = n | 0x01;
        if (bflipV)
            n = n | 0x02;

        int nres = nvcP2PComm.sendP2PDeviceMediaCmd(p2p_nDevHandle, 8, n);
        if (nres == 0)
            return true;
        return false;
    }

    public boolean PTZ_LEFT() {
        // Packs to ((500 << 16) | 4) = 0x01F40004 through SetPTZCmd.
        return SetPTZCmd(4, 500);
    }

    public boolean SetPTZCmd(int nCMD, int nTmv) {
        if (!ISDeviceOnline())
            return false;

        Log.d("P2PCam", String.format("PTZCMD Cmd %d, Tmv %d", nCMD, nTmv));
        // Each part is masked to 16 bits before packing, so larger values lose their high bits
        // instead of spilling into the other half.
        int nval = ((nTmv & 0xffff) << 16) | (nCMD & 0xffff);
        int nres = nvcP2PComm.sendP2PDeviceMediaCmd(p2p_nDevHandle, 9, nval);
        if (nres == 0)
            return true;
        return false;
    }

    /**
     * Reused buffer for SetUserData; its contents are rewritten before each send.
     */
    byte[] m_pUserData = new byte[7];
    int usr_cnt = 0;

    public void SetUserData() {
        if (!ISDeviceOnline())
            return;
        // "$SPW,1?"
        m_pUserData[0] = 0x24;
        m_pUserData[1] = 0x53;
        m_pUserData[2] = 0x50;
        m_pUserData[3] = 0x57;
        m_pUserData[4] = 0x2C;
        m_pUserData[5] = 0x31;
        m_pUserData[6] = 0x3F;
        int nres = nvcP2PComm.sendP2PDeviceUserData(p2p_nDevHandle, m_pUserData, m_pUserData.length, 0);

        // Counts every send, whatever result the library returned.
        usr_cnt++;
        Log.d("P2PCam", "Send $SPW,1? RES:" + nres + ", Count:" + usr_cnt);
    }


    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            change();
        }
    }

    private void change() {
    }

    private ProgressDialog dialog;
    /**
     * Setting dialog to null makes later calls to this method and to dialogMsg do nothing.
     */
    private void dismissDialog(){
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }

    private void dialogMsg(String msg){
        if (dialog!=null&&dialog.isShowing()){
            dialog.setMessage(msg);
        }
    }



    /**
     * One listener serves all four buttons and tells them apart by view id; button labels change
     * only after the matching state flag has been updated.
     */
    class BtnClick implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnstart:
                    if (!p2p_bStart) {
                        StartP2PLiveVideo();
                    } else {
                        StopP2PLiveVideo();
                    }
                    break;
                case R.id.btnListen:
                    DoListenClick();
                    if (m_bListen)
                        btnListen.setText("关闭监听");
                    else
                        btnListen.setText("开启监听");
                    break;
                case R.id.btnTalk:
                    // The talk label changes only when DoTalkClick succeeds; on failure m_bTalk is
                    // unchanged and a toast is shown.
                    if (DoTalkClick()) {
                        if (m_bTalk)
                            btnTalk.setText("关闭对讲");
                        else
                            btnTalk.setText("开启对讲");
                    } else {
                        ShowMsg("操作失败！");
                    }
                    break;

                case R.id.btnSnapshot:
                    SaveSnapshot(0);
                    break;
            }
        }
    }

    /**
     * Swaps the two bytes of the low 16 bits and drops the rest: 0x1F90 becomes (0x90 << 8) | 0x1F
     * = 0x901F.
     */
    public int HostToNetS(int wS) {
        // 交换低16位的高低字节
        wS = (wS & 0x00ff) << 8 | (wS >> 8) & 0xff;
        return wS;
    }

    public void ProcessOnTimer() {
    }
}
