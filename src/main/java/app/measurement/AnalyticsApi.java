/*
 * Analytics operations: app and session identifiers, the user ID, plain and conditional user
 * properties, events with one named Bundle parameter, default event parameters and the current
 * screen's name and class.
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsApi {
    String getGmpAppId();
    long getSessionId();
    void setUserId(String id);
    void setConditionalUserProperty(String name, String value, Bundle bundle);
    void clearConditionalUserProperty(String name);
    void logEvent(String name, String paramName, Bundle paramValue);
    void setDefaultEventParameters(Bundle params);
    String getCurrentScreenClass();
    String getCurrentScreenName();
    String getAppInstanceId();
    Map getUserProperties(String name, String value, boolean param);
    List getConditionalUserProperties(String name, String value);
    int getMaxUserProperties(String name);
}
