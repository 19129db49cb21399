/*
 * Forwards analytics calls to a MeasurementClient by wrapping the arguments of each method in a
 * task and passing it to execute. Setters only hand the task off and return nothing. Getters pair
 * their task with a MeasurementResult and read a string or bundle back with a bound of 500, 5000
 * or 10000. They turn a missing or unusable result into a default: a random session id, an empty
 * map or list, or 25 for the property limit. Besides the client, the only state touched is the
 * client's fallback counter, which getSessionId increments.
 */
package app.analytics;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.ClearConditionalUserPropertyTask;
import com.google.android.gms.internal.measurement.GetAppInstanceIdTask;
import com.google.android.gms.internal.measurement.GetConditionalUserPropertiesTask;
import com.google.android.gms.internal.measurement.GetCurrentScreenClassTask;
import com.google.android.gms.internal.measurement.GetCurrentScreenNameTask;
import com.google.android.gms.internal.measurement.GetGmpAppIdTask;
import com.google.android.gms.internal.measurement.GetMaxUserPropertiesTask;
import com.google.android.gms.internal.measurement.GetSessionIdTask;
import com.google.android.gms.internal.measurement.GetUserPropertiesTask;
import com.google.android.gms.internal.measurement.LogEventTask;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.internal.measurement.MeasurementResult;
import com.google.android.gms.internal.measurement.SetConditionalUserPropertyTask;
import com.google.android.gms.internal.measurement.SetDefaultEventParametersTask;
import com.google.android.gms.internal.measurement.SetUserIdTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.measurement.AnalyticsApi;

/**
 * Every method builds a new task around the same measurement instance and hands it to
 * instance.execute. The getters also create a new MeasurementResult for each call, so no result
 * object is shared between calls.
 */
public final class AnalyticsProxy implements AnalyticsApi {
    /**
     * The only state held here; every call reuses this client, and getSessionId also changes this
     * client's sessionIdFallbacks counter.
     */
    public final MeasurementClient measurement;
    
    public AnalyticsProxy(MeasurementClient measurement) {
        this.measurement=measurement;
    }
    
    @Override
    public final String getGmpAppId(){
        MeasurementClient instance=measurement;
        MeasurementResult result=new MeasurementResult();
        instance.execute(new GetGmpAppIdTask(instance,result));
        // Returns whatever getString yields for the 500 bound, with no default applied, as do the
        // other string getters.
        return result.getString(500L);
    }
    
    @Override
    public final long getSessionId(){
        long timestamp;
        MeasurementClient instance = measurement;
        MeasurementResult result = new MeasurementResult();
        instance.execute(new GetSessionIdTask(instance, result));
        // getValue is asked for a Long from the bundle; a null here, for whatever reason, selects
        // the fallback branch below.
        Long fl=MeasurementResult.getValue(result.getBundle(500L), Long.class);
        if(fl == null){
            // No value arrived in time: fall back to a random id mixed with a local counter
            Random random = new Random(System.nanoTime() ^ System.currentTimeMillis());
            // The pre-increment bumps the shared counter before it is added, so the first fallback
            // adds 1 and the next adds 2; long addition wraps on overflow instead of throwing.
            timestamp = random.nextLong() + ++instance.sessionIdFallbacks;
        }else{
            timestamp = fl.longValue();
        }
        return timestamp;
    }
    
    @Override
    public final void setUserId(String id){
        MeasurementClient instance = measurement;
        instance.execute(new SetUserIdTask(instance, id));
    }
    
    @Override
    public final void setConditionalUserProperty(String name, String value, Bundle bundle){
        MeasurementClient instance = measurement;
        // This method checks none of name, value or bundle; they reach the task exactly as given.
        instance.execute(new SetConditionalUserPropertyTask(instance, name, value, bundle));
    }
    
    @Override
    public final void clearConditionalUserProperty(String name){
        MeasurementClient instance = measurement;
        instance.execute(new ClearConditionalUserPropertyTask(instance, name));
    }
    
    @Override
    public final void logEvent(String name, String paramName, Bundle paramValue){
        MeasurementClient instance = measurement;
        instance.execute(new LogEventTask(instance, name, paramName, paramValue));
    }
    
    @Override
    public final void setDefaultEventParameters(Bundle params){
        MeasurementClient instance = measurement;
        instance.execute(new SetDefaultEventParametersTask(instance, params));
    }
    
    @Override
    public final String getCurrentScreenClass(){
        MeasurementClient instance = measurement;
        MeasurementResult result = new MeasurementResult();
        instance.execute(new GetCurrentScreenClassTask(instance, result));
        return result.getString(500L);
    }
    
    @Override
    public final String getCurrentScreenName(){
        MeasurementClient instance = measurement;
        MeasurementResult result = new MeasurementResult();
        instance.execute(new GetCurrentScreenNameTask(instance, result));
        // The int 500 widens to long, so this uses the same bound as the other string getters.
        return result.getString(500);
    }
    
    @Override
    public final String getAppInstanceId(){
        MeasurementClient instance = measurement;
        MeasurementResult result = new MeasurementResult();
        instance.execute(new GetAppInstanceIdTask(instance, result));
        return result.getString(500L);
    }
    
    @Override
    public final Map getUserProperties(String name, String value, boolean param){
        Map map;
        MeasurementClient instance = measurement;
        MeasurementResult result = new MeasurementResult();
        instance.execute(new GetUserPropertiesTask(instance, name, value, param, result));
        // User properties are read with 5000, ten times the bound used by the string getters.
        BaseBundle bundle = result.getBundle(5000L);
        // A null or empty bundle yields Collections.emptyMap(), which rejects modification, while
        // the filled case returns a mutable HashMap.
        if(bundle != null && bundle.size() != 0){
            HashMap map2 = new HashMap(bundle.size());
            Iterator iterator = bundle.keySet().iterator();
            while(iterator.hasNext()){
                String key = (String)iterator.next();
                Object obj = bundle.get(key);
                // Only Double, Long and String values are copied and all others are dropped; for
                // example {a=3L, b=true, c="x"} becomes {a=3, c=x}.
                if((obj instanceof Double) ||
                (obj instanceof Long) || 
                (obj instanceof String)){
                    map2.put(key, obj);
                }
            }
            map = map2;
        }else{
            map = Collections.emptyMap();
        }
        return map;
    }
    
    @Override
    public final List getConditionalUserProperties(String name, String value){
        List list;
        MeasurementClient instance = measurement;
        MeasurementResult result = new MeasurementResult();
        instance.execute(new GetConditionalUserPropertiesTask(instance, name, value, result));
        Class<List> cls = List.class;
        list = MeasurementResult.getValue(result.getBundle(5000L), cls);
        // A null list becomes an immutable empty list, so callers never receive null from this
        // method.
        return (List)(list == null ? Collections.emptyList() : list);
    }
    
    @Override
    public final int getMaxUserProperties(String name){
        // 25 is kept when the result holds no Integer; the bound of 10000 used here is the largest
        // in this class.
        int max = 25;
        MeasurementClient instance = measurement;
        MeasurementResult result = new MeasurementResult();
        instance.execute(new GetMaxUserPropertiesTask(instance, name, result));
        Class<Integer> cls = Integer.class;
        Integer imax = MeasurementResult.getValue(result.getBundle(10000L), cls);
        if(imax != null){
            max = imax.intValue();
        }
        return max;
    }
}
