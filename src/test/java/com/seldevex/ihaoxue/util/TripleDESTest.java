/*
 * Checks that TripleDES decrypts its own output back to the input, and that keyMd5 gives the
 * lowercase hex MD5 digest.
 */
package com.seldevex.ihaoxue.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TripleDESTest {

	@Test
	public void encryptedTextDecryptsToTheSameText() {
		String text = "typeid=2000&consultid=%E8%80%83%E8%AF%95";
		assertEquals(text, TripleDES.keyDecrypt(TripleDES.keyEncrypt(text)));
	}

	@Test
	public void md5OfAbc() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", TripleDES.keyMd5("abc"));
	}
}
