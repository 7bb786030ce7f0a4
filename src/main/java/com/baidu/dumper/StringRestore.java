package com.baidu.dumper;

import android.util.Log;

/**
 * Store string
 */
public class StringRestore extends BaseRestore{
    /**
     * Constructor
     * @param fileName filename
     */
    private StringRestore(String fileName){
        super(fileName);
    }

    /**
     * Create new instance
     * @param fileName filename
     * @return instance
     */
    public static StringRestore create(String fileName) {
        return  new StringRestore(fileName);
    }

    /**
     * Put integer in
     * @param key key
     * @param value integer
     * @return whether success
     */
    public boolean putInt(String key, int value){
        return  putString(key, Integer.toString(value));
    }

    /**
     * Get integer
     * @param key key
     * @param defaultValue default value
     * @return value for specified key
     */
    public int getInt(String key, int defaultValue){
        int ret = defaultValue;
        try {
            // A missing key gives getString null, so valueOf throws and the default is returned;
            // non-numeric text does the same.
            ret = Integer.valueOf(getString(key));
        }
        catch (Throwable t){
            t.printStackTrace();
        }
        return  ret;
    }

    /**
     * Put string in
     * @param key key
     * @param value value
     * @return whether success
     */
    public boolean putString(String key, String value){
        // A null value is rejected instead of stored, so getString returning null always means the
        // key is absent.
        if(null == value){
            return  false;
        }
        return  put(key, value.getBytes());
    }

    /**
     * Get string for key
     * @param key key
     * @return string
     */
    public String getString(String key){
        byte[] bytes = get(key);
        // Decoding uses the platform default charset, the same one putString encodes with, so
        // values written and read on one device match.
        return bytes == null ? null : new String(bytes);
    }

    /**
     * Create instance
     * @param fileName filename
     * @return instance
     */
    public static StringRestore newInstance(String fileName){
        StringRestore ret = null;
        try{
            // Unlike create, any Exception from the base constructor is logged here and null is
            // returned.
            ret = new StringRestore(fileName);
        }
        catch (Exception e){
            Log.e("CRASH", "StringRestore::newInstance " + Log.getStackTraceString(e));
            e.printStackTrace();
        }
        return  ret;
    }
}
