/*
 * Static helpers that each wrap one Android platform call: building measurement, signals, topics,
 * job-trigger and tracing-config builders, casting plain objects to topics types, starting a
 * foreground service with a service type, and reading encrypted topics. No state is shared and no
 * call order is required.
 */
package androidx.tracing;

import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.signals.UpdateSignalsRequest;
import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.adservices.topics.TopicsManager;
import android.app.Notification;
import android.app.job.JobInfo;
import android.net.Uri;
import android.webkit.TracingConfig;

import androidx.work.impl.foreground.SystemForegroundService;

import java.util.List;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ WebTriggerRegistrationRequest.Builder m(List webTriggerParams, Uri destination) {
        return new WebTriggerRegistrationRequest.Builder(webTriggerParams, destination);
    }

    public static /* synthetic */ UpdateSignalsRequest.Builder m(Uri uri) {
        return new UpdateSignalsRequest.Builder(uri);
    }

    public static /* synthetic */ GetTopicsRequest.Builder m() {
        return new GetTopicsRequest.Builder();
    }

    /**
     * A null argument passes through as null, while an object of any other type throws
     * ClassCastException; the same holds for the two casts below.
     */
    public static /* synthetic */ GetTopicsResponse m(Object obj) {
        return (GetTopicsResponse) obj;
    }

    public static /* synthetic */ Topic m_3(Object obj) {
        return (Topic) obj;
    }

    public static /* synthetic */ TopicsManager m_4(Object obj) {
        return (TopicsManager) obj;
    }

    /**
     * Flags are passed to the constructor unchanged.
     */
    public static /* synthetic */ JobInfo.TriggerContentUri m(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static /* synthetic */ TracingConfig.Builder m_5() {
        return new TracingConfig.Builder();
    }

    /**
     * Returns the class literal only, so no TopicsManager instance is obtained.
     */
    public static /* synthetic */ Class m_6() {
        return TopicsManager.class;
    }

    /**
     * Does nothing, as do the three no-argument void helpers below.
     */
    public static /* synthetic */ void m_7() {
    }

    /**
     * Forwards all three values to the four-argument startForeground overload, which takes a
     * foreground service type.
     */
    public static /* synthetic */ void m(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        systemForegroundService.startForeground(id, notification, foregroundServiceType);
    }

    public static /* synthetic */ List m$1(GetTopicsResponse getTopicsResponse) {
        return getTopicsResponse.getEncryptedTopics();
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* synthetic */ void m$2() {
    }

    public static /* synthetic */ void m$3() {
    }
}
