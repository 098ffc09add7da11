/*
 * Persists Serializable objects and lists as Base64 text in preferences through PrefUtils. Lists
 * are written as an int count followed by each object and read back in the same order, so readList
 * and saveList must keep that layout in step. The empty string marks a cleared or missing entry,
 * and reads of it return null. Read and write errors are printed and swallowed, so callers see
 * null or find the stored value unchanged.
 */
package com.bririvan.cc.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ObjectStore {


    /**
     * Returns null when nothing is stored; see readList for what a failed read gives.
     */
    public static <T> List<T> getList(Context context, String key) {
        String objBase64 = PrefUtils.getString(context, key);
        return readList(context, objBase64);
    }

    /**
     * The cast to T is unchecked here, so a wrong T fails with ClassCastException at the caller's
     * first use of the result.
     */
    public static <T> T getObject(Context context, String key) {
        String objBase64 = PrefUtils.getString(context, key);
        if (!TextUtils.isEmpty(objBase64)) {
            try {
                ObjectInputStream ois = openObjectStream(context, objBase64);
                return (T) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private static <T> List<T> readList(Context context, String objBase64) {
        List<T> objs = null;
        try {
            ObjectInputStream ois = openObjectStream(context, objBase64);
            if (ois == null) return objs;
            // The count comes first, as saveList writes it; if it cannot be read objs stays null,
            // and a failure later in the loop returns the objects read so far.
            int objsize = ois.readInt();
            objs = new ArrayList<>();
            for (int ii = 0; ii < objsize; ii++) {
                objs.add((T) ois.readObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objs;
    }

    private static ObjectInputStream openObjectStream(Context context, String objBase64) throws IOException {
        if (TextUtils.isEmpty(objBase64))
            return null;
        // DEFAULT matches the flag used when encoding, and decoding skips the line breaks the
        // encoder inserts.
        byte[] objBuf = Base64.decode(objBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byt = new ByteArrayInputStream(objBuf);
        // The constructor reads the stream header, so corrupt data throws here as an IOException,
        // which both callers catch.
        ObjectInputStream ois = new ObjectInputStream(byt);
        return ois;
    }

    public static void addToList(Context context, String key, Object obj) {
        List<Object> objs = getList(context, key);
        if (objs == null) objs = new ArrayList<>();
        // A new list is started when none is stored yet. Duplicates
        // by equals are skipped.
        if (!objs.contains(obj)) {
            objs.add(obj);
            // saveList rewrites the whole list; if obj is not Serializable the write throws inside
            // saveList, which prints the error and leaves the stored list as it was.
            saveList(context, objs, key);
        }
    }

    /**
     * Stores the empty string, which every reader here treats as nothing stored.
     */
    public static void clear(Context context, String key) {
        PrefUtils.putString(context, key, "");
    }

    public static boolean removeFromList(Context context, String key, int index) {
        String objBase64 = PrefUtils.getString(context, key);
        List<Object> objs = readList(context, objBase64);
        if (objs == null) return false;
        // Returns false if no list is stored and throws if the index is out of range. Returns true
        // once the element is removed.
        Object o = objs.remove(index);
        saveList(context, objs, key);
        return true;
    }

    /**
     * A null or empty list stores the empty string, so a saved empty list reads back as null, not
     * as an empty list.
     */
    public static <T>  void saveList(Context context,List<T> objs,String key){
        if (objs == null) {
            PrefUtils.putString(context, key, "");
            return;
        }
        if (objs.size() > 0) {
            try {
                ByteArrayOutputStream outPutStream=new ByteArrayOutputStream();
                ObjectOutputStream entOOs = new ObjectOutputStream(outPutStream);
                // Count first, then the objects, in the layout readList expects.
                entOOs.writeInt(objs.size());
                for (T obj : objs) {
                    entOOs.writeObject(obj);
                }
                // Base64 output is ASCII, so turning it into a String loses nothing.
                String sBase64 = new String(Base64.encode(outPutStream.toByteArray(), Base64.DEFAULT));
                PrefUtils.putString(context, key, sBase64);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PrefUtils.putString(context, key, "");
        }
    }
    /**
     * A null obj clears the key; otherwise obj and everything it references must be Serializable,
     * or the error is printed and the old value kept.
     */
    public static <T> void saveObject(Context context, T obj, String key) {
        if (obj != null) {
            try {
                ByteArrayOutputStream outPutStream=new ByteArrayOutputStream();
                ObjectOutputStream ouputstream = new ObjectOutputStream(outPutStream);
                ouputstream.writeObject(obj);
                String t = new String(Base64.encode(outPutStream.toByteArray(), Base64.DEFAULT));
                PrefUtils.putString(context, key, t);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PrefUtils.putString(context, key, "");
        }
    }
}
