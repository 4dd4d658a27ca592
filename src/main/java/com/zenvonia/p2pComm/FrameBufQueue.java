/*
 * First-in, first-out queue of FrameBuffer objects shared between producer and consumer threads;
 * every access to the underlying list happens under one lock.
 */
package com.zenvonia.p2pComm;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FrameBufQueue 
{
	private List<FrameBuffer> m_FrameBuff = new LinkedList<FrameBuffer>();
	private Lock  m_lock = new ReentrantLock();
	
	public void ClearQue()
	{
		m_lock.lock();
		try
		{
			m_FrameBuff.clear();
		}
		finally
		{
			m_lock.unlock();
		}
	}
	
	public FrameBuffer GetFrame()
	{
		FrameBuffer frame;
		m_lock.lock();
		try
		{
			if(m_FrameBuff.isEmpty())
			{
				return null;
			}
			// Removes from the head; when the queue is empty, GetFrame returns null instead of
			// blocking.
			frame = m_FrameBuff.remove(0);
		}
		finally
		{
			m_lock.unlock();
		}
		return frame;
	}
	
	public boolean AddFrame(FrameBuffer frame)
	{
		m_lock.lock();
		try
		{
			m_FrameBuff.add(frame);
		}
		finally
		{
			m_lock.unlock();
		}
		// Always true; the queue has no size limit.
		return true;
	}
	
	public boolean AddFrame(byte[] pData, int nLen, int nDataType)
	{
		FrameBuffer frame = new FrameBuffer();
		// Stores the caller's array itself, so the caller must not reuse it until the frame is
		// consumed.
		frame.m_data = pData;
		frame.m_nLen= nLen;
		frame.m_nDataType = nDataType;
		return AddFrame(frame);
	}
}
