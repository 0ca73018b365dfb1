/*
 * Caches signing derivation keys per day, in memory and in a SharedPreferences file named after
 * that day. getValue asks getCurrentMap for today's map. When DataManager reports a day other than
 * currentLastDay, the map is rebuilt under the instance lock: initLastDay deletes the previous
 * day's file and records today under LastDayString, then initCacheMap loads today's file. A
 * missing entry is built through SignUtil and written to memory and file together. One shared
 * instance is created lazily on the first getInstance call.
 */
package com.cloud.lts.util.sign;

import android.content.Context;

import com.cloud.lts.datainit.DataManager;
import com.cloud.lts.util.SharedPreUtils;
import com.cloud.lts.util.log.CommonLog;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 签名缓存类
 */
public final class SignCache {

    public static final Companion Companion = new Companion(null);

    /**
     * Built once, under a lock, on first use. The field initializers then read DataManager's
     * global context and current day, so DataManager must be usable by then.
     */
    private static final Lazy<SignCache> signCacheInstanceDelegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, SignCacheFactory.INSTANCE);

    /**
     * File holding only the LastDayString entry, apart from the per-day key files.
     */
    private final String spName = "ltsSignCache";

    /**
     * Declaration order matters: initCacheMap opens the file named by currentLastDay, so that
     * field must be set first.
     */
    private String currentLastDay = initLastDay();

    private HashMap<String, String> cacheMap = initCacheMap();

    public static final String TAG = "SignCache";

    private boolean delSharedPreMap(String name) {
        Context context = DataManager.Companion.getSingleInstance().getGlobalInfo().getGlobalContext();
        return SharedPreUtils.INSTANCE.deleteSpFile(context, name);
    }

    /**
     * 每次调用都检查一次日期，日期变化时重新加载当天的缓存
     */
    private HashMap<String, String> getCurrentMap() {
        HashMap currTodayMap;
        if(Intrinsics.areEqual(DataManager.Companion.getSingleInstance().currentDay(),currentLastDay)){
            return this.cacheMap;
        }else{
            // Day and map are replaced together under the same lock getValue uses. Example: the
            // cached day is A and DataManager now reports B; file A is deleted, B is stored, and
            // the map is loaded from file B.
            synchronized(this) {
                this.currentLastDay = this.initLastDay();
                currTodayMap = this.initCacheMap();
                this.cacheMap = currTodayMap;
            }
            return currTodayMap;
        }
    }

    private HashMap<String, String> getSharedPreMap(String spName){
        Context context = DataManager.Companion.getSingleInstance().getGlobalInfo().getGlobalContext();
        HashMap map = new HashMap();
        // With no context the result is empty; otherwise it is a copy, so edits to it don't reach
        // the file.
        if (context != null) {
            Map mapSp = SharedPreUtils.INSTANCE.getAll(context, spName);
            map = new HashMap(mapSp);
        }
        return map;
    }

    private String getSharedPreValue(String spName, String key) {
        HashMap spMap = getSharedPreMap(spName);
        if (spMap.isEmpty()) {
            return null;
        } else if (!spMap.containsKey(key)) {
            return null;
        } else {
            Object value = spMap.get(key);
            return (String) value;
        }
    }

    /**
     * 初始化缓存HashMap
     */
    private HashMap initCacheMap(){
        return getSharedPreMap(this.currentLastDay);
    }

    /**
     * 初始化最后一次天并且清理过期缓存
     */
    private String initLastDay(){
        // Returns today in every case. The stored day only decides whether an older day's file is
        // deleted, and a missing or empty stored day just gets today written.
        String lastDay = getSharedPreValue(this.spName,"LastDayString");
        String today = DataManager.Companion.getSingleInstance().currentDay();
        if(lastDay == null || lastDay.length() == 0){
            saveSharedPreMap(this.spName,"LastDayString",today);
        }else{
            if(!lastDay.equals(today)){
                //日期发生变化就清理一次sp
                delSharedPreMap(lastDay);
                saveSharedPreMap(this.spName,"LastDayString",today);
            }
        }
        return today;
    }

    private boolean saveSharedPreMap(String name, String key, String value){
        Context context = DataManager.Companion.getSingleInstance().getGlobalInfo().getGlobalContext();
        SharedPreUtils.INSTANCE.putString(context, name, key, value);
        return true;
    }

    /**
     * 获取drivationkey
     */
    @Nullable
    public final String getValue(@NotNull SignCacheKey signCacheKey ){
        // Returns the cached or newly built key, or null when lookup, building or saving throws.
        Intrinsics.checkNotNullParameter(signCacheKey, "signCacheKey");
        String iKey = null;
        try{
            HashMap sMap = this.getCurrentMap();
            // Entries are keyed by the decimal string of hashCode, so equal keys share an entry;
            // time is in the hash but not passed to buildDerivationKey.
            String keyHash = String.valueOf(signCacheKey.hashCode());
            Object value;
            synchronized(this) {
                value = sMap.get(keyHash);
            }
            iKey = (String) value;
            // An empty string counts as missing and is rebuilt.
            if (value == null || ((CharSequence) value).length() == 0) {
                CommonLog.INSTANCE.debug(TAG, "build a new derivation key " + signCacheKey.getTime());
                String derivationKey = SignUtil.INSTANCE.buildDerivationKey(signCacheKey.getAccessKey(), signCacheKey.getSecretKey(), signCacheKey.getCredentialScope());
                iKey = derivationKey;
                synchronized(this) {
                    sMap.put(keyHash, derivationKey);
                    //sp-fileName: currentLastDay key:keyHash value:derivationKey
                    this.saveSharedPreMap(this.currentLastDay,keyHash,derivationKey);
                }
            }
        }catch(Exception tEx){
            CommonLog.INSTANCE.debug(TAG, "time=" + signCacheKey.getTime() + ", " + tEx.getMessage());
            iKey = null;
        }
        return iKey;
    }

    public SignCache(){

    }

    /** The shared instance, as Companion.getInstance() gives it (for callers that can't name Companion). */
    @NotNull
    public static SignCache getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
        private SignCache getSignCacheInstance() {
            return SignCache.signCacheInstanceDelegate.getValue();
        }

        @NotNull
        public final SignCache getInstance() {
            return this.getSignCacheInstance();
        }
    }

}
