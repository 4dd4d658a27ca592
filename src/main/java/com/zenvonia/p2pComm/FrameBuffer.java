package com.zenvonia.p2pComm;

/**
 * One queued media frame: its bytes, how many of them count, and the kind of data.
 */
public class FrameBuffer {
	public byte[] m_data;
	public int m_nLen;
	public int m_nDataType;
}
