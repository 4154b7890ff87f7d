/*
 * Collects static helpers for Parcel encoding, an app-private log file and argument checks. The
 * Parcel writers put an int header built from the caller's flags before each value. Fixed-size
 * values follow that header directly. Variable-size values are bracketed by beginHeader, which
 * leaves a zero length slot, and finishWriting, which patches in the payload's byte length
 * afterwards. The log helpers keep log.txt in the files directory and, after each change, set the
 * preference modified_file_name to log.txt. The remaining methods throw standard exceptions on
 * failed checks, narrow longs to ints, and convert between size entries and size requests.
 */
package util.parcel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import layout.SlotSize;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import request.SizeRequest;

import common.ListenerAction;
import common.LogUtil;
import common.SizeEntry;
import common.TextFormat;

public class ParcelHelper {
    // Rep invariant:
    //   instantAppCache != null after instantAppCache set at least once
    public static Boolean instantAppCache;

    // Rep invariant:
    //   appContext != null after appContext set at least once
    public static Context appContext;


    /**
     * Returns true if the specified {@link Context} hosts an Instant App.
     */
    public static synchronized boolean isInstantApp(Context context) {
        // The cache compares application contexts by identity, so any contexts that return the
        // same application context share one cached result.
        Context appContext = context.getApplicationContext();
        // Reuse the cached value for the same application context
        if (ParcelHelper.appContext == null
                || ParcelHelper.instantAppCache == null
                || ParcelHelper.appContext != appContext) {
            // Reset instant app cache
            ParcelHelper.instantAppCache = null;
            ParcelHelper.instantAppCache = appContext.getPackageManager().isInstantApp(); // O+ method
            ParcelHelper.appContext = appContext;
        }
        return ParcelHelper.instantAppCache;
    }

    /**
     * Returns the contents of the internal log file as a String {@link List}
     *
     * @param context the Android {@link Context}
     * @return A String {@link List} with one element per line of the log file
     */
    public static List<String> readLogLines(Context context) {
        // Returns an empty list when the file is absent; on an IOException it returns the lines
        // read before the failure.
        List<String> entries = new ArrayList<>();
        File logFile = new File(context.getFilesDir(), "log.txt");
        if (!logFile.exists()) {
            return entries;
        }
        // Read the log file
        try (BufferedReader reader = new BufferedReader(new FileReader(logFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                entries.add(line); // Read the file line by line
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return entries;
    }


    /*
     ********************************************************************************
     * Update (write) methods
     *
     * These methods attempt to update data within an existing instance of the
     * {@link Parcel} Object.
     */


    public static void writeBoolean(Parcel parcel, int parcelableFlags, boolean val) {
        // Encoded exactly like an int under the same header, with true written as 1 and false as
        // 0.
        writeInt(parcel, parcelableFlags, val ? 1 : 0);
    }

    public static void writeFloat(Parcel parcel, int parcelableFlags, float val) {
        // Fixed-size values get only a header int, the flags ORed with a constant, followed by the
        // value itself; no length slot is written, unlike the beginHeader path.
        parcel.writeInt(parcelableFlags | 0x40000);
        parcel.writeFloat(val);
    }

    public static void writeInt(Parcel parcel, int parcelableFlags, int val) {
        parcel.writeInt(parcelableFlags | 0x40000);
        parcel.writeInt(val);
    }

    public static void writeLong(Parcel parcel, int parcelableFlags, long val) {
        // Longs OR the flags with a different constant from the one used by ints and floats.
        parcel.writeInt(parcelableFlags | 0x80000);
        parcel.writeLong(val);
    }

    public static void writeBundle(Parcel parcel, int parcelableFlags, Bundle val) {
        // A null value writes nothing, not even a header, so the field is simply absent from the
        // parcel; every nullable writer below behaves the same way.
        if(val == null) return;
        // Each variable-size writer must bracket its payload between beginHeader and finishWriting
        // and pass along the returned position, so that the zero slot is replaced by the payload
        // length.
        int size = beginHeader(parcel, parcelableFlags);
        parcel.writeBundle(val);
        finishWriting(parcel, size);
    }

    public static void writeByteArray(Parcel parcel, int parcelableFlags, byte[] val) {
        if(val == null) return;
        int size = beginHeader(parcel, parcelableFlags);
        parcel.writeByteArray(val);
        finishWriting(parcel, size);
    }

    public static void writeBinder(Parcel parcel, int parcelableFlags, IBinder val) {
        if(val == null) return;
        int size = beginHeader(parcel, parcelableFlags);
        parcel.writeStrongBinder(val);
        finishWriting(parcel, size);
    }

    public static void writeIntArray(Parcel parcel, int parcelableFlags, int[] val) {
        if(val == null) return;
        int size = beginHeader(parcel, parcelableFlags);
        parcel.writeIntArray(val);
        finishWriting(parcel, size);
    }

    /**
     * writeFlags go only to the value's own writeToParcel; parcelableFlags go only into the
     * header.
     */
    public static void writeParcelable(Parcel parcel, int parcelableFlags, Parcelable val, int writeFlags) {
        if(val == null) return;
        int size = beginHeader(parcel, parcelableFlags);
        val.writeToParcel(parcel, writeFlags);
        finishWriting(parcel, size);
    }

    public static void writeString(Parcel parcel, int parcelableFlags, String val) {
        if(val == null) return;
        int size = beginHeader(parcel, parcelableFlags);
        parcel.writeString(val);
        finishWriting(parcel, size);
    }

    public static void writeStringArray(Parcel parcel, int parcelableFlags, String[] val) {
        if(val == null) return;
        int size = beginHeader(parcel, parcelableFlags);
        parcel.writeStringArray(val);
        finishWriting(parcel, size);
    }

    public static void writeStringList(Parcel parcel, int parcelableFlags, List<String> val) {
        if(val == null) return;
        int size = beginHeader(parcel, parcelableFlags);
        parcel.writeStringList(val);
        finishWriting(parcel, size);
    }

    public static void writeParcelableArray(Parcel parcel, int parcelableFlags, Parcelable[] val,
                                            int writeFlags) {
        if (val == null) {
            return;
        }

        // Layout: header, length slot, element count, then for each element either a 0 for null or
        // a size int followed by the element's bytes. finishWriting then stores the byte length of
        // everything after the slot, the count included.
        int size = beginHeader(parcel, parcelableFlags);
        int length = val.length;
        parcel.writeInt(length);

        for (int i = 0; i < length; i++) {
            Parcelable item = val[i];
            if (item == null) {
                // A null element takes up a single int of 0 and has no payload.
                parcel.writeInt(0);
            } else {
                writeParcelableWithSize(parcel, item, writeFlags);
            }
        }
        finishWriting(parcel, size);
    }

    public static void writeParcelableList(Parcel parcel, int parcelableFlags, List<? extends Parcelable> val) {
        if (val == null) {
            return;
        }

        int size = beginHeader(parcel, parcelableFlags);
        int length = val.size();
        parcel.writeInt(length);

        for (int i = 0; i < length; i++) {
            Parcelable item = val.get(i);
            if (item == null) {
                parcel.writeInt(0);
            } else {
                // Unlike writeParcelableArray, elements here are written with flags 0 and take no
                // caller-supplied write flags.
                writeParcelableWithSize(parcel, item, 0);
            }
        }
        finishWriting(parcel, size);
    }

    public static int beginHeader(Parcel parcel, int parcelableFlags) {
        // ORing with 0xffff0000 sets all upper 16 bits of the header, whatever the flags held
        // there; the zero written next is the length slot.
        parcel.writeInt(parcelableFlags | 0xffff0000);
        parcel.writeInt(0);
        // The returned position lies just past the length slot, and finishWriting relies on the
        // slot being the 4 bytes before it.
        return parcel.dataPosition();
    }

    public static void finishWriting(Parcel parcel, int dataPosition) {
        // Example: a header at position 0 and a slot at 4 make beginHeader return 8. If the
        // payload ends at 28, this writes 20 at position 4, then moves back to 28 so later writes
        // append after the payload.
        int finishPosition = parcel.dataPosition();
        parcel.setDataPosition(dataPosition - 4);
        parcel.writeInt(finishPosition - dataPosition);
        parcel.setDataPosition(finishPosition);
    }

    public static void writeParcelableWithSize(Parcel parcel, Parcelable item, int parcelableFlags) {
        int dataPositionBeforeHeader = parcel.dataPosition();
        // The 1 only reserves the slot while the item is written; it is then overwritten with the
        // item's byte count, so a 12-byte item leaves 12 there.
        parcel.writeInt(1);

        int dataPositionBeforeItem = parcel.dataPosition();
        item.writeToParcel(parcel, parcelableFlags);

        int dataPositionAfterItem = parcel.dataPosition();
        parcel.setDataPosition(dataPositionBeforeHeader);
        parcel.writeInt(dataPositionAfterItem - dataPositionBeforeItem);

        parcel.setDataPosition(dataPositionAfterItem);
    }
    /*
     ********************************************************************************
     * Specialized helper methods
     *
     */

    /**
     * Appends the List of Strings to the internal log file
     * @param context the {@link Context}.
     * @param entries the String {@link List} of entries to append to the internal log file
     * @return true if the operation is successful.
     */
    public static boolean appendToLogFile(Context context, List<String> entries) {
        SharedPreferences prefs;
        // The file is opened in append mode and created if missing; an empty entries list adds no
        // lines but still updates the preference.
        File logFile = new File(context.getFilesDir(), "log.txt");
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true))) {
            for (String entry : entries) {
                writer.write(entry);
                writer.newLine(); // Add a newline after each entry
            }
            // Flushed before listeners hear of the change, so a reload on the main thread reads the new lines.
            writer.flush();
            SharedPreferences.Editor editor;
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String modifiedPref = prefs.getString("modified_file_name", "0x1");
            // Writing a different value first means the final write of log.txt is a change in
            // value even when the key already held log.txt; with the default or any other stored
            // value, the single write is already a change.
            if(modifiedPref.equals("log.txt")) {
                editor = prefs.edit();
                editor.putString("modified_file_name", "0x0");
                editor.apply();
                editor = prefs.edit();
            } else {
                editor = prefs.edit();
            }
            editor.putString("modified_file_name", "log.txt");
            editor.apply();
            // Preference edits go through apply(), which persists them asynchronously after this
            // returns.
            return true;
        } catch (IOException e) {
            // An IOException while opening, writing or flushing skips the preference update and
            // yields false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the internal log file
     * @param context the Android {@link Context}
     */
    public static void resetLogFile(Context context) {
        SharedPreferences.Editor editor;
        SharedPreferences prefs;
        File logFile = new File(context.getFilesDir(), "log.txt");
        // When no log file exists, nothing happens, not even the preference update.
        if(!logFile.exists()) {
            return;
        }
        logFile.delete(); // Delete the log file
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reset modified_file_name temporarily, then set it
        String modifiedPref = prefs.getString("modified_file_name", "0x1");
        // This uses the same two-step update as appendToLogFile, so the final write of log.txt is
        // a change in value.
        if(modifiedPref.equals("log.txt")) {
            editor = prefs.edit();
            editor.putString("modified_file_name", "0x0");
            editor.apply();
        }
        editor = prefs.edit();
        editor.putString("modified_file_name", "log.txt");
        editor.apply();
    }

    /**
     * Returns the given String, throwing if it is null or empty
     * @param param the String to check
     * @return the given String
     */
    public static String checkNotEmpty(String param) {
        // TextUtils.isEmpty treats both null and the empty string as empty, so both throw.
        if (TextUtils.isEmpty(param)) {
            throw new IllegalArgumentException();
        }
        return param;
    }

    public static Object checkNotNull(Object param, Object param2) {
        if (param == null) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new NullPointerException(String.valueOf(param2));
        }
        return param;
    }

    public static int checkNonNegativeWithMessage(int param, String param2) {
        if (param >= 0) {
            return param;
        }

        throw new IllegalArgumentException(param2);
    }

    public static int checkNonNegative(int param) {
        if (param >= 0) {
            return param;
        }
        throw new IllegalArgumentException();
    }

    public static void checkStateWithMessage(boolean param, String param2) {
        if (!param) {
            throw new IllegalStateException(param2);
        }
    }

    public static void checkState(boolean param) {
        if (!param) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateWithMessageObject(boolean param, Object param2) {
        if (!param) {
            // The message object is cast to String, so it must be a String or null.
            throw new IllegalStateException((String)param2);
        }
    }

    public static void checkArgument(boolean param) {
        if (!param) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithValue(boolean param, Object param2) {
        if (!param) {
            throw new IllegalArgumentException(String.valueOf(param2));
        }
    }

    public static void checkArgumentWithMessage(boolean param, Object param2) {
        if (!param) {
            throw new IllegalArgumentException((String)param2);
        }
    }

    public static void checkIndex(int param, int index) {
        // Accepts 0 through index minus 1; for index 3, the values 0, 1 and 2 pass, while 3 or -1
        // throw.
        if (param < 0 || param >= index) {
            throw new IndexOutOfBoundsException();
        }
    }

    public static void dispatchToListener(AtomicReference reference, ListenerAction
             action) {
        // A reference with no listener set makes this a silent no-op.
        Object listener = reference.get();
        if (listener == null) {
            return;
        }

        try {
            // RemoteException and NullPointerException from the action are logged and swallowed;
            // any other exception propagates to the caller.
            action.apply(listener);
        } catch (RemoteException e) {
            LogUtil.logFailure("#007 Could not call remote method.", e);
        } catch (NullPointerException e) {
            LogUtil.logWarning("NullPointerException occurs when invoking a method from a " +
                    "delegating listener.", e);
        }
    }

    /**
     * Casts a long to an int, clamping it to the int range.
     */
    public static int saturatedCast(long value) {
        // Example: 3000000000L returns Integer.MAX_VALUE and -3000000000L returns
        // Integer.MIN_VALUE; values within range are cast unchanged.
        if (value > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (value < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    public static int checkedToInt(long param) {
        int castParam = (int) param;

        // The cast keeps the low 32 bits, so comparing the result with the original long detects
        // loss. 4294967301L casts to 5, which differs and throws, while -1L survives as -1.
        if (castParam != param) {
            throw new IllegalArgumentException(TextFormat.format("Out of range: %s", param));
        }

        return castParam;
    }

    public static SizeEntry toStatusResponse(SizeRequest snapshotStatus) {
        // A variable request maps to a fixed entry with width -3, height 0 and the variable flag
        // set; the request's own width and height are not read.
        if (snapshotStatus.variable) {
            return new SizeEntry(-3, 0, true);
        }
        return new SizeEntry(snapshotStatus.width, snapshotStatus.height, false);
    }

    public static SizeRequest createAdapterSet(Context context, List<SizeEntry> metadataList) {
        List<SlotSize> adapterList = new ArrayList<>();
        // Entries keep their order, and variable ones map to the shared SlotSize.VARIABLE
        // regardless of their width and height. An empty list yields a request with an empty
        // array.
        for (SizeEntry metadata : metadataList) {
            if (metadata.variable == true) {
                adapterList.add(SlotSize.VARIABLE);
                continue;
            }
            adapterList.add(new SlotSize(metadata.width, metadata.height));
        }
        SlotSize[] adaptersArray =
                adapterList.toArray(new SlotSize[adapterList.size()]);
        return new SizeRequest(context, adaptersArray);
    }

}
