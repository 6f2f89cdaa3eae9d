/*
 * Exercises the PIN block helpers, the two HSM clients and the two random generators. One HSM
 * server is started before any test and stopped after all of them. Sjl06e's static address, port
 * and timeout fields are pointed at that server before its first use, while each Sjl06t is given
 * the host and port in its constructor. The PIN block and generator tests need no server.
 */
package com.garnofen.framework.base.cnc.security.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garnofen.framework.base.cnc.security.SecurityHelper;
import com.garnofen.framework.base.cnc.security.Setterm;
import com.garnofen.stubs.hsm.StandInHsm;

/** PIN blocks, the HSM clients against the stand-in HSM, the random generators. */
public class CryptoTest {

	/**
	 * Shared by every HSM test. It is built with port 0 and its port is read back through getPort
	 * after start, so no test assumes a fixed port.
	 */
	private static StandInHsm hsm;

	@BeforeClass
	public static void startHsm() throws Exception {
		hsm = new StandInHsm(0);
		hsm.start();
		// Sjl06e takes its address once, from hsmConnCfg.properties unless already set
		Sjl06e.strIp = "127.0.0.1";
		Sjl06e.iPort = hsm.getPort();
		Sjl06e.iCommTimeout = 5;
	}

	@AfterClass
	public static void stopHsm() throws Exception {
		hsm.stop();
	}

	@Test
	public void pinBlockFormat0IsPinXorPanAndDecodesBack() {
		String block = PinBlockUtils.encodePINBlockFormat0("1234", "4111111111111111");
		// 041234FFFFFFFFFF xor 0000111111111111
		assertEquals("041225EEEEEEEEEE", block);
		// Round trip: decoding with the same PAN must give back exactly the PIN that was encoded,
		// with no padding digits.
		assertEquals("1234", new PinBlockUtils().decodePINBlockFormat0(block, "4111111111111111"));
		// an odd number of digits keeps its last digit: 0512345FFFFFFFFF xor 0000111111111111
		block = PinBlockUtils.encodePINBlockFormat0("12345", "4111111111111111");
		assertEquals("0512254EEEEEEEEE", block);
		assertEquals("12345", new PinBlockUtils().decodePINBlockFormat0(block, "4111111111111111"));
	}

	@Test
	public void pinBlockFormat1CarriesControlNibble1() {
		String block = new PinBlockUtils().encodePINBlockFormat1("123456", "AAAAAAAAAAAAAAAA");
		// Control nibble 1 and length 6 give the leading 16, and the six PIN digits follow. The
		// remaining eight places are filled from the second argument.
		assertEquals("16123456AAAAAAAA", block);
		assertEquals("123456", new PinBlockUtils().decodePINBlockFormat1(block));
		// encodePINFormat1 returns raw bytes, so its first byte holds the same two nibbles as the
		// hex text above.
		assertEquals(0x16, PinBlockUtils.encodePINFormat1("123456")[0]);
	}

	@Test
	public void sjl06eReusesItsPooledConnectionForKeyAndMac() {
		// generateDataPrivacyKey and generateMac run on one pooled instance and one socket
		assertTrue(Sjl06e.test());
		// The second call must succeed as well, so the connection kept from the first call has to
		// still be usable.
		assertTrue(Sjl06e.test());
	}

	@Test
	public void sjl06tKeysMacAndPinThroughTheHsm() {
		// Unlike Sjl06e, each Sjl06t carries its own host and port.
		Sjl06t client = new Sjl06t("127.0.0.1", hsm.getPort());
		String key = client.generateDataPrivacyKey(1);
		assertEquals(16, key.length());
		byte[] data = "Hello world!".getBytes();
		String mac = client.generateMac(1, key, data);
		assertEquals(16, mac.length());
		// validateMac is given only the first eight characters of the MAC. The same key and data
		// must verify, and data with one changed character must not.
		assertTrue(client.validateMac(1, key, mac.substring(0, 8), data));
		assertFalse(client.validateMac(1, key, mac.substring(0, 8), "Hello world?".getBytes()));

		// The clear block uses a 19-digit PAN. It is encrypted under key index 1 and must decrypt
		// back to the same block.
		String clear = PinBlockUtils.encodePINBlockFormat0("123456", "6222020200112233445");
		String under = client.encryptPin_Mode5(1, key, clear);
		assertEquals(clear, client.decryptPin(1, key, under, "6222020200112233445"));
		String other = client.generateDataPrivacyKey(2);
		// convertPinBlock moves the encrypted block from key index 1 with the first key to key
		// index 2 with the second key. Decrypting under the second key must still give the
		// original clear block.
		String converted = client.convertPinBlock(1, key, 2, other, under, "6222020200112233445");
		assertEquals(clear, client.decryptPin(2, other, converted, "6222020200112233445"));
		assertEquals(16, client.encryptTripleDES(3, "0123456789ABCDEF").length());
	}

	@Test
	public void theSecurityHelperTakesItsKeysAndMacCheckFromTheHsm() {
		Sjl06t client = new Sjl06t("127.0.0.1", hsm.getPort());
		Setterm term = new Setterm("T001", "V01");
		term.setStrMacKey(client.generateDataPrivacyKey(1));
		SecurityHelper helper = new SecurityHelper(term, "127.0.0.1", hsm.getPort(), 1, 2);
		// The MAC is made by the client with the terminal's MAC key and cut to eight characters
		// before the helper checks it.
		String mac = client.generateMac(1, term.getStrMacKey(), "Hello world!".getBytes()).substring(0, 8);
		assertTrue(helper.validateMac("Hello world!", mac));
		assertFalse(helper.validateMac("Hello world?", mac));
		assertEquals(16, helper.getWorkingKey().length());
		assertEquals(16, helper.getWorkingKeyH().length());
	}

	@Test
	public void sjl06tRejectsBadArgumentsAndGetsNullForRefusedRequests() {
		Sjl06t client = new Sjl06t("127.0.0.1", hsm.getPort());
		// A five-character key and a four-character block give null from these methods rather than
		// an exception.
		assertNull(client.generateMac(1, "SHORT", new byte[1]));
		assertNull(client.encryptTripleDES(1, "0123"));
		// a key that is not hex is refused by the HSM (answer 6115)
		assertNull(client.encryptPin_Mode5(1, "ZZZZZZZZZZZZZZZZ", "0412AC0000000000"));
	}

	@Test
	public void randomGenerators() {
		Dsm_Rnd a = new Dsm_Rnd();
		Dsm_Rnd b = new Dsm_Rnd();
		byte[] seed = "0123456789abcdef".getBytes();
		a.set_seed64(seed);
		b.set_seed64(seed);
		// Two generators seeded with the same 16 bytes must give the same first value. A second
		// draw from the same generator must differ from its first.
		String first = a.random64();
		assertEquals(16, first.length());
		assertEquals(first, b.random64());
		assertFalse(first.equals(a.random64()));
		// java.util is not imported, so Random here is the package's own class, whose random64
		// gives 8 bytes.
		Random r = new Random();
		byte[] x = r.random64();
		assertEquals(8, x.length);
		assertNotNull(r.random64());
		assertFalse(java.util.Arrays.equals(x, r.random64()));
	}
}
