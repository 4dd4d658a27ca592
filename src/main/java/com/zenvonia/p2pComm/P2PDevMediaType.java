package com.zenvonia.p2pComm;

/**
 * Media parameters a P2P camera reports: the size of its video frames.
 */
public class P2PDevMediaType {
	public int vdFrame_Width;
	public int vdFrame_Height;
}
