/*
 * Robolectric tests of Option and Options: default lookup, equality by key, merging, digest
 * contents and key validation. A last test checks the status code in HttpException's message.
 */
package app.option;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /**
     * Feeds the key bytes, then the value's low byte, so the expected digest below can be built by
     * hand.
     */
    private static final Option.CacheKeyUpdater<Integer> WRITES_KEY_AND_VALUE = (keyBytes, value, md) -> {
        md.update(keyBytes);
        md.update(value.byteValue());
    };

    @Test
    public void getFallsBackToTheOptionDefaultAndSetOverridesIt() {
        Option<Integer> quality = Option.of("quality", 90, WRITES_KEY_AND_VALUE);
        Options options = new Options();
        assertEquals(Integer.valueOf(90), options.get(quality));
        options.set(quality, 50);
        assertEquals(Integer.valueOf(50), options.get(quality));
        // An option made with forKey and never set reads as null.
        assertEquals(null, new Options().get(Option.<String>forKey("none")));
    }

    @Test
    public void optionsAreEqualByKeyAloneAndPutAllReplacesValues() {
        // Options compare by key only, so a differing default does not matter.
        assertEquals(Option.forKey("k"), Option.forKeyAndValue("k", "other default"));
        assertNotEquals(Option.forKey("k"), Option.forKey("j"));
        Option<Integer> quality = Option.of("quality", 90, WRITES_KEY_AND_VALUE);
        Options first = new Options().set(quality, 10);
        Options second = new Options().set(quality, 20);
        assertNotEquals(first, second);
        // putAll overwrites first's value 10 with 20, after which the two sets are equal and have
        // equal hash codes.
        first.putAll(second);
        assertEquals(second, first);
        assertEquals(second.hashCode(), first.hashCode());
    }

    @Test
    public void digestTakesEachSetValueThroughItsOwnUpdater() throws Exception {
        Option<Integer> quality = Option.of("quality", 90, WRITES_KEY_AND_VALUE);
        // Made without an updater, this option is expected to add nothing to the digest even when
        // set.
        Option<String> silent = Option.forKeyAndValue("silent", "x");
        Options options = new Options().set(quality, 7).set(silent, "ignored");
        MessageDigest actual = MessageDigest.getInstance("SHA-256");
        options.updateDigest(actual);

        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        // The updater receives the key as its UTF-8 bytes, followed by the byte 7.
        expected.update("quality".getBytes(StandardCharsets.UTF_8));
        expected.update((byte) 7);
        assertArrayEquals(expected.digest(), actual.digest());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anEmptyKeyIsRefused() {
        Option.forKey("");
    }

    @Test
    public void httpExceptionCarriesItsStatusInTheMessage() {
        HttpException notFound = new HttpException(404);
        assertEquals(404, notFound.getStatusCode());
        assertEquals("Http request failed, status code: 404", notFound.getMessage());
        HttpException unknown = new HttpException("timeout");
        // An exception made from a message alone carries UNKNOWN, which shows as -1 in the
        // message.
        assertEquals(HttpException.UNKNOWN, unknown.getStatusCode());
        assertTrue(unknown.getMessage().endsWith("status code: -1"));
    }
}
