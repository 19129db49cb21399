package app.analytics;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.d1;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.n0;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.w1_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.measurement.AnalyticsApi;

/**
 * Every method builds a new task around the same measurement instance and hands it to instance.b.
 * The getters also create a new n0 for each call, so no result object is shared between calls.
 */
public final class AnalyticsProxy implements AnalyticsApi {
    public final w1_2 measurement;
    
    public AnalyticsProxy(w1_2 measurement) {
        this.measurement=measurement;
    }
    
    @Override
    public final String getGmpAppId(){
        w1_2 instance=measurement;
        n0 result=new n0();
        instance.b(new h1_2(instance,result,1));
        return result.e(500L);
    }
    
    @Override
    public final long getSessionId(){
        long timestamp;
        w1_2 instance = measurement;
        n0 result = new n0();
        instance.b(new g1_2(instance, result, 1));
        Long fl=(Long)n0.E(result.d(500L), Long.class);
        if(fl == null){
            // No value arrived in time: fall back to a random id mixed with a local counter
            Random random = new Random(System.nanoTime() ^ System.currentTimeMillis());
            // The counter on instance is pre-incremented, so it changes on every fallback. The sum
            // can be any long, negative included, because long addition wraps on overflow.
            timestamp = random.nextLong() + ++instance.d;
        }else{
            timestamp = fl.longValue();
        }
        return timestamp;
    }
    
    @Override
    public final void setUserId(String id){
        w1_2 instance = measurement;
        instance.b(new h1_2(instance, id, 0));
    }
    
    @Override
    public final void setConditionalUserProperty(String name, String value, Bundle bundle){
        w1_2 instance = measurement;
        instance.b(new c1_2(instance, name, value, bundle));
    }
    
    @Override
    public final void clearConditionalUserProperty(String name){
        w1_2 instance = measurement;
        instance.b(new g1_2(instance, name, 0));
    }
    
    @Override
    public final void logEvent(String name, String paramName, Bundle paramValue){
        w1_2 instance = measurement;
        instance.b(new o1_2(instance, name, paramName, paramValue));
    }
    
    @Override
    public final void setDefaultEventParameters(Bundle params){
        w1_2 instance = measurement;
        instance.b(new b1_2(instance, params, 0));
    }
    
    @Override
    public final String getCurrentScreenClass(){
        w1_2 instance = measurement;
        n0 result = new n0();
        instance.b(new b1_2(instance, result, 1));
        return result.e(500L);
    }
    
    @Override
    public final String getCurrentScreenName(){
        w1_2 instance = measurement;
        n0 result = new n0();
        instance.b(new j1_2(instance, result, 0));
        return result.e(500);
    }
    
    @Override
    public final String getAppInstanceId(){
        w1_2 instance = measurement;
        n0 result = new n0();
        instance.b(new j1_2(instance, result, 1));
        return result.e(500L);
    }
    
    /**
     * Only Double, Long and String values are copied. Any other value type in the bundle is
     * dropped without notice.
     */
    @Override
    public final Map getUserProperties(String name, String value, boolean param){
        Map map;
        w1_2 instance = measurement;
        n0 result = new n0();
        instance.b(new k1_2(instance, name, value, param, result));
        BaseBundle bundle = result.d(5000L);
        // A null or empty bundle gives an empty map rather than null.
        if(bundle != null && bundle.size() != 0){
            HashMap map2 = new HashMap(bundle.size());
            Iterator iterator = bundle.keySet().iterator();
            while(iterator.hasNext()){
                String key = (String)iterator.next();
                Object obj = bundle.get(key);
                boolean cond;
                if((obj instanceof Double) ||
                (obj instanceof Long) || 
                (obj instanceof String)){
                    cond = true;
                }else{
                    cond = false;
                }
                if(cond){
                    map2.put(key, obj);
                }
            }
            map = map2;
        }else{
            // Collections.emptyMap is immutable, so callers must not add to the returned map.
            map = Collections.emptyMap();
        }
        return map;
    }
    
    @Override
    public final List getConditionalUserProperties(String name, String value){
        List list;
        w1_2 instance = measurement;
        n0 result = new n0();
        instance.b(new d1(instance, name, value, result));
        Class<List> cls = List.class;
        list = (List)n0.E(result.d(5000L), cls);
        // A null result becomes an immutable empty list, so callers never receive null.
        return (List)(list == null ? Collections.emptyList() : list);
    }
    
    @Override
    public final int getMaxUserProperties(String name){
        // 25 is returned whenever no Integer comes back.
        int max = 25;
        w1_2 instance = measurement;
        n0 result = new n0();
        instance.b(new n1_2(instance, name, result));
        Class<Integer> cls = Integer.class;
        Integer imax = (Integer)n0.E(result.d(10000L), cls);
        if(imax != null){
            max = imax.intValue();
        }
        return max;
    }
}
