/*
 * Robolectric tests that pin the util classes by example: the object pools with their fingerprint
 * and varint readers, and ParcelHelper's parcel encoding, checks, dispatch, size mapping, log file
 * and instant-app check. Each test builds its own input and reads results back through the same
 * API. The log-file and instant-app tests work through the shared application context, its default
 * preferences and its package manager. Where the code under test posts work or asks the system,
 * they drive the main looper or Robolectric shadows.
 */
package util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.preference.PreferenceManager;

import java.io.EOFException;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLog;

import common.ByteInput;
import common.SizeEntry;
import util.parcel.*;
import util.pool.*;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * Robolectric gives each test a fresh application, so preference and package-manager changes
     * made in one test are gone in the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void poolsHandOutLastInFirstOutAndRefuseDuplicatesAndOverflow() {
        // Both pools hold at most two items and run the same script, so they must agree on order,
        // duplicates and overflow.
        for (ObjectPool<String> pool : Arrays.asList(new ObjectPool<String>(2, 0), new SynchronizedObjectPool<String>(2))) {
            assertTrue(pool.release("a"));
            // Releasing an item the pool already holds throws rather than answering false; the
            // pool still holds a single "a".
            assertThrows(IllegalStateException.class, () -> pool.release("a"));
            assertTrue(pool.release("b"));
            // A full pool answers false and keeps nothing, so "c" is never handed out.
            assertFalse(pool.release("c"));
            // Items come back newest first, and an empty pool answers null.
            assertEquals("b", pool.acquire());
            assertEquals("a", pool.acquire());
            assertNull(pool.acquire());
        }
    }

    /**
     * A new pool for every call, so nothing from one fingerprint reaches the next.
     */
    private static String fingerprint(int capacity, String... lines) {
        return new ObjectPool<String>(capacity, 2).computeFingerprint(new ArrayList<>(Arrays.asList(lines)));
    }

    /**
     * Apart from the first check, each expected value comes from this same helper run on other
     * input, so the assertions pin equalities between inputs rather than exact output.
     */
    @Test
    public void fingerprintIgnoresCaseAndSpacing() {
        // Base64 of MD5("a b")
        assertEquals("DMnNTdJsUTe2daDYGcuasA==", fingerprint(10, "A   b"));
        // Case, runs of spaces and spaces at a line's ends make no difference.
        assertEquals(fingerprint(10, "Hello  World foo", "bar"), fingerprint(10, "hello world FOO", " BAR "));
        // One changed word changes the result.
        assertNotEquals(fingerprint(10, "hello world foo"), fingerprint(10, "hello word foo"));
        // Each rolled window of 6 words hashes as the same 6 words hashed fresh
        for (int capacity : new int[]{1, 10}) {
            // Nine words give 9 - 6 + 1 = 4 windows, starting at a, b, c and d, which are exactly
            // the four lines on the left; this must hold even when capacity 1 keeps a single
            // digest.
            assertEquals(fingerprint(capacity, "a b c d e f", "b c d e f g", "c d e f g h", "d e f g h i"),
                    fingerprint(capacity, "a b c d e f g h i"));
        }
        // The kept hashes are written in their order, whatever the order of the lines
        assertEquals(fingerprint(10, "one", "two", "three", "four", "five"), fingerprint(10, "five", "four", "three", "two", "one"));
        // Capacity 1 keeps one 16-byte digest: 24 Base64 characters
        assertEquals(24, fingerprint(1, "a b c d e f g").length());
    }

    @Test
    public void readVarintUsesLeadingZerosAsLength() throws Exception {
        // 0x41 has one leading zero, so one more byte follows and the bits after the marker give
        // 0x01 then 0x02, that is 258; the lone 0 is the special case; 0x08 has four leading
        // zeros, so four 0xff bytes follow its zero low bits, giving 4294967295.
        int[] bytes = {0x41, 0x02, 0, 0x08, 0xff, 0xff, 0xff, 0xff};
        int[] at = {0};
        ByteInput input = (target, offset, length) -> {
            // Reading past the table's end throws EOFException, as a stream does at its end.
            if (at[0] + length > bytes.length) throw new EOFException();
            for (int i = 0; i < length; i++) target[offset + i] = (byte) bytes[at[0]++];
        };
        ObjectPool<Object> pool = new ObjectPool<>();
        assertEquals(258, pool.readVarint(input));
        assertEquals(2, pool.size);
        // A zero first byte answers Long.MIN_VALUE and leaves size alone
        assertEquals(Long.MIN_VALUE, pool.readVarint(input));
        assertEquals(2, pool.size);
        // Four extra bytes: a value wider than 31 bits
        assertEquals(4294967295L, pool.readVarint(input));
    }

    /**
     * Each field opens with a header int whose low 16 bits hold the field id and whose high 16
     * bits hold the payload length in bytes; a high half of 0xffff means the length follows as its
     * own int.
     */
    @Test
    public void parcelWritersWriteHeaderAndSize() {
        Parcel parcel = Parcel.obtain();
        ParcelHelper.writeInt(parcel, 3, 7);
        ParcelHelper.writeLong(parcel, 2, 9L);
        ParcelHelper.writeIntArray(parcel, 5, new int[]{1, 2});
        ParcelHelper.writeString(parcel, 6, null);
        int end = parcel.dataPosition();
        parcel.setDataPosition(0);
        // Length 4, field 3.
        assertEquals(0x40003, parcel.readInt());
        assertEquals(7, parcel.readInt());
        // Length 8, field 2.
        assertEquals(0x80002, parcel.readInt());
        assertEquals(9L, parcel.readLong());
        // The array takes the long form: 0xffff, then field 5, with its length in the next int.
        assertEquals(0xffff0005, parcel.readInt());
        // Payload: the count and two ints
        assertEquals(12, parcel.readInt());
        // createIntArray reads the count and then the ints: 4 + 2 * 4 = 12 bytes, matching that
        // length.
        assertArrayEquals(new int[]{1, 2}, parcel.createIntArray());
        // The null string wrote nothing
        assertEquals(end, parcel.dataPosition());
        parcel.recycle();
    }

    @Test
    public void checksAndCasts() {
        assertEquals(-1, ParcelHelper.checkedToInt(-1L));
        // 4294967301 is 2^32 + 5, too wide for an int, so it throws instead of wrapping to 5.
        assertEquals("Out of range: 4294967301",
                assertThrows(IllegalArgumentException.class, () -> ParcelHelper.checkedToInt(4294967301L)).getMessage());
        // Past the int range the value clamps to the nearest bound instead of throwing.
        assertEquals(Integer.MAX_VALUE, ParcelHelper.saturatedCast(3000000000L));
        assertEquals(Integer.MIN_VALUE, ParcelHelper.saturatedCast(-3000000000L));
        // An index equal to the size is out of range; valid indices run from 0 to size - 1.
        assertThrows(IndexOutOfBoundsException.class, () -> ParcelHelper.checkIndex(2, 2));
        assertEquals("null", assertThrows(NullPointerException.class, () -> ParcelHelper.checkNotNull(null, null)).getMessage());
    }

    @Test
    public void dispatchCallsListenerAndLogsRemoteException() {
        List<Object> called = new ArrayList<>();
        // A set reference calls the listener with its value; an empty one calls nothing.
        ParcelHelper.dispatchToListener(new AtomicReference<>("listener"), called::add);
        ParcelHelper.dispatchToListener(new AtomicReference<>(), called::add);
        assertEquals(Arrays.asList("listener"), called);
        // The RemoteException is caught and logged, not thrown, so the test goes on to look for
        // the log line.
        ParcelHelper.dispatchToListener(new AtomicReference<>("listener"), listener -> {
            throw new RemoteException();
        });
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "#007 Could not call remote method.".equals(log.msg)));
    }

    private SizeEntry roundTrip(SizeEntry... entries) {
        // Builds the request from the sizes and reads back a single SizeEntry, so a round trip
        // shows how the list is mapped.
        return ParcelHelper.toStatusResponse(ParcelHelper.createAdapterSet(app, Arrays.asList(entries)));
    }

    @Test
    public void sizesMapThroughRequest() {
        SizeEntry entry = roundTrip(new SizeEntry(320, 50, false));
        assertEquals(Arrays.asList(320, 50, false), Arrays.asList(entry.width, entry.height, entry.variable));
        // With two sizes the answer is width -3, height 0 and the flag set, matching neither size
        // as given.
        entry = roundTrip(new SizeEntry(320, 50, false), new SizeEntry(0, 0, true));
        assertEquals(Arrays.asList(-3, 0, true), Arrays.asList(entry.width, entry.height, entry.variable));
    }

    /**
     * Each notice records the key's value and the line count read inside the callback: the first
     * append gives one notice with 2 lines, the second append two with 3, and the second reset two
     * with 0.
     */
    @Test
    public void logFileAppendReadResetNotifyListeners() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        List<String> seen = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener listener =
                (p, key) -> seen.add(p.getString(key, null) + ":" + ParcelHelper.readLogLines(app).size());
        prefs.registerOnSharedPreferenceChangeListener(listener);
        ParcelHelper.resetLogFile(app);
        assertTrue(ParcelHelper.appendToLogFile(app, Arrays.asList("one", "two")));
        assertTrue(ParcelHelper.appendToLogFile(app, Arrays.asList("three")));
        assertEquals(Arrays.asList("one", "two", "three"), ParcelHelper.readLogLines(app));
        ParcelHelper.resetLogFile(app);
        // Runs tasks queued on the main looper, so any work the reset posted there has finished
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ParcelHelper.readLogLines(app).isEmpty());
        // Listeners hear of each change once the lines are in the file; no file, no reset.
        assertEquals(Arrays.asList("log.txt:2", "0x0:3", "log.txt:3", "0x0:0", "log.txt:0"), seen);
    }

    @Test
    public void instantAppCheckedThroughProvider() throws Exception {
        PackageHelper helper = PackageHelperProvider.getHelper(app);
        assertFalse(helper.isCallerInstantApp());
        assertFalse(ParcelHelper.isInstantApp(app));

        // The host now reports this app as an instant app: the answer stays cached for the same
        // application context, and another one queries afresh.
        PackageInfo own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Sets the instant flag on this app's own package info and reinstalls it, so later
        // package-manager lookups report it.
        own.applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        shadowOf(app.getPackageManager()).installPackage(own);
        assertFalse(ParcelHelper.isInstantApp(app));
        // The wrapper answers itself as its application context, so it differs from app's and the
        // check reads the updated package info.
        assertTrue(ParcelHelper.isInstantApp(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        }));

        // A caller from another uid is asked for by its package name.
        ShadowBinder.setCallingUid(10100);
        // The calling uid now maps to this app's package, whose package info carries the instant
        // flag.
        shadowOf(app.getPackageManager()).setNameForUid(10100, app.getPackageName());
        assertTrue(helper.isCallerInstantApp());
    }
}
