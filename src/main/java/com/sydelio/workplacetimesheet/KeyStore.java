/*
 * Holds sixteen string constants and four helpers that run them through a_2, with or without
 * reversing the characters. Each helper makes a fresh a_2, passes the key to a, then applies c.
 * The variants differ only in whether the source is reversed before, the result reversed after, or
 * both. BillingSecurity.getPublicKey is the caller that decides which long part, short key and
 * variant go together, so the fields only mean something in that combination.
 */
package com.sydelio.workplacetimesheet;

import org.b.g.a.a_2;

/**
 * Storage class that holds the encrypted key parts and 
 * provides decrypt methods. 
 */
final class KeyStore
{	 	
	// These 16 encoded pieces must be decoded in the correct sequence. 
	// BillingSecurity.getPublicKey() decrypts them in that sequence to
	// construct the public key.	

	static String encodedKeyPart1 = "dKUeWIYGycouIUHEMVrZySbQ15FCtQe8zQ9TRa3Wof9QTGJ3B";
	static String encodedKeyPart2 = "ASDMT5B9kEQjR1NIo4lMhCoAsSA4gi2PkamW3jn0VkKsFoJbp";
	static String encodedKeyPart3 = "uowyOZMuXc7sEb92SF4gvUvWDYijxI0fuEElquC5nHdfoHfAJ";
	static String encodedKeyPart4 = "WmDzC1APYfTFG260NTJPNgLIXa9ex6coSPq59sMx7FuIYWtM4";
	static String encodedKeyPart5 = "j7L4vLrSj3Z3FoHko62c7IeJRXs1HtyPb81WuKyPxtTv7idIR";
	static String encodedKeyPart6 = "Rb9tTNI5fHbQQdgzB0cR0fjQa1pMine9n2sim7qp3K4TGv7PK";
	static String encodedKeyPart7 = "wsve2qZAKwO0i5zIQxzjjDxBqLI9P76elaz34JIi01W1E6Hp9";
	static String encodedKeyPart8 = "wsve2qZAKwO0i5zIQxzjjDxBqLI9P76elaz34JIi01W1E6Hp9";
	static String encodedKeyPart9 = "/pZX3Y4T+E/r+tP8Ikcd6O79JJCs4E/3UmrN09GrvTShswJbNNswpmLUtHnvDHjnMiVoIOnpRcjNxToJev+/dg==";
	static String encodedKeyPart10 = "dHSSTo4Sx5WEBnuABk9Wq6i6cH+EwpoKGLx5x3+pYKRoZte7ycGlGNCGmnxISPzyUUWXBuaQ0Kwb3jKcJLj0Fg==";
	static String encodedKeyPart11 = "==gsq2dTZtZc8WBnZRMFFV+yclknNW2VCGBxbzlvykxSze7gP3UYY0ndzoYlTafo55o/ijm+CV4O/6kmg1q5hS/E";
	static String encodedKeyPart12 = "==QNIB5oGG+TD2PnWGQDqV03EUPrlJavk3lQC6frByamUKR/cgOELnE7n2vxcEtrnh+kDukflyW+z/04DDN8MYJf";
	static String encodedKeyPart13 = "==gApz/OcsJru8DZ+zWGpVkL2c9hjMsz/F/GFSvU5S0zjKPOejbFT5tO5Y4OFkYD+NIfYXgSXBh6Ly3RKF4QSF8w";
	static String encodedKeyPart14 = "VEpZMUpSpcC1sz18UzqehtfKfAVdf35piGPRKaWixJsF3NSGwlhDjx3wZzGAjPJNq/KyGNjy0BMmES/XO/kaTw==";
	static String encodedKeyPart15 = "==ArrnlgmSxihgt2iPWUrinJ5SjgCdOP6MSYo6ctGqazmHpW1n7nCpuyO+5nenJojZy1Iz2waWpUVxvxX0N47FJs";
	static String encodedKeyPart16 = "r+6BPxR0sM5iUfETjSAxg3DcLCT465HStJElFPUYK8JRinC3/4ZhSY5MKPbFtwpLvMzOUNsT0X4v7HEcFE5xjw==";	


	/**
	 * Reverses the char sequence with StringBuilder.reverse, which keeps surrogate pairs in order,
	 * so "abc" becomes "cba"; a null argument throws because a StringBuilder cannot be built from
	 * null.
	 */
	private  static String reverse2(String str)
	{		 
		StringBuilder source = new StringBuilder(str);
		source.reverse();
		return source.toString();
	}


	/**
	 * Reverses the source, runs decrypt, then reverses the output: a source "xyz" goes in as
	 * "zyx", and a result "ab" comes back as "ba"; getPublicKey uses this for parts 12 and 15.
	 */
	static String decryptReversed(String encryptedSource, String encryptionKey)
	{
		String reversedSource = reverse2(encryptedSource);
		String decryptedResult = decrypt(reversedSource, encryptionKey);
		String reversedResult = reverse2(decryptedResult);
		return reversedResult;
	}
	

	/**
	 * Only the input is reversed and the output is returned as produced; getPublicKey uses this
	 * variant for parts 11 and 13.
	 */
	static String decryptWithReversedInput(String encryptedSource, String encryptionKey)
	{		 
		String encryptedResult = decrypt(reverse2(encryptedSource), encryptionKey);
		return encryptedResult;
	}

		
	/**
	 * Only the output is reversed; getPublicKey uses this variant for parts 10 and 16.
	 */
	static String decryptThenReverse(String encryptedSource, String encryptionKey)
	{
		String result = reverse2(decrypt(encryptedSource, encryptionKey));
		return result;
	}


	// Simple decrypt using the encryption key
	static String decrypt(String encryptedSource, String encryptionKey)
	{
		// Decryption device
		a_2 crypter = new a_2();
		// A new a_2 per call means no state carries over between key parts, and the key has to be
		// set through a before c is called.
		crypter.a(encryptionKey);
		
		String decryptedResult = crypter.c(encryptedSource);
		return decryptedResult;
	}
}
