/*
 * Holds one process-wide AppState that carries a replaceable Callback, plus a lazily created
 * shared Store that getStore returns independently of the AppState instance.
 */
package cn.raltadex.state;

import core.Store;
import core.callback.Callback;

/**
 * 全局变量单例模式State
 */
public final class AppState{
	
	private static AppState instance = null;
	
	private static Store store = null;
	
	// 创建本地单列
	private AppState() {
	}

	public synchronized static AppState getInstance() {
		if (instance == null) {
			instance = new AppState();
		}
		return instance;
	}
	
	//单例store
	public static Store getStore(){
		// Unlike getInstance, this is not synchronized; it creates the Store on first use and
		// returns the same one afterwards.
		if (store == null) {
			store = new Store();
		}
		return store;
	}
	
	///回调
	private Callback callback;
	
	public final void setCallback(Callback callback) {
		// The callback stays on the singleton until it is replaced, and null is accepted.
		this.callback = callback;
	}
	
	public final Callback getCallback(){
		return this.callback;
	}

}
