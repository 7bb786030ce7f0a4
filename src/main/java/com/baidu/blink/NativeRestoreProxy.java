/*
 * Adapts a StringRestore key-value store to the IRestoreBridge interface, with every method
 * forwarding directly to the wrapped instance and returning its result unchanged. Instances come
 * only from createInstance, which returns null when StringRestore.newInstance yields null for the
 * given path, so callers must check for null before use.
 */
package com.baidu.blink;

import com.baidu.dumper.StringRestore;
import com.baidu.webkit.sdk.internal.IRestoreBridge;

public class NativeRestoreProxy implements IRestoreBridge{
	/**
	 * Assigned once in the constructor; createInstance passes only a non-null store.
	 */
	private StringRestore restore = null;

	private NativeRestoreProxy(StringRestore res){
		restore = res;
	}

	public static NativeRestoreProxy createInstance(String path){
		StringRestore sr = StringRestore.newInstance(path);
		return (sr == null  ? null : new NativeRestoreProxy(sr));
	}

	public boolean put(String key, byte[] value){
		return restore.put(key, value);
	}

	public boolean putInt(String key, int value){
		return restore.putInt(key, value);
	}

	public int getInt(String key, int defValue){
		return restore.getInt(key, defValue);
	}

	public byte[] get(String key){
		return restore.get(key);
	}

	public boolean putString(String key, String value){
		return restore.putString(key, value);
	}
	public String getString(String key){
		return restore.getString(key);
	}

	public String[] keys(){
		return restore.keys();
	}

	public boolean remove(String key){
		return restore.remove(key);
	}

	public boolean isEmpty(){
		return restore.isEmpty();
	}

	public int size(){
		return restore.size();
	}

	/**
	 * flush and unflush return the wrapped store's success flag without further handling.
	 */
	public boolean flush(){
		return restore.flush();
	}

	public boolean unflush(){
		return restore.unflush();
	}

	public void clear(){
		restore.clear();
	}


}
