/*
 * Wraps AES in CFB mode without padding, so the output has the same length as the input. The
 * constructor builds one key and IV and uses them to initialise separate encrypt and decrypt
 * ciphers. Each encrypt or decrypt call runs a single doFinal, which returns the cipher to its
 * initialised state, so every message starts again from the same IV.
 */
package com.bf.sgs;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AgEncrypt {
	// placeholder: supply the real 32-byte AES key here
	final byte[] _gszDefalutAesKey = new byte[32];
	// placeholder: supply the real 16-byte IV here
	final byte[] _gAesIV = new byte[16];
	private SecretKeySpec secretKeySpec;
	private IvParameterSpec ivParameterSpec;
	Cipher cipherencrypt;
	Cipher cipherdecrypt;
	public AgEncrypt(){
		secretKeySpec = new SecretKeySpec(_gszDefalutAesKey, "AES");
		ivParameterSpec = new IvParameterSpec(_gAesIV);
		try{
			cipherencrypt = Cipher.getInstance("AES/CFB/NoPadding");
			cipherdecrypt = Cipher.getInstance("AES/CFB/NoPadding");
			cipherencrypt.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
			cipherdecrypt.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Null or empty input gives null, and so does any exception thrown by doFinal, which is
	 * printed first.
	 */
	public byte[] encrypt(byte[] content){
		byte[] byteContent = null;
		if(null!= content && content.length > 0){
			try{
				byteContent = cipherencrypt.doFinal(content);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return byteContent;
	}
	public byte[] decrypt(byte[] content){
		byte[] byteContent = null;
		if(null!= content && content.length > 0){
			try{
				byteContent = cipherdecrypt.doFinal(content);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return byteContent;
	}
}
