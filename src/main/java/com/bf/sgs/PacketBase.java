/*
 * Common base of the packet classes; it holds only a public length field, Len.
 */
package com.bf.sgs;

public class PacketBase {
	public int Len;

	public PacketBase(){
	}
}
