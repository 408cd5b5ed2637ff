/*
 * Checks what each overload of Trace$$ExternalSyntheticApiModelOutline0 gives back or does with
 * the framework objects passed to it: ad-services request builders, topics casts, a job
 * content-URI trigger, a tracing-config builder and a foreground start with a service type. Each
 * test builds real platform objects, hands them to one overload and reads the result through the
 * framework's own getters or Robolectric shadows. The assertions therefore pass only if the
 * overload forwards its arguments unchanged.
 */
package androidx.tracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.topics.EncryptedTopic;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.app.Notification;
import android.app.job.JobInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.webkit.TracingConfig;

import androidx.work.impl.foreground.SystemForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TraceOutlineTest {
    private static final Uri DESTINATION = Uri.parse("https://shop.example");
    /**
     * Used both as a trigger parameter and as an update Uri below.
     */
    private static final Uri TRIGGER = Uri.parse("https://ads.example/trigger");

    @Test
    public void buildsAdServicesRequests() {
        // WebTriggerParams compare by value, so the list read back at the next assert equals this
        // one.
        List<WebTriggerParams> params = List.of(new WebTriggerParams.Builder(TRIGGER).build());
        WebTriggerRegistrationRequest trigger =
                Trace$$ExternalSyntheticApiModelOutline0.m(params, DESTINATION).build();
        assertEquals(params, trigger.getTriggerParams());
        assertEquals(DESTINATION, trigger.getDestination());

        // The one-Uri overload yields a builder whose request reports that Uri as its update Uri;
        // the no-argument one yields a builder that keeps whatever SDK name is set.
        assertEquals(TRIGGER, Trace$$ExternalSyntheticApiModelOutline0.m(TRIGGER).build().getUpdateUri());
        assertEquals("sdk",
                Trace$$ExternalSyntheticApiModelOutline0.m().setAdsSdkName("sdk").build().getAdsSdkName());
    }

    @Test
    public void topicCastsPassNullAndRefuseOtherTypes() {
        Topic topic = new Topic(1, 2, 3);
        EncryptedTopic encrypted = new EncryptedTopic(new byte[] {1}, "key", new byte[] {2});
        // Held as Object so the Object overloads are chosen at compile time.
        Object response = new GetTopicsResponse.Builder(List.of(topic), List.of(encrypted)).build();

        // m(Object) returns the same instance it was given, and null passes through without a
        // ClassCastException.
        assertSame(response, Trace$$ExternalSyntheticApiModelOutline0.m(response));
        assertNull(Trace$$ExternalSyntheticApiModelOutline0.m((Object) null));
        // m_3 and m_4 throw ClassCastException here, so each casts to a type other than that of
        // the argument passed.
        assertThrows(ClassCastException.class, () -> Trace$$ExternalSyntheticApiModelOutline0.m_3(response));
        assertThrows(ClassCastException.class, () -> Trace$$ExternalSyntheticApiModelOutline0.m_4(topic));
        // m$1 gives the encrypted topics exactly as they were passed to the response builder.
        assertEquals(List.of(encrypted),
                Trace$$ExternalSyntheticApiModelOutline0.m$1((GetTopicsResponse) response));
    }

    @Test
    public void buildsJobTriggerAndTracingConfig() {
        int flags = JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS;
        JobInfo.TriggerContentUri uri = Trace$$ExternalSyntheticApiModelOutline0.m(TRIGGER, flags);
        assertEquals(TRIGGER, uri.getUri());
        assertEquals(flags, uri.getFlags());

        // m_5 yields a TracingConfig.Builder, so any mode set on it survives build().
        TracingConfig config = Trace$$ExternalSyntheticApiModelOutline0.m_5()
                .setTracingMode(TracingConfig.RECORD_CONTINUOUSLY).build();
        assertEquals(TracingConfig.RECORD_CONTINUOUSLY, config.getTracingMode());
    }

    @Test
    public void startsASystemForegroundServiceWithAType() {
        // get() without create(): only an instance is needed to record the foreground start.
        SystemForegroundService service = Robolectric.buildService(SystemForegroundService.class).get();
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "work").build();
        int type = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC;
        // The shadow keeps the last id and notification passed to startForeground, which the
        // asserts below read back.
        Trace$$ExternalSyntheticApiModelOutline0.m(service, 42, notification, type);

        assertEquals(42, shadowOf(service).getLastForegroundNotificationId());
        assertSame(notification, shadowOf(service).getLastForegroundNotification());
        assertEquals(type, service.getForegroundServiceType());
    }
}
