/*
 * Plays 16-bit PCM audio for a single attached camera. Callers attach a camera handle, start the
 * player, then push samples. Only samples from the attached handle are queued in a FrameBufQueue,
 * and a background thread drains the queue into a streaming AudioTrack. The track stops after
 * about five seconds without data and plays again on the next frame.
 */
package com.zenvonia.p2pComm;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioPlayer {
	private volatile boolean m_bPlay = false;
	private Thread m_thdPlay = null;
	private AudioTrack m_adotrack = null;
	/**
	 * Zero means no camera is attached.
	 */
	private int m_nPlayCamHandle = 0;
	private FrameBufQueue m_FrmQue = new FrameBufQueue();
	
	/**
	 * Calling this while already playing returns true and changes nothing; sr and nCFG go to
	 * AudioTrack as the sample rate and channel configuration.
	 */
	public boolean StartAudioPlayer(int sr, int nCFG)
	{
		if(m_bPlay)
		{
			return true;
		}
		try 
		{
			int nBufLen = AudioTrack.getMinBufferSize(sr, nCFG, AudioFormat.ENCODING_PCM_16BIT);
			// Doubles the minimum size, e.g. a 4096-byte minimum gives an 8192-byte track buffer.
			nBufLen = nBufLen * 2;
			m_adotrack = new AudioTrack(AudioManager.STREAM_MUSIC, sr, nCFG,
					AudioFormat.ENCODING_PCM_16BIT, nBufLen, AudioTrack.MODE_STREAM);
			m_bPlay = true;
			m_thdPlay = new Thread(new AudioPlaythread());
			m_thdPlay.start();
			return true;
		}
		catch(Exception e)
		{
			m_bPlay = false;
		}
		return false;
	}
	
	public void StopAudioPlay()
	{
		m_bPlay = false;
		if(m_thdPlay != null)
		{
			try 
			{
				// Waits at most one second for the thread to see the cleared flag and exit before
				// the track is released.
				m_thdPlay.join( 1000);
			}
			catch(Exception e)
			{
				
			}
			m_thdPlay = null;
		}
		
		if(m_adotrack != null)
		{
			m_adotrack.release();
			m_adotrack = null;
		}
		m_FrmQue.ClearQue();
	}
	
	public boolean PlayAudioSample(int camHandle, byte[] pData, int nLen)
	{
		if(!m_bPlay || m_nPlayCamHandle != camHandle)
		{
			return false;
		}
		return m_FrmQue.AddFrame(pData, nLen, 2);
	}
	
	public int GetPlayerCamHandle()
	{
		return m_nPlayCamHandle;
	}
	
	public boolean CameraAttachPlayer(int camhandle)
	{
		// Attaching fails while another handle is attached; that handle must be detached first.
		if(m_nPlayCamHandle != 0)
		{
			return false;
		}
		m_nPlayCamHandle = camhandle;
		return true;
	}
	
	public boolean CameraDetachPlayer(int camhandle)
	{
		if(m_nPlayCamHandle != camhandle)
		{
			return false;
		}
		m_nPlayCamHandle = 0;
		return true;
	}
	
	class AudioPlaythread implements Runnable
	{
		public void run() 
		{
			android.util.Log.d("AudioPlayer", "AudioPlaythread Start !");
			int nNoneAudioDataTm = 0;
			boolean bStart = false;
			while(m_bPlay)
			{
				try 
				{
					FrameBuffer frm = m_FrmQue.GetFrame();
					if(frm != null)
					{
						nNoneAudioDataTm = 0;
						if(!bStart)
						{
							bStart = true;
							m_adotrack.play();
						}
						m_adotrack.write(frm.m_data, 0, frm.m_nLen);
					}
					else
					{
						// Polls every 40 ms while the queue is empty. Since 5000/40 is 125, the
						// track stops on the 126th empty poll, about five seconds, and clearing
						// bStart makes the next frame call play again.
						Thread.sleep(40);
						nNoneAudioDataTm++;
						// stop the track after 5 seconds without audio
						if(nNoneAudioDataTm > (5000/40))
						{
							if(bStart)
							{
								m_adotrack.stop();
							}
							bStart = false;
						}
					}
				}
				catch(Exception e)
				{
					android.util.Log.e("AudioPlayer", "AuidioTrakc Write Error !" +  e.getLocalizedMessage());
				}
			}
			android.util.Log.d("AudioPlayer", "AudioPlaythread Stop!");
		}
	}
}
