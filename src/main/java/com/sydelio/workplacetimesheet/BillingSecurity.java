/*
 * Assembles the billing public key from the KeyStore parts and checks a purchase's payload against
 * the product ID. getPublicKey feeds the helper built in PurchaseFragment and
 * PurchaseRestoreFragment. isPurchaseVerified runs in PurchaseResultListener after a successful
 * result. It succeeds only when a_2.c applied to the payload under keySeed gives back productId
 * exactly, so keySeed must match the literal that PurchaseFragment.startPurchase passes to a_2.a
 * when it builds the payload.
 */
package com.sydelio.workplacetimesheet;

import a.a.a.m;

import org.b.g.a.a_2;

/**
 * Used for handling Google Play billing security.
 */
public final class BillingSecurity 
{
	/**
	 * Seed given to a_2.a before the payload is processed; PurchaseFragment repeats the same text
	 * as a literal, so changing one without the other makes every purchase fail verification.
	 */
	private static String keySeed = "exampleapps";
	// Product ID
	public static String productId = "pro_version";	
	// Request code used to start purchase/billing (Intent)
	public static int requestCode = 3005;

	/** 
	 * Builds the public key by decrypting and decoding the key parts
	 * held in KeyStore.
	 */	 	 
	public static String getPublicKey()
	{
		// Each step pairs a long part (9 to 16) with a short part as the key and uses one of four
		// reversal variants. The pairing, the variant and the order of concatenation together fix
		// the result, so none of them can be changed on its own.
		String tempKey = "";				
		String tempKeyPart1 = KeyStore.decrypt(KeyStore.encodedKeyPart9, 
				                               KeyStore.encodedKeyPart4);
		tempKey += tempKeyPart1; 
		String tempKeyPart2 = KeyStore.decryptThenReverse(KeyStore.encodedKeyPart10,
				                                          KeyStore.encodedKeyPart6);
		tempKey += tempKeyPart2;
		String tempKeyPart3 = KeyStore.decryptWithReversedInput(KeyStore.encodedKeyPart11,
                                                                KeyStore.encodedKeyPart2);
		tempKey += tempKeyPart3;
		String tempKeyPart4 = KeyStore.decryptReversed(KeyStore.encodedKeyPart12,
                                                               KeyStore.encodedKeyPart5);
		tempKey += tempKeyPart4;
		String tempKeyPart5 = KeyStore.decryptWithReversedInput(KeyStore.encodedKeyPart13,
				                                                KeyStore.encodedKeyPart1);
		tempKey += tempKeyPart5;
		String tempKeyPart6 = KeyStore.decrypt(KeyStore.encodedKeyPart14,
				                                KeyStore.encodedKeyPart8);
		tempKey += tempKeyPart6;
		String tempKeyPart7 = KeyStore.decryptReversed(KeyStore.encodedKeyPart15,
                                                                KeyStore.encodedKeyPart3);
		tempKey += tempKeyPart7;
		String tempKeyPart8 = KeyStore.decryptThenReverse(KeyStore.encodedKeyPart16,
				                                          KeyStore.encodedKeyPart7);	
				
		tempKey += tempKeyPart8;
		return tempKey;
	}
	
	/**
	 * Confirms whether purchases can be verified.
	 * 
	 * @param purchase the purchase to check
	 * @return whether the product authenticity could be verified
	 */
	public static boolean isPurchaseVerified( m purchase )
	{
		// A null value from purchase.b() leaves nothing to check, so the purchase counts as
		// unverified.
		String payload = purchase.b();
		if (payload == null) {
			return false;
		}

		a_2 crypter = new a_2();
		crypter.a(keySeed);
		String originalData = crypter.c(payload);

		// The comparison is exact and case-sensitive, and a null result from c also gives false
		// because equals is called on productId.
		if (productId.equals(originalData)) {
			return true;
		} else {
			return false;
		}
	}

}
