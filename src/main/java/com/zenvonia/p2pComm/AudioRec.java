/*
 * Captures 16-bit PCM from the microphone on a background thread and hands each read to
 * MVideoActivity's PlayRecordDataNeedTalk. InitAudioRec creates the recorder and starts the
 * thread, which idles until StartRecord sets the recording flag; the thread then starts the
 * recorder and reads fixed-size chunks. When the activity is absent or declines the data more than
 * 50 times, the thread stops the recorder and clears the flag, so StartRecord must be called again
 * to resume. DestoryAudioREcord stops the thread and releases the recorder.
 */
package com.zenvonia.p2pComm;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.example.android.alarm_system.video.mVideo.MVideoActivity;

public class AudioRec {
	/**
	 * Size in bytes of each read and of the reused buffer it fills.
	 */
	private static final int AUDIO_REC_BUFFLEN = 3840;
	private byte[]	m_bRecBuf = null;
	private volatile boolean m_bRun = false;
	private Thread	m_thdRec = null;
	private AudioRecord m_adoRec = null;
	private boolean m_bRec = false;
	
	public boolean InitAudioRec(int sr, int nCFG)
	{
		if(m_bRun)
		{
			return true;
		}
		
		try {
			int nBufLen = AudioRecord.getMinBufferSize(sr, nCFG,
					AudioFormat.ENCODING_PCM_16BIT);
			// Triples the minimum, e.g. a 1280-byte minimum gives a 3840-byte recorder buffer.
			nBufLen = 3 * nBufLen;
			m_adoRec = new AudioRecord(MediaRecorder.AudioSource.MIC, sr, nCFG,
					AudioFormat.ENCODING_PCM_16BIT, nBufLen);
			// The buffer is kept across reinitialization and reused for every read, so the
			// consumer sees its contents overwritten by the next read.
			if(m_bRecBuf == null)
			{
				m_bRecBuf = new byte[AUDIO_REC_BUFFLEN];
			}
			m_bRun = true;
			m_thdRec = new Thread(new AudioRecordthread());
			m_thdRec.start();
			return true;
		} 
		catch (Exception e) 
		{
			m_bRun = false;
		}
		return false;
	}
	
	public void DestoryAudioREcord()
	{
		m_bRun = false;
		m_bRec = false;
		android.util.Log.d("AudioRec", "DestoryAudioREcord!");
		if(m_thdRec != null)
		{
			try {
				m_thdRec.join(1000);
			} catch (Exception e) {
				
			}
			m_thdRec = null;
		}
		
		if(m_adoRec != null)
		{
			// stop is only called on a recorder that reached the initialized state.
			if(m_adoRec.getState() == AudioRecord.STATE_INITIALIZED)
				m_adoRec.stop();
			m_adoRec.release();
			m_adoRec = null;
		}
	}
	
	public boolean StartRecord()
	{
		m_bRec = true;
		return true;
	}
	
	public boolean ISRecording()
	{
		return m_bRec;
	}
	
	class AudioRecordthread implements Runnable
	{
		public void run() 
		{
			android.util.Log.d("AudioRec", "AudioRecordthread Start !");
			int nRxLen = 0;
			boolean bRecording = false;
			int nNoneAudioDataTm = 0;
			while(m_bRun)
			{
				try 
				{
					if(!m_bRec)
					{
						Thread.sleep(100);
						continue;
					}
					if(!bRecording)
					{
						m_adoRec.startRecording();
						bRecording = true;
						nNoneAudioDataTm  = 0;
						// Waits 300 ms after starting the recorder before the first read.
						Thread.sleep(300);
					}
					nRxLen = m_adoRec.read(m_bRecBuf, 0, AUDIO_REC_BUFFLEN);
					if(nRxLen <= 0)
					{
						continue;
					}
					android.util.Log.d("AudioRec", String.format("AudioRecorddata %d!",nRxLen));
					MVideoActivity	activity = MVideoActivity.getInstance();
					// pause recording after more than 50 reads that were not needed for talk
					if(activity == null || !activity.PlayRecordDataNeedTalk(m_bRecBuf, nRxLen))
					{
						// The count is not reset when a read is accepted, so it totals declined
						// reads since recording last started, not consecutive ones.
						nNoneAudioDataTm++;
						if(nNoneAudioDataTm > 50)
						{
							if(bRecording)
							{
								m_adoRec.stop();
								bRecording = false;
							}
							m_bRec = false;
							nNoneAudioDataTm = 0;
							android.util.Log.d("AudioRec", String.format("AudioRecord Pause !"));
						}
					}
				}
				catch(Exception e)
				{
					android.util.Log.e("AudioRec", "AudioRecord Read Error !" + e.getLocalizedMessage());
				}
			}
			// Stops the recorder if the loop exits while recording.
			if(bRecording)
			{
				m_adoRec.stop();
				bRecording = false;
			}
			android.util.Log.d("AudioRec", "AudioRecordthread Stop!");
		}
	}
}
